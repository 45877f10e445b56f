/*
 * Hosts the clock screen shown over the lock screen. onCreate briefly wakes the screen and sets
 * window flags to show over the keyguard and keep the screen on. It then loads the analog, digital
 * or text fragment named by the saved applied clock into the content view. The choice is also
 * copied into the static NotiListnerService.applied_Clock. A volume-down press or an unconsumed
 * touch ends the activity.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.NotiListnerService;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

public class Soft_Act_To_LounchClock extends AppCompatActivity {
    private static final String TAG = "Soft_Act_To_LounchClock";
    public static Soft_Act_To_LounchClock showWatchesActivity_obj;
    CustomizeSharedPreference sharedPreference_obj;
    PowerManager.WakeLock stayAwakeWakeLock;

    public Soft_Act_To_LounchClock() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("iamindp", "[onCreate] lock activity");
        super.onCreate(savedInstanceState);
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. Because the lock is not reference
        // counted, the single release frees it at once, and FLAG_KEEP_SCREEN_ON keeps the screen
        // on afterwards.
        this.stayAwakeWakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "iamind");
        this.stayAwakeWakeLock.setReferenceCounted(false);
        this.stayAwakeWakeLock.acquire();
        this.stayAwakeWakeLock.release();
        sharedPreference_obj = new CustomizeSharedPreference(Soft_Act_To_LounchClock.this);
        showWatchesActivity_obj = this;
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // A saved value matching none of the three names adds no fragment, so the content view
        // stays empty.
        NotiListnerService.applied_Clock = sharedPreference_obj.getApplyClok();
        if (NotiListnerService.applied_Clock.equals("analog")) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AmoledAnalogClockFrag()).commit();
        } else if (NotiListnerService.applied_Clock.equals("digital")) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AmoledDigitalFrag()).commit();
        } else if (NotiListnerService.applied_Clock.equals("text")) {
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AmoledTextStyleFrag()).commit();
        }

        hideSystemUi();
    }

    public void hideSystemUi() {
        // Immersive sticky mode hides the status and navigation bars; a swipe shows them only
        // temporarily.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    //closes the clock screen on volume down and consumes all key presses
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Log.i("iamind", " Volume Down");
            finish();
        }
        return true;

    }

    // for finishing acitvity
    public void finish_layout() {
        // Clears the saved screen status before finishing. The volume-down and touch exits finish
        // without clearing it.
        sharedPreference_obj.setScreen_status(false);
        finish();
    }

    public static Soft_Act_To_LounchClock getShowWatchesActivity_obj() {
        return showWatchesActivity_obj;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this instance, so a newer activity's reference
        // survives.
        if (showWatchesActivity_obj == this) showWatchesActivity_obj = null;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches that no view consumes reach this method, and the first one ends the activity.
        finish();
        return super.onTouchEvent(event);
    }

}
