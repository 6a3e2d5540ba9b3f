/*
 * Xposed entry point. In the zygote it opens this app's preferences as XSharedPreferences. For
 * each loaded package it passes those preferences and the package's class loader to
 * XAndroidPackage for the system framework ("android") and to XTwDVFSPackage for the DVFS app.
 * Exceptions from either hook are logged and don't stop the package from loading.
 */
package ma.wanam.dvfs;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class Xposed implements IXposedHookLoadPackage, IXposedHookZygoteInit{
	private static XSharedPreferences prefs;
    
    
    //---------------------------------------------------------
    // Method => handleLoadPackage
    //---------------------------------------------------------
	@Override
	public void handleLoadPackage(XC_LoadPackage.LoadPackageParam packageParam) {
    	//-------------------------------------------
        // Android app.
        //-------------------------------------------
		if (packageParam.packageName.equalsIgnoreCase("android")) {
			try {
				XAndroidPackage.doHook(prefs,packageParam.classLoader);
			} catch(Exception e) {
				XposedBridge.log(e);
			}
		}
		
		//-------------------------------------------
        // Touchwiz DVFS
        //-------------------------------------------
		if (packageParam.packageName.equalsIgnoreCase("com.sec.android.app.twdvfs")) {
			try {
				XTwDVFSPackage.doHook(prefs,packageParam.classLoader);
			} catch(Exception e) {
				XposedBridge.log(e);
			}
		}
	}
	//---------------------------------------------------------
	
	
	//---------------------------------------------------------
    // Method => initZygote
    //---------------------------------------------------------
	@Override
	public void initZygote(IXposedHookZygoteInit.StartupParam startUpParam)  {
		prefs = new XSharedPreferences("ma.wanam.dvfs");
		// Makes the preferences file world-readable, so hooked processes can load the settings
		// this app writes.
		prefs.makeWorldReadable();
	}
	//---------------------------------------------------------
}
