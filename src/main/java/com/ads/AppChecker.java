package com.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class AppChecker {

	// Xposed installer app package name
	private static final String XPOSED_PACKAGE = "de.robv.android.xposed.installer";
	
	// Xposed modules list file path and name (used to confirm that the app as an Xposed module and it is enabled)
	private static final String MODULES_LIST_FILE_PATH = Environment.getDataDirectory() + "/data/" + XPOSED_PACKAGE + "/conf/modules.list";
	
	// The PackageInfo object which hold the application info (e.g. versionName, versionCode ..)
	public static PackageInfo packageInfo;

	// Xposed modules status report
	public static int isModuleActive(Context context) {
		
		// return value, -1 => the Xposed modules list file is missing, unreadable or our apk path is unknown
    	//               0 => the modules list was read but the module is not ticked
		//               1 => the modules list was read and the module is ticked (Xposed Installer reports that the module is activated) 
		int returnValue = -1;
		
		// If the Xposed modules list file exist and readable then ..
		File modulesFile = new File(MODULES_LIST_FILE_PATH);
		// The status stays -1 when the file is absent or unreadable, so callers checking for 0 or
		// 1 treat that case as "unknown", not as "inactive".
		if (modulesFile.exists() && modulesFile.canRead()) {

			// Get our apk path
			String apkPath = null;
			try {
				PackageManager packageManager = context.getPackageManager();
				// This local shadows the static packageInfo field, so this method never fills
				// AppChecker.packageInfo.
				PackageInfo packageInfo 	  = packageManager.getPackageInfo(context.getPackageName(), 0);
	            // sourceDir is the installed apk path, which is what the modules list records for
	            // each enabled module.
	            apkPath = packageInfo.applicationInfo.sourceDir;   
			} catch (NameNotFoundException nne) {	
				nne.printStackTrace();
				return returnValue;
			}
			
			// Read the Xposed modules list file to check if our module is enabled 
			Scanner scanner = null;
			try {
				scanner = new Scanner(modulesFile);	
				
				// Readjust our return value since we have read the file
				returnValue = 0;			
				
				// Line scanner
	            while (scanner.hasNextLine()) {            	
	                String line = scanner.nextLine();
	                // Substring match on the apk path. The loop does not stop on a hit, so the
	                // whole file is read either way.
	                if (line.contains(apkPath)) {
	                	returnValue = 1;
	                }
	            }
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {	
				if (scanner != null) {
					scanner.close();
				}
		    }
		}
		return returnValue;
	}	
	
	
	//---------------------------------------------------------
	// Method => isNetworkConnected
	//---------------------------------------------------------
	public static boolean isNetworkConnected(Context context) {
		// Returns false when there is no active network, not only when the active one is
		// disconnected.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Get active network info
		NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnected();
        }
		return false;	
	}	
	//---------------------------------------------------------
	
	
	//---------------------------------------------------------
	// Method => isAppInstalled
	//---------------------------------------------------------
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean installed = false;		
	    // Linear scan over every installed application. The first exact, case-sensitive package
	    // name match ends it.
	    for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA))
	         if (app.packageName.equals(packageName)) {
	            installed = true;
	            break;
	         } 
	    return installed;
	}
	//---------------------------------------------------------
}
