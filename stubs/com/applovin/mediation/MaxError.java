// Stand-in for the AppLovin MAX SDK (not served here): why an ad failed.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
