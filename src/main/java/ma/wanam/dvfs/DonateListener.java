package ma.wanam.dvfs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Donate button for the credits dialog. Opens the same donation page as the Donate menu item.
 */
class DonateListener implements DialogInterface.OnClickListener {
    final MainActivity container;

    DonateListener(MainActivity container) {
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Same DONATE_URL as the Donate menu item; the credits test checks that this neutral
        // button opens it.
        container.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.DONATE_URL)));
    }
}
