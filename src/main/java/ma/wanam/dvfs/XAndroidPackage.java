package ma.wanam.dvfs;

import java.util.Arrays;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

/**
 * Hooks run inside the system package "android" when Xposed loads it.
 */
public class XAndroidPackage {

    /**
     * Set by doHook just before disableDvfs, its only reader.
     */
    private static ClassLoader classLoader;

    /**
     * The list is the setting split on ';', so an empty setting gives one "" entry and drops no
     * named package's boost.
     */
    private static void disableDvfs(DropBoostHook hook) {
        try {
            // Both acquire forms request a boost, so both are hooked. Failures are logged and do
            // not propagate.
            Class<?> dvfsHelper = XposedHelpers.findClass("android.os.DVFSHelper", classLoader);
            XposedHelpers.findAndHookMethod(dvfsHelper, "acquire", hook);
            // Hooked second: if this form fails, the no-argument hook stays in place.
            XposedHelpers.findAndHookMethod(dvfsHelper, "acquire", int.class, hook);
        } catch (Exception e) {
            XposedBridge.log(e);
        }
    }


    //---------------------------------------------------------
    // Method => doHook
    //---------------------------------------------------------
    public static void doHook(XSharedPreferences prefs,ClassLoader classL) {

        // Must be set before disableDvfs, which resolves the helper class through this loader.
        classLoader = classL;

        // Drop every boost, or only those of the black-listed packages
        disableDvfs(new DropBoostHook(prefs.getBoolean("disableDVFS", true),
                Arrays.asList(prefs.getString("enableDVFSBlackList","").split(";"))));
    }
    //---------------------------------------------------------
}
