/*
 * Stores the application context in a static field when the process starts. Code without a context
 * of its own, such as SettingsFragment, can then reach it through getAppContext.
 */
package ma.wanam.dvfs;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application{
	private static Context appContext;
	
	
	//---------------------------------------------------------
  	// Method => getAppContext
  	//--------------------------------------------------------- 
    public static Context getAppContext() {
        // Returns null until onCreate has run.
        return appContext;
    }
    //---------------------------------------------------------
    

    //---------------------------------------------------------
  	// Method => onCreate
  	//--------------------------------------------------------- 
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
    //---------------------------------------------------------    
}
