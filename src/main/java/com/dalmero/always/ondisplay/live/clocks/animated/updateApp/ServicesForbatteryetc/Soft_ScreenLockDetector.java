package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/**
 * Tells whether the phone has a secure lock (PIN, pattern, password or biometrics).
 */
public class Soft_ScreenLockDetector {

    public static boolean doesDeviceHaveSecuritySetup(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return keyguardManager.isDeviceSecure();
        }
        return keyguardManager.isKeyguardSecure();
    }
}
