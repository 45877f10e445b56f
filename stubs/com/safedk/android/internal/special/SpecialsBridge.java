// Stand-in for the SafeDK SDK (not served here): the ads stand-ins never load an interstitial, so
// there is none to show.
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class SpecialsBridge {
    public static void interstitialAdShow(InterstitialAd ad, Activity activity) {
    }
}
