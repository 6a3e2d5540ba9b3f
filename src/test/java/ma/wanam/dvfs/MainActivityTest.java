/*
 * Drives MainActivity through Robolectric, changing what it reads at start-up before each check:
 * the Xposed installer's files under the data directory, the packages and launcher apps the
 * package manager reports, and the default shared preferences. start() replaces the current
 * activity with a new one, so every check sees that state as a fresh onCreate reads it. Menu items
 * and dialog buttons are pressed through shadows, and the looper is idled after each press so
 * posted work has run before prices or prefs are checked. tearDown destroys the last activity and
 * deletes both installer files, so the next test starts without them.
 */
package ma.wanam.dvfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.AppChecker;
import com.google.android.gms.ads.AdView;

import de.robv.android.xposed.library.ui.TextViewPreference;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's screen, dialogs, menu and banner, through MainActivity as the manifest starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String INSTALLER = "de.robv.android.xposed.installer";
    /**
     * Only the file's existence matters in these tests: headerShowsTheXposedStatus writes it
     * empty.
     */
    private static final String JAR = "/bin/XposedBridge.jar";
    /**
     * Holds one APK path per line; the module counts as active when this app's own APK path is one
     * of the lines.
     */
    private static final String MODULES = "/conf/modules.list";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the preferences the settings screen writes and the header listens to, so tests
     * both seed and read them here.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Kept so that start and tearDown can destroy the last activity they built.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Each call builds a new activity, so anything written before it, such as an installed package
     * or a modules list, is read by that activity's onCreate.
     */
    private MainActivity start() {
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        data(JAR).delete();
        data(MODULES).delete();
    }

    /**
     * For example, data(MODULES) is the data directory plus
     * "data/de.robv.android.xposed.installer/conf/modules.list".
     */
    private static File data(String path) {
        return new File(Environment.getDataDirectory(), "data/" + INSTALLER + path);
    }

    /**
     * The parent folders are created first; Files.write replaces the whole file, so a second write
     * in one test overwrites the first.
     */
    private static void write(String path, String text) throws Exception {
        data(path).getParentFile().mkdirs();
        Files.write(data(path).toPath(), text.getBytes("UTF-8"));
    }

    /**
     * A bare PackageInfo is enough for getPackageInfo on that name to succeed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * The APK path this app is installed under, which is the line the modules list must contain
     * for the module to count as active.
     */
    private String apkPath() throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir;
    }

    private static PreferenceFragment settings(MainActivity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.prefs);
    }

    private static TextViewPreference header(MainActivity activity) {
        return (TextViewPreference) settings(activity).findPreference("wanamHeader");
    }

    /**
     * Builds a new activity each call, so the header reflects the files and packages set up just
     * before.
     */
    private void assertHeader(int message, int colour) {
        TextViewPreference header = header(start());
        assertEquals(context.getString(message), header.getTitle());
        assertEquals(colour, header.getTextView().getCurrentTextColor());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as the work a click or a dialog posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(AlertDialog dialog, int button) {
        // getButton only returns a button once the dialog is showing.
        dialog.getButton(button).performClick();
        idle();
    }

    private static AlertDialog menuDialog(MainActivity activity, int item) {
        // The dialog taken is the newest one, so it is the one this menu item has just opened.
        shadowOf(activity).clickMenuItem(item);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    //---- Status header

    @Test
    public void headerShowsTheXposedStatus() throws Exception {
        // Each step adds one piece: with no installer package the first message shows; the
        // installer alone gives the framework message; adding the jar and a list without this APK
        // gives the inactive message; adding this APK's path turns the header green.
        assertHeader(R.string.xposed_installer_does_not_seem_to_be_installed, Color.RED);
        install(INSTALLER);
        assertHeader(R.string.xposed_framework_does_not_seem_to_be_installed, Color.RED);
        write(JAR, "");
        write(MODULES, "/data/app/other.apk\n");
        assertHeader(R.string.xposed_installer_is_installed_but_this_modules, Color.RED);
        write(MODULES, "/data/app/other.apk\n" + apkPath() + "\n");
        assertHeader(R.string.congratulation_dvfs_disabler_is_active, Color.GREEN);
    }

    @Test
    public void isModuleActiveAnswersUnknownInactiveOrActive() throws Exception {
        // No modules list gives -1, a list without this APK gives 0, and a list holding this APK's
        // path gives 1; the jar is never written here.
        assertEquals(-1, AppChecker.isModuleActive(context));
        write(MODULES, "/data/app/other.apk\n");
        assertEquals(0, AppChecker.isModuleActive(context));
        write(MODULES, "/data/app/other.apk\n" + apkPath() + "\n");
        assertEquals(1, AppChecker.isModuleActive(context));
    }

    //---- Reboot notice

    @Test
    public void settingChangeAppendsTheRebootNoticeExceptForDrtKeys() {
        // One activity is kept; the checks below expect its header to change in place as
        // preferences are committed.
        TextViewPreference header = header(start());
        CharSequence status = header.getTitle();
        // A change to drtMode leaves the title as it was and the colour red.
        prefs.edit().putString("drtMode", "1").commit();
        assertEquals(status, header.getTitle());
        assertEquals(Color.RED, header.getTextView().getCurrentTextColor());
        // A change to another key, here disableDVFS, appends the reboot notice and turns the
        // header yellow.
        prefs.edit().putBoolean("disableDVFS", false).commit();
        assertEquals(status + context.getString(R.string._reboot_required_to_apply_the_modifications_), header.getTitle());
        assertEquals(Color.YELLOW, header.getTextView().getCurrentTextColor());
    }

    //---- DVFS black list

    private void addLauncherApp(String packageName, String label) {
        ResolveInfo app = new ResolveInfo();
        // nonLocalizedLabel gives the row its text without any string resource.
        app.nonLocalizedLabel = label;
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
    }

    private AlertDialog openBlackList() {
        // Added with Beta first, so the sorted rows below show that the list is ordered by label.
        addLauncherApp("b.pkg", "Beta");
        addLauncherApp("a.pkg", "Alpha");
        MainActivity activity = start();
        // The preference with this key opens the list; its listener is called directly instead of
        // a real click.
        Preference preference = settings(activity).findPreference("enableDVFSWhiteList");
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        // Runs pending fragment transactions and the looper so the dialog is showing before
        // getLatestDialog reads it.
        activity.getFragmentManager().executePendingTransactions();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void blackListShowsLauncherAppsAndSavesTheCheckedPackages() {
        // The saved value seeds which rows start checked.
        prefs.edit().putString("enableDVFSBlackList", "b.pkg").commit();
        ListView list = openBlackList().getListView();
        String rows = "";
        for (int i = 0; i < list.getCount(); i++) {
            rows += list.getItemAtPosition(i) + (list.isItemChecked(i) ? "+" : "-") + ";";
        }
        // Row 0 is select-all, then apps sorted by label with '+' for checked: Beta is checked
        // from the saved value, and DVFS Disabler is this app's own launcher entry.
        assertEquals("Select all/none-;Alpha-;Beta+;DVFS Disabler-;", rows);
        // Checks Alpha, so OK saves a.pkg and b.pkg joined by ';' in row order.
        list.performItemClick(null, 1, 1);
        click((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("a.pkg;b.pkg", prefs.getString("enableDVFSBlackList", null));
    }

    @Test
    public void selectAllRowChecksOrClearsEveryApp() {
        AlertDialog dialog = openBlackList();
        ListView list = dialog.getListView();
        // Row 0 checks all three apps, so OK saves every package, this app's ma.wanam.dvfs
        // included.
        list.performItemClick(null, 0, 0);
        assertTrue(list.isItemChecked(1) && list.isItemChecked(2) && list.isItemChecked(3));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("a.pkg;b.pkg;ma.wanam.dvfs", prefs.getString("enableDVFSBlackList", null));

        dialog = openBlackList();
        list = dialog.getListView();
        // With every app saved, the select-all row starts checked; clicking it clears all rows.
        assertTrue(list.isItemChecked(0));
        list.performItemClick(null, 0, 0);
        assertFalse(list.isItemChecked(1) || list.isItemChecked(2) || list.isItemChecked(3));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Unchecking all saves an empty string, not a removed key.
        assertEquals("", prefs.getString("enableDVFSBlackList", null));
    }

    @Test
    public void blackListCancelSavesNothing() {
        AlertDialog dialog = openBlackList();
        dialog.getListView().performItemClick(null, 1, 1);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // The null default shows the key was never written.
        assertNull(prefs.getString("enableDVFSBlackList", null));
    }

    //---- Menu

    @Test
    public void removeAdsHidesTheItemAndTheNextBanner() {
        // Play services is installed so the banner and its remove-ads item are in play.
        install("com.google.android.gms");
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_remove_ads);
        assertTrue(prefs.getBoolean("removeAds", false));
        Menu menu = new RoboMenu(activity);
        // A new menu is built because visibility is read from a fresh onCreateOptionsMenu after
        // the flag was saved.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertFalse(menu.findItem(R.id.menu_remove_ads).isVisible());
        // The next activity built finds removeAds set and adds no banner.
        assertEquals(0, ((LinearLayout) start().findViewById(R.id.adViewLayout)).getChildCount());
    }

    @Test
    public void donateOpensTheDonationPage() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_donate);
        // getNextStartedActivity removes the intent it returns from the queue.
        assertEquals(MainActivity.DONATE_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void hideAppAsksThenDisablesTheLauncherEntry() {
        MainActivity activity = start();
        ComponentName launcher = new ComponentName(context, MainActivity.class);
        PackageManager packageManager = context.getPackageManager();
        // Kept to show that declining the dialog leaves the launcher entry's setting as it was.
        int before = packageManager.getComponentEnabledSetting(launcher);
        click(menuDialog(activity, R.id.menu_hide_myapplication), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before, packageManager.getComponentEnabledSetting(launcher));
        click(menuDialog(activity, R.id.menu_hide_myapplication), DialogInterface.BUTTON_POSITIVE);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(launcher));
        assertEquals(context.getString(R.string.the_application_will_be_hidden_after_reboot), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditsShowsVersionAndLinksAndItsButtonsWork() {
        MainActivity activity = start();
        AlertDialog dialog = menuDialog(activity, R.id.action_credits);
        // The title is the app name followed by its version name.
        assertEquals("DVFS Disabler 1.0", shadowOf(dialog).getTitle().toString());
        TextView about = (TextView) shadowOf(dialog).getView();
        // At least one URLSpan shows the about text carries links.
        assertTrue(((Spanned) about.getText()).getSpans(0, about.length(), URLSpan.class).length > 0);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // OK opens this app's store page through a market link.
        assertEquals("market://details?id=ma.wanam.dvfs", shadowOf(activity).getNextStartedActivity().getDataString());
        // The neutral button opens the same donation page as the Donate menu item.
        click(menuDialog(activity, R.id.action_credits), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(MainActivity.DONATE_URL, shadowOf(activity).getNextStartedActivity().getDataString());
        dialog = menuDialog(activity, R.id.action_credits);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Null because each earlier intent was taken off the queue, so Cancel started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    //---- Banner

    @Test
    public void bannerLoadsWhenOnlineWithPlayServices() {
        // With Play services installed and the default network connected, the first child is an
        // AdView carrying the ad unit id from resources.
        install("com.google.android.gms");
        LinearLayout ads = start().findViewById(R.id.adViewLayout);
        assertEquals(context.getString(R.string.ad_id), ((AdView) ads.getChildAt(0)).getAdUnitId());
        // With no active network, a new activity adds no banner at all.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, ((LinearLayout) start().findViewById(R.id.adViewLayout)).getChildCount());
    }
}
