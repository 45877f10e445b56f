/*
 * Robolectric tests for the service that the main screen's switch starts. Each test sets the
 * battery, call, charger or lock state, then starts the service through the main activity. It then
 * sends screen-off and advances the main looper to see whether Soft_Act_To_LounchClock is started.
 * Preferences written through CustomizeSharedPreference after the start still change the outcome,
 * so the running service reads them at each screen-off. clockAfterScreenOff first drains earlier
 * started activities, so each check sees only what one screen-off produced.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.Service_Toshow_Watch;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.ToShowWatchOnOreo;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.NewStyleMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

// The screen-off service, started as the main screen's switch starts it.
@RunWith(RobolectricTestRunner.class)
public class ScreenOffServiceTest {
    Application app;
    CustomizeSharedPreference preference;

    @Before
    public void setUp() {
        // AsyncTask work then runs synchronously on the calling thread instead of on a background
        // executor, so its results are in place when the test idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        preference = new CustomizeSharedPreference(app);
        // The phone-state and overlay permissions are held before any test runs, so every test
        // goes straight to the service rather than through the permission screen.
        Screens.grantBothPermissions();
    }

    /**
     * The default overload expects the Oreo service class.
     */
    ServiceController<ToShowWatchOnOreo> startService() {
        return startService(ToShowWatchOnOreo.class);
    }

    // the switch on the main screen starts the service; it is built as the host would
    <T extends ToShowWatchOnOreo> ServiceController<T> startService(Class<T> expected) {
        // Building and showing the main activity is what starts the service. The test takes the
        // intent the app sent, checks that it names the expected class, and builds the service
        // from that same intent so its extras match. create() and then startCommand(0, 1) run
        // onCreate and onStartCommand with flags 0 and start id 1.
        Robolectric.buildActivity(NewStyleMainActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(expected.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(expected, start).create().startCommand(0, 1);
    }

    /**
     * In Robolectric's paused looper mode, broadcasts are delivered through the main looper.
     * idle(0) runs the receivers before send returns.
     */
    void send(String action) {
        app.sendBroadcast(new Intent(action));
        Screens.idle(0);
    }

    void phone(String state) {
        // The state travels as the EXTRA_STATE string, one of the EXTRA_STATE_IDLE, OFFHOOK or
        // RINGING constants.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        Screens.idle(0);
    }

    // turns the screen off, waits, and tells whether the clock screen was opened
    boolean clockAfterScreenOff(long waitMillis) {
        // getNextStartedActivity removes each intent it returns. Looping until null empties the
        // queue, so a clock started by an earlier step cannot be counted for this screen-off.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        send(Intent.ACTION_SCREEN_OFF);
        // Tests pass 2100, just past the two-second delay the first test pins down.
        Screens.idle(waitMillis);
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(Soft_Act_To_LounchClock.class.getName());
    }

    @Test
    public void screenOffOpensTheClockTwoSecondsLaterUntilTheServiceStops() {
        // Level 80 of scale 100 with plugged 0 means 80% and on battery, well above the 30%
        // battery-saver limit.
        Screens.battery(80, 0);
        ServiceController<ToShowWatchOnOreo> service = startService();
        send(Intent.ACTION_SCREEN_OFF);
        // Nothing has started at 1900 ms, and the clock has started by 2100 ms, so the delay lies
        // between 1.9 and 2.1 seconds.
        Screens.idle(1900);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        Screens.idle(200);
        Intent clock = shadowOf(app).getNextStartedActivity();
        assertEquals(Soft_Act_To_LounchClock.class.getName(), clock.getComponent().getClassName());
        // Starting an activity from a service's context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((clock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // After destroy, screen-off must no longer open the clock, and no receiver may remain for
        // phone-state broadcasts.
        service.destroy();
        assertFalse(clockAfterScreenOff(2100));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).isEmpty());
    }

    @Test
    public void beforeOreoTheStartedServiceKeepsRunningAndShowsTheClock() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so setting it to N_MR1 (API 25) sends the switch down its
        // pre-Oreo path, where the started intent names Service_Toshow_Watch. The finally block
        // restores the real value so other tests keep their SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            Screens.battery(80, 0);
            Service_Toshow_Watch service = startService(Service_Toshow_Watch.class).get();
            Screens.idle(0);
            // The pre-Oreo service must still be running after its start work has idled, not
            // stopped by its own stopSelf.
            assertFalse(shadowOf(service).isStoppedBySelf());
            assertTrue(clockAfterScreenOff(2100));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void batterySaverHoldsTheClockBackAtThirtyPercentOrLess() {
        // 30% with the saver off shows the clock, and 30% with the saver on holds it back. 31%
        // shows it again with the saver still on, so the limit includes 30. Both the setting and
        // the level are changed while the service runs.
        Screens.battery(30, 0);
        startService();
        assertTrue(clockAfterScreenOff(2100));
        preference.setBabttery_mode(true);
        assertFalse(clockAfterScreenOff(2100));
        Screens.battery(31, 0);
        assertTrue(clockAfterScreenOff(2100));
    }

    @Test
    public void aRingingOrOngoingCallHoldsTheClockBack() {
        Screens.battery(80, 0);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The call is already ringing when the service starts, so the service must read the
        // current call state. Later states arrive only as phone-state broadcasts.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        startService();
        assertFalse(clockAfterScreenOff(2100));
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(clockAfterScreenOff(2100));
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(clockAfterScreenOff(2100));
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(clockAfterScreenOff(2100));
    }

    @Test
    public void chargingOptionsFollowTheChargerPluggedBeforeOrAfterTheStart() {
        // Plugged 1 is BatteryManager.BATTERY_PLUGGED_AC. Option 2 shows the clock while plugged
        // and hides it after disconnect. Option 3 shows it unplugged and hides it once connected
        // again. Option 1 shows it while plugged.
        Screens.battery(80, 1);
        preference.setCharg_Optios(2);
        startService();
        assertTrue(clockAfterScreenOff(2100));
        send(Intent.ACTION_POWER_DISCONNECTED);
        assertFalse(clockAfterScreenOff(2100));
        preference.setCharg_Optios(3);
        assertTrue(clockAfterScreenOff(2100));
        send(Intent.ACTION_POWER_CONNECTED);
        assertFalse(clockAfterScreenOff(2100));
        preference.setCharg_Optios(1);
        assertTrue(clockAfterScreenOff(2100));
    }

    @Test
    public void withASecureLockTheClockWaitsForTheLockUnlessTheScreenComesBack() {
        Screens.battery(80, 0);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsDeviceSecure(true);
        // The device is secure, and Settings.Secure holds a 5000 ms lock-after-timeout.
        // setIsScreenLocked(true) is the setting that makes the clock wait for the lock.
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        preference.setIsScreenLocked(true);
        startService();

        // In restricted input mode the keyguard counts as already locked, so the clock comes after
        // the usual two seconds.
        shadowOf(keyguard).setInRestrictedInputMode(true);
        assertTrue(clockAfterScreenOff(2100));

        shadowOf(keyguard).setInRestrictedInputMode(false);
        // Not yet locked, nothing starts within 2.1 s. After another 5 s, which is the lock
        // timeout, the clock starts.
        assertFalse(clockAfterScreenOff(2100));
        Screens.idle(5000);
        assertEquals(Soft_Act_To_LounchClock.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The screen comes back on 3 s after turning off, which is before the 5 s timeout. Even 5
        // s later nothing starts, so turning the screen on cancels the pending clock.
        send(Intent.ACTION_SCREEN_OFF);
        Screens.idle(3000);
        send(Intent.ACTION_SCREEN_ON);
        Screens.idle(5000);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
