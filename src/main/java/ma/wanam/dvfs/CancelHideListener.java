/*
 * Cancel button handler of the hide-app dialog: it cancels the dialog and leaves the launcher
 * entry enabled.
 */
package ma.wanam.dvfs;

import android.content.DialogInterface;

class CancelHideListener implements DialogInterface.OnClickListener {
    final MainActivity container;

    CancelHideListener(MainActivity container) {
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
