// Stand-in for the SafeDK SDK (not served here): its debug log goes to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
