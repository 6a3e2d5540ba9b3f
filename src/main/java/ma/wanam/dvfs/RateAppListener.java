package ma.wanam.dvfs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this package's store page through a market: URI.
 */
class RateAppListener implements DialogInterface.OnClickListener {
    final MainActivity container;

    RateAppListener(MainActivity container) {
        this.container = container;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The package name is taken at runtime, so the link follows the installed package.
        Uri uri = Uri.parse("market://details?id=" + container.getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        container.startActivity(gotoMarket);
    }
}
