/*
 * Signals changes to the notification list and rebuilds that list on request. Every post or
 * removal raises isNotiGet and sends a broadcast that carries no data. ReadAllNotificatio reads
 * the active notifications on a background thread and turns them into models through
 * NotifyLogic_Soft. Then, on the main thread, it passes the list to the detector of whichever
 * clock fragment applied_Clock names. The static fields are shared with the fragments and the
 * clock screen.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver;

import android.content.Intent;
import android.os.AsyncTask;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc.NotifyLogic_Soft;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.AmoledAnalogClockFrag;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.AmoledDigitalFrag;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.AmoledTextStyleFrag;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.DetectNotificationAvailabe;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.GetSetNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The app's notification listener. Each posted or removed notification is announced with the
 * "com.noti.NOTIFICATION_LISTENER_SERVICE" broadcast; ReadAllNotificatio hands the active ones to
 * the clock fragment that the clock screen shows (applied_Clock).
 */
public class NotiListnerService extends NotificationListenerService {
    public static final String ACTION_NOTIFICATIONS = "com.noti.NOTIFICATION_LISTENER_SERVICE";
    /**
     * Non-null only between onCreate and onDestroy of the running listener.
     */
    public static NotiListnerService notiListnerService_obj;
    /**
     * onPostExecute compares this with "analog", "digital" and "text". The empty default matches
     * none of them, so the list goes nowhere until the value is set, as the clock screen does.
     */
    public static String applied_Clock = "";
    /**
     * Raised on every post or removal; this class never clears it.
     */
    public static boolean isNotiGet = false;

    @Override
    public void onCreate() {
        super.onCreate();
        notiListnerService_obj = this;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so that the static reference does not outlive the
        // service.
        notiListnerService_obj = null;
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        announce();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        announce();
    }

    /**
     * The broadcast holds no notification data, so the list itself has to be read through
     * ReadAllNotificatio.
     */
    private void announce() {
        isNotiGet = true;
        sendBroadcast(new Intent(ACTION_NOTIFICATIONS));
    }

    /**
     * This is an inner class, not a static one, so each instance needs the service, e.g.
     * notiListnerService_obj.new ReadAllNotificatio(). Its getActiveNotifications call is the
     * service's.
     */
    public class ReadAllNotificatio extends AsyncTask<Void, Void, ArrayList<GetSetNotification>> {
        @Override
        protected ArrayList<GetSetNotification> doInBackground(Void... voids) {
            ArrayList<GetSetNotification> models = new ArrayList<>();
            // A null result gives an empty list, which still reaches the fragment in
            // onPostExecute.
            StatusBarNotification[] active = getActiveNotifications();
            if (active == null) return models;
            // oldest first, since each model goes to the front of the list
            Arrays.sort(active, Comparator.comparingLong(StatusBarNotification::getPostTime));
            NotifyLogic_Soft notifyLogic = new NotifyLogic_Soft();
            for (StatusBarNotification sbn : active) {
                // A failure in one notification is logged and skipped, so the rest still make it
                // into the list.
                try {
                    notifyLogic.onNotificationReceived(NotiListnerService.this, sbn, models);
                } catch (Exception e) {
                    Log.i("iaminn", "notification of " + sbn.getPackageName() + " skipped: " + e);
                }
            }
            return models;
        }

        /**
         * Runs on the main thread after doInBackground returns. If applied_Clock names no clock,
         * or the named fragment's static instance is null, nothing receives the list; for example,
         * "digital" with no AmoledDigitalFrag alive drops it.
         */
        @Override
        protected void onPostExecute(ArrayList<GetSetNotification> models) {
            DetectNotificationAvailabe shown = null;
            if (applied_Clock.equals("analog") && AmoledAnalogClockFrag.amoledAnalogClockFrag_obj != null) {
                shown = AmoledAnalogClockFrag.amoledAnalogClockFrag_obj.detectNotificationAvailabe_obj;
            } else if (applied_Clock.equals("digital") && AmoledDigitalFrag.amoledDigitalFrag_obj != null) {
                shown = AmoledDigitalFrag.amoledDigitalFrag_obj.detectNotificationAvailabe_obj;
            } else if (applied_Clock.equals("text") && AmoledTextStyleFrag.amoledTextStyleFrag_obj != null) {
                shown = AmoledTextStyleFrag.amoledTextStyleFrag_obj.detectNotificationAvailabe_obj;
            }
            // shown is also null when the fragment exists but its detector field has not been set.
            if (shown != null) shown.getNotificaitons(models);
        }
    }
}
