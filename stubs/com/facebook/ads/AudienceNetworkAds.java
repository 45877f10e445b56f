// Stand-in for the Facebook Audience Network SDK (not served here): initializing does nothing and
// no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
