/*
 * Application subclass that enables MultiDex when the base context is attached and initializes the
 * Audience Network ads SDK at creation.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;

public class MurshadAmoled extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after the super call so that a base context exists first.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
