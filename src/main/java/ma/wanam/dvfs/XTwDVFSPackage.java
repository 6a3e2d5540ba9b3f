/*
 * Hook for the com.sec.android.app.twdvfs process. While the disableDVFS preference is on, or
 * missing, it replaces the onReceive method of that app's DVFS broadcast receiver with a no-op, so
 * broadcasts sent to the receiver have no effect.
 */
package ma.wanam.dvfs;

import android.content.Context;
import android.content.Intent;

import de.robv.android.xposed.XC_MethodReplacement;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

public class XTwDVFSPackage {

    private static ClassLoader classLoader;

    private static void disableTwDvfs() {
        try {
            XposedHelpers.findAndHookMethod(XposedHelpers.findClass("com.sec.android.app.twdvfs.TwDVFSBroadcastReceiver",
                    classLoader), "onReceive", Context.class, Intent.class, XC_MethodReplacement.DO_NOTHING);
        } catch (Exception e) {
            XposedBridge.log(e);
        }
    }


    //---------------------------------------------------------
    // Method => doHook
    //---------------------------------------------------------
    public static void doHook(XSharedPreferences prefs,ClassLoader classL) {

        // Stored before hooking, so disableTwDvfs looks the receiver class up in the target app's
        // own class loader.
        classLoader = classL;

        // Disable TW DVFS
        if (prefs.getBoolean("disableDVFS", true)) {
            disableTwDvfs();
        }
    }
    //---------------------------------------------------------
}
