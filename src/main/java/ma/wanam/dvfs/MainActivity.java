package ma.wanam.dvfs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.ads.AppChecker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class MainActivity extends Activity {
    /**
     * The donation page, opened by the Donate menu item and the credits dialog.
     */
    static final String DONATE_URL = "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=DONATE_BUTTON_ID";
    /**
     * One fragment instance for each MainActivity instance.
     */
    private final SettingsFragment settingsFragment = new SettingsFragment();
    private SharedPreferences prefs;
    private AlertDialog dialog;
    /**
     * Exposes the activity to the listener classes, which show dialogs and toasts against it.
     */
    public final Context context = this;
    
    //---------------------------------------------------------
    // Method => dismissDialog
    //---------------------------------------------------------	
	private void dismissDialog() {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch(Exception e) { 
			e.printStackTrace(); 
		}
	}	
	//---------------------------------------------------------
	

	//---------------------------------------------------------
	// Method => onConfigurationChanged
	//---------------------------------------------------------	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Dismiss before the window changes so the open dialog is not left attached to a discarded
		// window.
		dismissDialog();
		super.onConfigurationChanged(newConfig);
	}
	//---------------------------------------------------------
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Run the super method
        super.onCreate(savedInstanceState);
        
        // Get preferences object
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // Set layout
        setContentView(R.layout.wanam_main);  

        // Use SettingsFragment to handle the preferences
        getFragmentManager().beginTransaction().replace(R.id.prefs,settingsFragment).commit();
        
        // Show ads
        if (!prefs.getBoolean("removeAds",false) && AppChecker.isNetworkConnected(this) && GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
        	// Short-circuit order: the stored opt-out is checked first, then connectivity, then
        	// Play services availability. Ads load only when all three pass.
        	AdManager.adContainer = findViewById(R.id.adViewLayout);
        	// loadAds returns the same container it was given.
        	AdManager.adContainer = AdManager.loadAds(this, AdManager.adContainer);
        }
    }
    

    //---------------------------------------------------------
  	// Method => onCreateOptionsMenu
  	//---------------------------------------------------------
  	@Override
  	public boolean onCreateOptionsMenu(Menu menu) {
  	    // Inflate the menu, this adds items to the action bar if it is present.
  	    getMenuInflater().inflate(R.menu.activity_menu, menu);
  	    
  	  // Show the remove ads item only while ads are not removed
        MenuItem item = menu.findItem(R.id.menu_remove_ads);
        // Evaluated each time the menu is built, so the item disappears once "removeAds" is
        // stored.
        item.setVisible(!prefs.getBoolean("removeAds",false));
  	       	    
  	    return true;
  	}
  	//---------------------------------------------------------	
    
  	
	//---------------------------------------------------------
	// Method => onDestroy
	//---------------------------------------------------------	
    @Override
    protected void onDestroy() {
    	// Dismiss before teardown so the dialog does not outlive its window.
    	dismissDialog();
    	// Release this activity's banner so the static fields keep no destroyed activity.
    	if (AdManager.adView != null && AdManager.adView.getContext() == this) {
    		AdManager.adView.destroy();
    		AdManager.adView = null;
    		AdManager.adContainer = null;
    	}
        super.onDestroy();
    }
    //---------------------------------------------------------	    
    
    
    //---------------------------------------------------------
  	// Method => onOptionsItemSelected
  	//---------------------------------------------------------
  	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
  		// Handle item selection
  		switch (item.getItemId()) {
  			
  			//---------------------------------------------------------
  			case R.id.menu_remove_ads:
  				// Set remove ads
  				prefs.edit().putBoolean("removeAds",true).commit();
  				// Stored only. Ads already shown stay until the activity is created again.
  				break;
  				
  			//-----------------
  			case R.id.menu_donate:
  				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DONATE_URL)));
  				break;
  				
  			//---------------------------------------
  			case R.id.menu_hide_myapplication:				
	  			// Get the alertdialog builder object
	  			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	  			
	  			// Set the message
	  			alertDialogBuilder.setTitle(R.string.hide_this_application);
	  			alertDialogBuilder.setMessage(R.string.hide_this_application_from_the_app_drawer_).setCancelable(true)
	      		  				  .setPositiveButton(android.R.string.ok,new HideAppListener(this))
	      		  				  .setNegativeButton(android.R.string.cancel,new CancelHideListener(this));
	      		// Kept in the field so dismissDialog can close it on rotation or destroy.
	      		dialog = alertDialogBuilder.create();
	      		dialog.show();
  				break;
  				
  			//-----------------
  			case R.id.action_credits:				
  				// Get the alertdialog builder object
  				AlertDialog.Builder creditsDialogBuilder = new AlertDialog.Builder(context);

  				// Set the message
  				creditsDialogBuilder.setTitle(getResources().getString(R.string.app_name) + " " + AppChecker.packageInfo.versionName);
  				
  				// The message
  				TextView tv = new TextView(context);
  				SpannableString s = new SpannableString(getString(R.string.about_info));
  			    Linkify.addLinks(s, Linkify.WEB_URLS);
  			    tv.setText(s);
  			    tv.setMovementMethod(LinkMovementMethod.getInstance());
  			    tv.setGravity(Gravity.CENTER); // Center the message
  				creditsDialogBuilder.setView(tv).setCancelable(true)
  				
  				// Happy with my app, show rate. 
  				.setPositiveButton(R.string.rate_app,new RateAppListener(this))
  				
  				// Donate if you think it's worth it ;)
  				.setNeutralButton(R.string.donate, new DonateListener(this))
  				
  				// No thanks
  				.setNegativeButton(R.string.no_thanks,new CancelCreditsListener(this));
  				dialog = creditsDialogBuilder.create();
  				dialog.show();
  				break;
  				
  			//-----------------
  			default:
  				return super.onOptionsItemSelected(item);
  			//-----------------
  		}
  		return true;
  	}
  	//---------------------------------------------------------	
}
