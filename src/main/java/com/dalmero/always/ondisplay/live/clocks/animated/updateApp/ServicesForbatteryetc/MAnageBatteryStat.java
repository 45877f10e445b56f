/*
 * Keeps an activity's battery TextView and a stored battery level current by registering a
 * battery-changed receiver in the constructor. Each broadcast writes the level plus "%" into the
 * view and saves it through CustomizeSharedPreference. The owner must call onDestory when the
 * activity ends to unregister the receiver. set_date is a separate helper that builds a
 * weekday-and-date label.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;
import android.widget.TextView;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MAnageBatteryStat {
    TextView tvBatteryStatus;
    Activity activity;
    CustomizeSharedPreference sharedPreference_obj;
    public MAnageBatteryStat(Activity activity,TextView tvBatteryStatus,CustomizeSharedPreference preference) {
        this.tvBatteryStatus = tvBatteryStatus;
        this.activity = activity;
        sharedPreference_obj = preference;
        // ACTION_BATTERY_CHANGED is sticky, so registration delivers the current level right away
        // and the view fills in without waiting for a change.
        activity.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void onDestory(){
        // Unregistering a receiver that is not registered throws, so this must run once per
        // constructed instance.
        activity.unregisterReceiver(this.mBatInfoReceiver);
    }

    public String set_date(){
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM");
        String formattedDate = df.format(c);
        SimpleDateFormat sdf = new SimpleDateFormat("EE");
        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);
        // Yields the short weekday, a comma, then day and full month, e.g. "Mon,05 March"; names
        // follow the default locale.
        return dayOfTheWeek + ","+formattedDate;
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Falls back to 0 when the broadcast carries no level extra.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            Log.i("iaminf"," showwahtc batter  = "+level);
            tvBatteryStatus.setText(level + "%");
            sharedPreference_obj.setBatteryLevel(level);

        }
    };

}
