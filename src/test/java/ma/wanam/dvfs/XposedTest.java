/*
 * Boots the module as the framework would, then reads what got through. boot writes the app's
 * settings file, resets the two static counters and runs XposedBridge.main, which loads the module
 * and replays the receiver broadcast and one acquire() per named package through their hooks.
 * Tests then call the acquire(int) form themselves or check the counters; every boot starts from
 * the settings it is given.
 */
package ma.wanam.dvfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.DVFSHelper;

import com.sec.android.app.twdvfs.TwDVFSBroadcastReceiver;

import de.robv.android.xposed.XposedBridge;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The module as the framework runs it: XposedBridge.main loads the class that assets/xposed_init
 * names, then makes the device's boost calls through their hooks.
 */
public class XposedTest {
    /**
     * The same path XSharedPreferences builds for this package, so ANDROID_DATA must point to
     * where the settings are written.
     */
    private static final File SETTINGS = new File(System.getenv("ANDROID_DATA"),
            "data/ma.wanam.dvfs/shared_prefs/ma.wanam.dvfs_preferences.xml");

    private static void boot(String entries, String... packages) throws Throwable {
        SETTINGS.getParentFile().mkdirs();
        Files.write(SETTINGS.toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + entries + "\n</map>\n").getBytes("UTF-8"));
        // Others cannot read the file yet, so the first test can see initZygote adding that
        // permission.
        Files.setPosixFilePermissions(SETTINGS.toPath(), PosixFilePermissions.fromString("rw-rw----"));
        // The counters are static; reset so each boot counts only its own boosts.
        TwDVFSBroadcastReceiver.boosts = 0;
        DVFSHelper.applied.clear();
        XposedBridge.main(packages);
    }

    @Test
    public void initZygoteMakesTheAppSettingsWorldReadable() throws Throwable {
        boot("");
        assertTrue(Files.getPosixFilePermissions(SETTINGS.toPath()).contains(PosixFilePermission.OTHERS_READ));
    }

    @Test
    public void twDvfsReceiverDoesNothingWhileDisableDvfsIsOn() throws Throwable {
        boot("<boolean name=\"disableDVFS\" value=\"true\" />");
        assertEquals(0, TwDVFSBroadcastReceiver.boosts);
        boot("<boolean name=\"disableDVFS\" value=\"false\" />");
        assertEquals(1, TwDVFSBroadcastReceiver.boosts);
    }

    @Test
    public void disableDvfsOnDropsEveryBoostOfBothAcquireForms() throws Throwable {
        boot("<boolean name=\"disableDVFS\" value=\"true\" />", "a.app");
        // The acquire(int) form is hooked too: this boost for c.app is dropped, as was the boot's
        // acquire() for a.app.
        XposedBridge.invokeHooked(DVFSHelper.class.getDeclaredMethod("acquire", int.class), new DVFSHelper("c.app"), 100);
        assertEquals(Collections.emptyList(), DVFSHelper.applied);
    }

    @Test
    public void disableDvfsOffDropsOnlyTheExactBlackListedPackages() throws Throwable {
        boot("<boolean name=\"disableDVFS\" value=\"false\" />\n<string name=\"enableDVFSBlackList\">a.app;b.app</string>",
                "a.app", "c.app", "b.app", "a.app.extra");
        XposedBridge.invokeHooked(DVFSHelper.class.getDeclaredMethod("acquire", int.class), new DVFSHelper("b.app"), 100);
        assertEquals(Arrays.asList("c.app", "a.app.extra"), DVFSHelper.applied);
    }

    @Test
    public void disableDvfsDefaultsToOnAndAnEmptyListDropsNothing() throws Throwable {
        // disableDVFS is absent, so it defaults to true and every boost is dropped whatever the
        // list says.
        boot("<string name=\"enableDVFSBlackList\">a.app</string>", "c.app");
        assertEquals(Collections.emptyList(), DVFSHelper.applied);
        // An empty list names no package, so with disableDVFS off c.app's boost is applied.
        boot("<boolean name=\"disableDVFS\" value=\"false\" />\n<string name=\"enableDVFSBlackList\"></string>", "c.app");
        assertEquals(Arrays.asList("c.app"), DVFSHelper.applied);
    }
}
