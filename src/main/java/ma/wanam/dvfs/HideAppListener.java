/*
 * Confirm button handler of the hide-app dialog. It disables the MainActivity component so its
 * launcher entry goes away, tells the user this applies after reboot, and closes the dialog.
 */
package ma.wanam.dvfs;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

class HideAppListener implements DialogInterface.OnClickListener {
    final MainActivity container;

    HideAppListener(MainActivity container) {
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog,int id) {
        // DONT_KILL_APP keeps this process running while the component is disabled.
        container.getPackageManager().setComponentEnabledSetting(
                new ComponentName(container.context, MainActivity.class),PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        Toast.makeText(container.context, R.string.the_application_will_be_hidden_after_reboot,Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
