/*
 * Click handler of the white-list preference: it opens a new WhiteListDialogFragment under a fixed
 * tag and reports the click as handled.
 */
package ma.wanam.dvfs;

import android.preference.Preference;

class OpenWhiteListClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment container;

    OpenWhiteListClickListener(SettingsFragment container) {
        this.container = container;
    }

	@Override
	public boolean onPreferenceClick(Preference preference) {
		new WhiteListDialogFragment().show(container.getFragmentManager(), "DVFSWhiteList");
        return true;
	}
}
