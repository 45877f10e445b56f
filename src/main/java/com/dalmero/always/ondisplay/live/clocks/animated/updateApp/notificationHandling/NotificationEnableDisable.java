/*
 * Drives three toggles on a clock setup screen: notifications, battery and date. The chosen state
 * lives in the static ConstantsAll flags. Click handlers flip a flag, switch the button background
 * between btn_seleected and shadow_new_sel, and show or hide the target view; check_conditions
 * redraws everything from the flags. ApplyClock saves the flags to shared preferences and opens
 * ApplyActivity, behind an interstitial ad when one is ready. Turning notifications on needs the
 * listener service running, so without it the click opens the system settings and onResume
 * completes the switch.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.NotiListnerService;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.ApplyActivity;

public class NotificationEnableDisable {


    RelativeLayout relShowNotifiy, relShowDate, relShowBattery, relBattery;
    ImageView ivNotifi;
    boolean isShowDate = true;
    boolean isShowBattery = false;
    /**
     * Instance flag for a pending access request, separate from ConstantsAll.isShowNotifi. It is
     * set when the settings screen is opened from the notification toggle and cleared by onResume
     * once the service runs.
     */
    boolean isShowNotifi = false;
    Activity activity;
    CustomizeSharedPreference sharedPreference_obj;
    TextView tvBattery, tvDate;

    /**
     * Created, and its first load started, only by the full constructor, so it has time to load
     * before ApplyClock.
     */
    private MaxInterstitialAd mInterstitialApplovin;


    /**
     * The notification button and icon come from the activity's layout, and the date and battery
     * views come from the caller. handleClicks and check_conditions run here, so the screen
     * matches the ConstantsAll flags as soon as it is built.
     */
    public NotificationEnableDisable(Activity activity, RelativeLayout relShowDate, RelativeLayout relShowBattery, TextView tvBattery, TextView tvDate, RelativeLayout relBattery) {

        this.activity = activity;

        relShowNotifiy = activity.findViewById(R.id.rel_notifiyshow_ana);
        ivNotifi = this.activity.findViewById(R.id.iv_notifi);

        sharedPreference_obj = new CustomizeSharedPreference(this.activity);


        this.relShowBattery = relShowBattery;
        this.relShowDate = relShowDate;
        this.tvBattery = tvBattery;
        this.tvDate = tvDate;
        this.relBattery = relBattery;

        handleClicks();
        check_conditions();

        mInterstitialApplovin = new MaxInterstitialAd(this.activity.getString(R.string.applovin_inter), this.activity);
        mInterstitialApplovin.loadAd();
    }

    /**
     * Sets up only the notification views and preferences; the date and battery views and the ad
     * stay null. Of the public methods, only onResume can run on an instance built this way.
     */
    public NotificationEnableDisable(Activity activity) {

        this.activity = activity;

        relShowNotifiy = activity.findViewById(R.id.rel_notifiyshow_ana);
        ivNotifi = this.activity.findViewById(R.id.iv_notifi);

        sharedPreference_obj = new CustomizeSharedPreference(this.activity);


    }

    /**
     * Battery and date flip on every click. The notification toggle flips only while the listener
     * service runs; otherwise the click opens the notification listener settings and leaves
     * ConstantsAll.isShowNotifi unchanged.
     */
    void handleClicks() {
        relShowNotifiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNLServiceRunning()) {
                    if (ConstantsAll.isShowNotifi) {
                        ConstantsAll.isShowNotifi = false;
                        relShowNotifiy.setBackgroundResource(R.drawable.shadow_new_sel);
                        ivNotifi.setVisibility(View.GONE);
                    } else {
                        ConstantsAll.isShowNotifi = true;
                        relShowNotifiy.setBackgroundResource(R.drawable.btn_seleected);
                        ivNotifi.setVisibility(View.VISIBLE);

                    }
                } else {
                    // Ask for notification access; onResume enables the option once granted
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    activity.startActivity(intent);
                    isShowNotifi = true;

                }
            }
        });

        relShowBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConstantsAll.isShowBattery) {
                    ConstantsAll.isShowBattery = false;
                    relShowBattery.setBackgroundResource(R.drawable.shadow_new_sel);
                    relBattery.setVisibility(View.GONE);
                } else {
                    ConstantsAll.isShowBattery = true;
                    relShowBattery.setBackgroundResource(R.drawable.btn_seleected);
                    relBattery.setVisibility(View.VISIBLE);
                }
            }
        });


        relShowDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConstantsAll.isShowDate) {
                    ConstantsAll.isShowDate = false;
                    relShowDate.setBackgroundResource(R.drawable.shadow_new_sel);
                    tvDate.setVisibility(View.GONE);
                } else {
                    ConstantsAll.isShowDate = true;
                    relShowDate.setBackgroundResource(R.drawable.btn_seleected);
                    tvDate.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Completes a request started by the notification toggle. The pending flag is cleared only on
     * success. If the user returns without granting access it stays true, and a later resume after
     * access is granted still turns notifications on.
     */
    public void onResume() {

        if (isShowNotifi && isNLServiceRunning()) {
            ConstantsAll.isShowNotifi = true;
            relShowNotifiy.setBackgroundResource(R.drawable.btn_seleected);
            ivNotifi.setVisibility(View.VISIBLE);
            isShowNotifi = false;
        }
    }

    /**
     * Saves the toggles, then opens ApplyActivity either at once or after the ad closes or fails to
     * show.
     */
    public void ApplyClock(String myclock) {

        // The flags are stored before either path starts, so the saved preferences match the
        // toggles whichever way ApplyActivity is opened.
        ConstantsAll.previewClockName = myclock;
        sharedPreference_obj.setShowDate(ConstantsAll.isShowDate);
        sharedPreference_obj.setShowBattery(ConstantsAll.isShowBattery);
        sharedPreference_obj.setNoti_service(ConstantsAll.isShowNotifi);
        sharedPreference_obj.setSelectedGraident(ConstantsAll.selectedGraident);
        if (mInterstitialApplovin.isReady()) mInterstitialApplovin.showAd();
        else activity.startActivity(new Intent(activity, ApplyActivity.class));
        // The listener is set after showAd is called, so ApplyActivity opens on ad close or failed
        // display only if onAdHidden or onAdDisplayFailed arrives after this line. When the ad was
        // not ready the listener still stays attached.
        mInterstitialApplovin.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                activity.startActivity(new Intent(activity, ApplyActivity.class));
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                activity.startActivity(new Intent(activity, ApplyActivity.class));
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            // A failed load is ignored; a later ApplyClock then finds isReady false and opens
            // ApplyActivity directly.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }


        });


    }

    /**
     * Same scan as in DetectNotificationAvailabe: true when a running service's class name equals
     * NotiListnerService's.
     */
    private boolean isNLServiceRunning() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotiListnerService.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Without the listener service, notifications are forced off in both the static flag and the
     * saved preference, even before ApplyClock runs. For example, after access is revoked,
     * reopening the screen stores false. With the service running, the notification button follows
     * ConstantsAll.isShowNotifi, and date and battery always follow their flags.
     */
    public void check_conditions() {

            if (isNLServiceRunning()) {

                if (ConstantsAll.isShowNotifi) {

                    relShowNotifiy.setBackgroundResource(R.drawable.btn_seleected);
                    ivNotifi.setVisibility(View.VISIBLE);
                } else {
                    relShowNotifiy.setBackgroundResource(R.drawable.shadow_new_sel);
                    ivNotifi.setVisibility(View.GONE);
                }
            } else {

                relShowNotifiy.setBackgroundResource(R.drawable.shadow_new_sel);
                sharedPreference_obj.setNoti_service(false);
                ConstantsAll.isShowNotifi = false;
                ivNotifi.setVisibility(View.GONE);
            }


            if (!ConstantsAll.isShowDate) {
                relShowDate.setBackgroundResource(R.drawable.shadow_new_sel);
                tvDate.setVisibility(View.GONE);

            } else {
                relShowDate.setBackgroundResource(R.drawable.btn_seleected);
                tvDate.setVisibility(View.VISIBLE);
            }
            if (!ConstantsAll.isShowBattery) {
                relShowBattery.setBackgroundResource(R.drawable.shadow_new_sel);
                relBattery.setVisibility(View.GONE);
            } else {
                relShowBattery.setBackgroundResource(R.drawable.btn_seleected);
                relBattery.setVisibility(View.VISIBLE);
            }


    }


}
