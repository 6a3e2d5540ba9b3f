/*
 * Tick handler of the app list dialog. It stores each tick in the fragment's checked array. A tick
 * on row 0, select all or none, copies its new state to every app row, both in the array and in
 * the dialog's list view.
 */
package ma.wanam.dvfs;

import android.app.AlertDialog;
import android.content.DialogInterface;

class WhiteListChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final WhiteListDialogFragment container;

    WhiteListChoiceListener(WhiteListDialogFragment container) {
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog,int which, boolean isChecked) {
        container.checked[which] = isChecked;

        // Select all listener
        if (which==0) {
            for (int i = 1; i < container.checked.length; i++) {
                container.checked[i] = isChecked;
                ((AlertDialog) dialog).getListView().setItemChecked(i, isChecked);
            }
        }
    }
}
