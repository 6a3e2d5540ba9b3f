/*
 * Main settings screen: it loads the preference XML, shows an Xposed status line in the header and
 * opens the app list dialog on click. onCreate picks the status by checking, in order, for the
 * Xposed Installer app, then its XposedBridge.jar, then whether the module's apk path appears in
 * the modules list. The header turns red or green accordingly. While resumed, the fragment listens
 * for preference changes and turns the header yellow with a reboot notice for any key outside the
 * no-reboot list. onCreate also fills AppChecker.packageInfo, which MainActivity's credits dialog
 * reads.
 */
package ma.wanam.dvfs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.ads.AppChecker;

import de.robv.android.xposed.library.ui.TextViewPreference;

import java.io.File;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private Context context;
    private Resources resources;
	private TextViewPreference headerPreference;
	/**
	 * Stays empty when no check below matches, for example when the modules list can't be read,
	 * and the header title is then blank.
	 */
	private String statusMessage = "";


	//---------------------------------------------------------
	// Method => registerPrefListener
	//---------------------------------------------------------
	private void registerPrefListener() {
	  	PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
	}
	//---------------------------------------------------------


	//---------------------------------------------------------
	// Method => unregisterPrefListener
	//---------------------------------------------------------
	private void unregisterPrefListener() {
	  	PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}
	//---------------------------------------------------------

  	
	//---------------------------------------------------------
	// Method => onCreate
	//---------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Get context
        context  = MainApplication.getAppContext();

        // Get resources
        resources = getResources();

        // Load preferences
		addPreferencesFromResource(R.xml.wanam_settings);
		
		// Set header information
		headerPreference = (TextViewPreference)findPreference("wanamHeader");
		headerPreference.setTitle("");
		
		// Get current package information
	    try {
			// Filled here because MainActivity's credits item reads versionName from it; on
			// failure it keeps its previous value, which is null on first use.
			AppChecker.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	    
	    // Xposed Installer installed?
	    if (!AppChecker.isAppInstalled(context,"de.robv.android.xposed.installer")) {
	    	statusMessage = getString(R.string.xposed_installer_does_not_seem_to_be_installed);
	    	headerPreference.getTextView().setTextColor(Color.RED);
	    }
	    // Xposed framework installed?
		else if (!new File(Environment.getDataDirectory(), "data/de.robv.android.xposed.installer/bin/XposedBridge.jar").exists()) {
			// Only checks that the bridge jar file exists under the installer's data directory.
			statusMessage = getString(R.string.xposed_framework_does_not_seem_to_be_installed);
	    	headerPreference.getTextView().setTextColor(Color.RED);
		}
		// Module activated?
	    else if (AppChecker.isModuleActive(context) == 0) {
	    	// Reached when the modules list was read but no line of it contains this apk's path.
	    	statusMessage = getString(R.string.xposed_installer_is_installed_but_this_modules);
	    	headerPreference.getTextView().setTextColor(Color.RED);
	    }	    
	    else if (AppChecker.isModuleActive(context) == 1) {
	    	// Some line of the modules list holds this apk's path. isModuleActive reads the file
	    	// again on each call; -1 from both calls leaves statusMessage empty and the colour
	    	// unchanged.
	    	statusMessage = getString(R.string.congratulation_dvfs_disabler_is_active);
	    	headerPreference.getTextView().setTextColor(Color.GREEN);
	    }
	    
	    // Set status message
	    headerPreference.setTitle(statusMessage);
	    
	    // The dialog this opens saves its choice under enableDVFSBlackList, not under this key.
	    Preference whiteListPref = findPreference("enableDVFSWhiteList");
		whiteListPref.setOnPreferenceClickListener(new OpenWhiteListClickListener(this));
	}
	//---------------------------------------------------------	
	
    
	//---------------------------------------------------------
	// Method => onPause
	//---------------------------------------------------------
    @Override
    public void onPause() {
    	super.onPause();
    	// Unregistered while paused, so headerPreference is not updated while the screen is not
    	// shown; onResume registers again.
    	unregisterPrefListener();
    }
	//---------------------------------------------------------   
    



	//---------------------------------------------------------
	// Method => onResume
	//---------------------------------------------------------
    @Override
    public void onResume() {
		super.onResume();
		// Registered only after onCreate has built headerPreference, which the callback writes to.
		registerPrefListener();
    }
	//---------------------------------------------------------
    
    

    //---------------------------------------------------------
  	// Method => onSharedPreferenceChanged
  	//---------------------------------------------------------
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        boolean inNoRebootList = false;

        // No reboot change list
        String[] noRebootPrefsList = {
                "drt"
        };

        // Check if the changed preference in the list
        for (String s : noRebootPrefsList) {
            // A substring match, so any key containing "drt", such as a hypothetical drtLevel,
            // also skips the reboot notice.
            if (key.contains(s)) {
                inNoRebootList = true;
                break;
            }
        }

        // Change the title (reboot required)
        if (!inNoRebootList) {
        	// statusMessage itself is never extended here, so repeated changes don't stack the
        	// reboot notice.
        	headerPreference.setTitle(statusMessage + resources.getString(R.string._reboot_required_to_apply_the_modifications_));
        	headerPreference.getTextView().setTextColor(Color.YELLOW);
        }	
    }
    //---------------------------------------------------------
}
