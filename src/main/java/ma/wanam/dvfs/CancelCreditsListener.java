/*
 * Negative button handler of the credits dialog: it only cancels the dialog, which also fires any
 * cancel listener.
 */
package ma.wanam.dvfs;

import android.content.DialogInterface;

class CancelCreditsListener implements DialogInterface.OnClickListener {
    final MainActivity container;

    CancelCreditsListener(MainActivity container) {
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
