/*
 * Each call builds a new AdView for the banner unit named in the resources and sizes it for the
 * current orientation from the screen width in dp. It then swaps the AdView into the container and
 * starts a load, and the listener shows or hides the container by the outcome.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Fills the screen's banner slot (banner_container) with a banner sized to the screen width; the
 * slot is hidden again when no ad comes.
 */
public class AdaptiveBannerAD {

    public void showAdaptiveBanner(Activity activity) {
        final ViewGroup container = activity.findViewById(R.id.banner_container);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        float density = activity.getResources().getDisplayMetrics().density;
        // Width in pixels divided by density gives dp; for example, 1080 px at density 2.75 gives
        // 392 dp after truncation.
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp));
        // Removing the old views first keeps repeated calls from stacking banners.
        container.removeAllViews();
        container.addView(adView);
        // The listener is attached before loadAd so that neither outcome is missed. Until one
        // arrives, the container keeps the visibility the layout gave it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
