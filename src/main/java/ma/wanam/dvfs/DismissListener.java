/*
 * Cancel button handler of the app list dialog: it dismisses the dialog without saving, so the
 * stored package list stays unchanged.
 */
package ma.wanam.dvfs;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final WhiteListDialogFragment container;

    DismissListener(WhiteListDialogFragment container) {
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
