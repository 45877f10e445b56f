/*
 * Shows the clock screen whenever the display turns off, provided the battery is above the
 * threshold and no call is flagged. Each onStartCommand loads preferences and starts an AsyncTask
 * that registers a screen on/off receiver and the call/charge watcher. On a screen-off broadcast
 * the receiver decides whether to launch now or after the lock timeout. show_amoled then filters
 * by the charge option, and showOverlayActivity starts Soft_Act_To_LounchClock two seconds later.
 * The screen_on flag is shared by the receiver and its delayed runnables, so a screen-on broadcast
 * that arrives during the lock-timeout wait cancels that launch.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.safedk.android.utils.Logger;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc.CallAndChargeWatcher;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc.Soft_ScreenLockDetector;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

public class ToShowWatchOnOreo extends JobIntentService {
    /**
     * Used both as the job id for enqueueWork and as the id of the foreground notification in
     * onCreate.
     */
    public static final int JOB_ID = 1;
    private static final String TAG = ToShowWatchOnOreo.class.getSimpleName();
    private static final String ACTION_DEBUG = "daichan4649.lockoverlay.action.DEBUG";

    /**
     * Assigned in onStartCommand before the receiver is registered, so it is already set whenever
     * onReceive, getBatteryLevel or show_amoled read it.
     */
    CustomizeSharedPreference sharedPreference_obj;
    CallAndChargeWatcher callAndChargeWatcher = new CallAndChargeWatcher();
    /**
     * Written only on the main thread by the receiver and read later by its delayed runnables to
     * tell whether the screen came back on in between.
     */
    boolean screen_on = false;


    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, ToShowWatchOnOreo.class, JOB_ID, work);
    }

    /**
     * Queued work only logs; the receiver setup happens in onStartCommand instead.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Log.i("iamigw", " onHandelWork");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i("iamigw", " onStartCommand");
        sharedPreference_obj = new CustomizeSharedPreference(ToShowWatchOnOreo.this);
        // Registration runs on the AsyncTask's worker thread, but because registerReceiver gets no
        // Handler, onReceive is still delivered on the main thread.
        new BAckTask().execute();
        // Below O, JobIntentService would run the start as work and then stop the service, so
        // there it stays a plain started service.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? super.onStartCommand(intent, flags, startId) : START_STICKY;

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // On O and above a channel is created, which is a no-op if it already exists, and the
        // service is moved to the foreground with an untitled-text notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            String channelName = "Channel human readable title";

            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setContentTitle("Amoled")
                    .setContentText("")
                    .build();

            startForeground(JOB_ID, notification);
        }
    }

    /**
     * Exists only to call registerOverlayReceiver off the calling thread; the progress and
     * post-execute hooks do nothing.
     */
    private class BAckTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            Log.i("iamind", "[onReceive]Do in back");


            // Background Task
            registerOverlayReceiver(); // to show when screen on or off
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... voids) {
        }

        @Override
        protected void onPostExecute(Void voids) {
        }

    }

    @Override
    public void onDestroy() {
        Log.i("iamigw", " onDestroy");
        unregisterOverlayReceiver();

        super.onDestroy();
    }

    /**
     * ACTION_DEBUG is added to the filter but matches neither branch in onReceive, so it is only
     * logged.
     */
    private void registerOverlayReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ACTION_DEBUG);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(overlayReceiver, filter);
        callAndChargeWatcher.register(this);
    }


    /**
     * Both calls share one try, so if the first throws, for example because the receiver was never
     * registered, the watcher is not unregistered either.
     */
    private void unregisterOverlayReceiver() {
        try {
            if (overlayReceiver != null) {
                unregisterReceiver(overlayReceiver);
            }
            unregisterReceiver(callAndChargeWatcher);
        } catch (Exception e) {
        }
    }


    private BroadcastReceiver overlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();

            Log.d(TAG, "[onReceive]" + action);

            final Handler handler = new Handler();

            // With battery mode off, getBatteryLevel returns 50, so the over-30 test always
            // passes. With it on, a level of 25 out of 100 gives 25.0 and the event is ignored.
            if (action.equals(Intent.ACTION_SCREEN_OFF) && getBatteryLevel() > 30 && !sharedPreference_obj.getIscalling()) {
                Log.d("iamindo", "[onReceive]" + action + "  getIscalling = " + sharedPreference_obj.getIscalling());
                screen_on = false;
                // The lock-timeout path runs only when the device has a secure lock and the
                // screen-lock preference is on; otherwise the clock is shown at once.
                if (Soft_ScreenLockDetector.doesDeviceHaveSecuritySetup(context) && sharedPreference_obj.getIsScreenLocked()) {

                    final KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    final boolean locked = myKM.inKeyguardRestrictedInputMode();

                    Log.i("iaminl", " locked or not = " + locked);
                    // The 500 ms default survives only if reading the setting throws. A missing
                    // setting returns 0, which posts the runnable with no delay.
                    long lock_time = 500;
                    try {

                        lock_time = Settings.Secure.getInt(context.getContentResolver(), "lock_screen_lock_after_timeout", 0);
                        Log.i("iaminl", "lock time = " + lock_time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Already in the keyguard means no timeout to wait for, so the clock is shown
                    // straight away.
                    if (locked) {
                        Log.i("iaminl", "locked if");
                        if (!screen_on) {
                            show_amoled(context);
                        }

                    } else {
                        Log.i("iaminl", "locked else");

                        // Wait for the system lock timeout before showing the clock
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("iaminl", "handler run");
                                if (!screen_on) {
                                    show_amoled(context);

                                }

                            }
                        }, lock_time);
                    }

                } else {
                    if (!screen_on) {
                        show_amoled(context);

                    }

                }

            }
            else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Log.i("iamind", "[onReceive]else   battery level = " + getBatteryLevel());


                screen_on = true;
            }


        }

    };

    /**
     * The two-second delay is applied after any lock timeout, and screen_on is not rechecked here.
     * The status flag is saved before the activity starts.
     */
    private void showOverlayActivity(final Context context) {
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sharedPreference_obj.setScreen_status(true);

                final Intent intent = new Intent(context, Soft_Act_To_LounchClock.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_NEW_TASK is required because the context here is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                safedk_Context_startActivity(context, intent);
            }
        }, 2000);

    }

    /**
     * Logs the call, then silently skips a null intent instead of passing it to startActivity.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    public float getBatteryLevel() {
        // A null receiver registers nothing and only returns the last sticky battery broadcast, so
        // there is nothing to unregister.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Missing extras give a neutral 50. Otherwise, with battery mode on, level 45 and scale
        // 100 give 45.0.
        if (level == -1 || scale == -1) {
            return 50.0f;
        }
        if (sharedPreference_obj.getBabttery_mode()) {
            return level * 100.0f / scale;
        } else {
            return 50;
        }

    }

    /**
     * Option 1 always launches the clock, option 2 only when the charge-notification status is
     * true, and any other value only when it is false. The battery level is used here only for
     * logging.
     */
    public void show_amoled(Context context) {

        Log.i("iamind", "[onReceive]Action OFF  battery Level = " + getBatteryLevel());
        if (sharedPreference_obj.getCharg_Optios() == 1) {
            Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==1");
            showOverlayActivity(context);
        } else if (sharedPreference_obj.getCharg_Optios() == 2) {
            if (sharedPreference_obj.getCharge_noti_status()) {
                Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==2");
                showOverlayActivity(context);
            }

        } else {
            if (!sharedPreference_obj.getCharge_noti_status()) {
                Log.i("iamind", "[onReceive]sharedPreference_obj.getCharg_Optios()==3");
                showOverlayActivity(context);
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
