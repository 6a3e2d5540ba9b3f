/*
 * Builds a smart-banner AdView for the given activity, adds it to the caller's container and
 * starts loading a request that treats the emulator and two listed devices as test devices. The
 * view is kept in the static adView so the activity can destroy it later.
 */
package ma.wanam.dvfs;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManager {
	public static AdView adView;
	public static LinearLayout adContainer;
	
	//---------------------------------------------------------
	// Method => loadAds
	//---------------------------------------------------------
	public static LinearLayout loadAds(Activity activity, LinearLayout adContainer) {
		try{
			// Create an ad view and load an ad request
			adView = new AdView(activity);
			adView.setAdUnitId(activity.getString(R.string.ad_id));
			adView.setAdSize(AdSize.SMART_BANNER);
			adContainer.addView(adView);
			AdRequest adRequest = new AdRequest.Builder()
			  .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			  .addTestDevice("A603A95CA53AD58F68A9594E9C8B7066") // Sony z
			  .addTestDevice("43ED3C7084DABE279644EED16E816FFA") // Samsung n7000
			  .build();
			adView.loadAd(adRequest);
		}catch (Exception e){
			e.printStackTrace();
        }
		// The same container comes back whether or not the load succeeded; after a late failure
		// adView may still be set.
		return adContainer;
	}
	//---------------------------------------------------------
}
