/*
 * Builds MainActivity fully in Robolectric with native drawing, then reads it the way a user would
 * see it. It prints the activity title and the header preference's title and text colour, then
 * each later preference on the settings screen and each options-menu item, marking hidden ones.
 * Finally it draws the window into a bitmap and saves it as a PNG.
 */
package ma.wanam.dvfs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import de.robv.android.xposed.library.ui.TextViewPreference;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

/**
 * The app's start: runs MainActivity in Robolectric, prints what the screen shows and writes
 * target/screen.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // setupActivity runs the whole start-up through to a visible, laid-out window, so the
        // fragment and the window size exist before they are read.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PreferenceScreen screen = ((PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.prefs)).getPreferenceScreen();
        TextViewPreference header = (TextViewPreference) screen.findPreference("wanamHeader");
        System.out.printf("%s%nheader: %s (colour #%08X)%n", activity.getTitle(), header.getTitle(), header.getTextView().getCurrentTextColor());
        for (int i = 1; i < screen.getPreferenceCount(); i++) {
            System.out.println("setting: " + screen.getPreference(i).getTitle() + " - " + screen.getPreference(i).getSummary());
        }
        Menu menu = new RoboMenu(activity);
        // With the options-panel feature this calls onCreateOptionsMenu, so the menu is filled and
        // its item visibility is set without any menu being shown.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "" : " (hidden)"));
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream cannot be opened;
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
