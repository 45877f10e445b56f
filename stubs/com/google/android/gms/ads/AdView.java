// Stand-in for Google Mobile Ads (not served here): a banner view that never gets an ad, so each
// load tells the listener "no fill" and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) listener.onAdFailedToLoad(new LoadAdError("No fill."));
    }
}
