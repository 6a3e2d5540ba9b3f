/*
 * Multi-choice dialog that lists every launcher activity, sorted by display name, below a select
 * all/none row. onCreate builds labels and checked arrays one longer than the app list and ticks
 * apps whose package is in the semicolon-separated enableDVFSBlackList preference. onCreateDialog
 * hands both arrays to the builder. WhiteListChoiceListener updates checked as rows change, and
 * SaveWhiteListListener writes the result back on OK.
 */
package ma.wanam.dvfs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WhiteListDialogFragment extends DialogFragment {	
	
	// Dialog objects
    private AlertDialog dialog;
    
    // App list
    List<ResolveInfo> appList;
    
    // Labels
    private CharSequence[] labels;
    
    // Checked items
    boolean[] checked;
    
    // Package manager
    private PackageManager packageManager;

	
	//---------------------------------------------------------
  	// Method => onCreate
  	//---------------------------------------------------------
  	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Get application list
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager = getActivity().getPackageManager();
        // One entry per launcher activity, so a package with two launcher activities appears
        // twice.
        appList = packageManager.queryIntentActivities(intent, 0);
        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(packageManager));
        labels = new CharSequence[appList.size()+1];
        checked = new boolean[appList.size()+1];
        
        // Build list labels
        labels[0] = getActivity().getString(R.string.select_all_none);
		// Row 0 starts ticked and is cleared by the first app missing from the stored list, so it
		// stays ticked only when every app is listed or the list is empty.
		checked[0] = true;     
		
        // Get black listed apps
        String[] blacklistApps = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("enableDVFSBlackList","").split(";");
        List<String> blacklistAppsList = new ArrayList<String>(blacklistApps.length);
        blacklistAppsList.addAll(Arrays.asList(blacklistApps));
		
        // Build the application list
        for (int i = 0; i < appList.size(); i++) {
			labels[i+1] 	= appList.get(i).loadLabel(packageManager);
				
			// Black listed apps
			if (blacklistAppsList.contains(appList.get(i).activityInfo.packageName)) {
				checked[i+1] = true;
			} else {
				checked[i+1] = false;
				checked[0]   = false;
			}
		}
	}

  	/**
  	 * Runs after onCreate, so labels and checked are already filled.
  	 */
  	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {   	
    	// Use the Builder class for convenient dialog construction
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    	// Choices listener 
    	WhiteListChoiceListener choiceListener = new WhiteListChoiceListener(this);
    	
    	// Set up the dialog properties
    	dialog = builder.setMultiChoiceItems(labels, checked,choiceListener)
         	   	  	    .setCancelable(true)
         	   	  	    .setTitle(R.string.dvfs_black_list)
         	   	  	    .setPositiveButton(android.R.string.ok, new SaveWhiteListListener(this))
         	   	  	    .setNegativeButton(android.R.string.cancel,new DismissListener(this))
         	   	  	    .create();
    	
    	// Return the dialog object
    	return dialog;
	}
  	//---------------------------------------------------------  	
}
