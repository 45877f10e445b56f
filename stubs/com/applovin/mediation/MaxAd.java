// Stand-in for the AppLovin MAX SDK (not served here): an ad that was shown.
package com.applovin.mediation;

public interface MaxAd {
}
