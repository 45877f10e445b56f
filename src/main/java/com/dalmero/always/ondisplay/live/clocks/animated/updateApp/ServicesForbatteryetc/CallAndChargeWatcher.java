/*
 * Mirrors two phone states into the preferences file. register first writes the current call and
 * charging state, then subscribes this receiver, so that onReceive rewrites one of them on each
 * later phone-state or power broadcast. Every call opens its own CustomizeSharedPreference, so the
 * values travel only through the stored keys. register must run before any broadcast can arrive
 * here.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

/**
 * Keeps the call state (setIscalling) and the charging state (setCharge_noti_status) that the
 * screen-off service reads up to date while it runs: both are read once at the start, then
 * followed through the phone-state and power broadcasts.
 */
public class CallAndChargeWatcher extends BroadcastReceiver {

    public void register(Context context) {
        CustomizeSharedPreference preference = new CustomizeSharedPreference(context);
        // Any state other than idle counts as a call, whether ringing or off-hook.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        preference.setIscalling(telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE);
        // With a null receiver this only returns the last sticky battery broadcast and subscribes
        // nothing; the result may be null, which counts as not charging.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and a plug type otherwise, so any kind of charger counts
        // as charging.
        preference.setCharge_noti_status(battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);

        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CustomizeSharedPreference preference = new CustomizeSharedPreference(context);
        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // A missing or idle state stores false.
            preference.setIscalling(TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state));
        } else {
            // Any action other than the phone-state one is taken as a power broadcast: connected
            // stores true and disconnected stores false.
            preference.setCharge_noti_status(Intent.ACTION_POWER_CONNECTED.equals(action));
        }
    }
}
