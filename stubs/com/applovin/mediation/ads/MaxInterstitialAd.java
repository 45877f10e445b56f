// Stand-in for the AppLovin MAX SDK (not served here): no interstitial ever loads, so isReady()
// is always false and a set listener hears that the load failed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onAdLoadFailed(adUnitId, () -> "no ad");
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
