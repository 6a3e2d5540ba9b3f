/*
 * OK button handler of the app list dialog. It joins the package names of all checked apps with
 * semicolons and commits them to enableDVFSBlackList, which WhiteListDialogFragment splits again
 * on open.
 */
package ma.wanam.dvfs;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

class SaveWhiteListListener implements DialogInterface.OnClickListener {
    final WhiteListDialogFragment container;

    SaveWhiteListListener(WhiteListDialogFragment container) {
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        StringBuilder packageNames = new StringBuilder();
        // From position 1 to skip select_all_none
        for (int i = 1; i < container.checked.length; i++) {
            // Only the checked application
            if (container.checked[i]) {
                // checked is one longer than appList, so row i maps to app i-1.
                packageNames.append(container.appList.get(i-1).activityInfo.packageName + ";");
            }
        }

        // Drops the trailing separator, so "a;b;" is stored as "a;b"; with nothing checked an
        // empty string is stored.
        PreferenceManager.getDefaultSharedPreferences(container.getActivity()).edit().putString(
                "enableDVFSBlackList",
                packageNames.length() > 1 ? packageNames.toString().substring(0,packageNames.length() - 1) : ""
        ).commit();
    }
}
