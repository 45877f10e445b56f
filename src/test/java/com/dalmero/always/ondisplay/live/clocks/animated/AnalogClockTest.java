/*
 * Runs the analog flow under Robolectric with native graphics so that drawn pixels can be read.
 * The flow goes from the main screen through the designer to the preview, then to the saved clock
 * on the clock screen. Each screen is reached with Screens.next after the handler that opens it,
 * and saved results are read back through a fresh CustomizeSharedPreference. ConstantsAll's static
 * state outlives each test, so @Before resets the fields these tests rely on. Ads are replaced by
 * reflection with fakes that fail at once, to check that each flow still moves on.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.NotiListnerService;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.ApplyActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.NewStyleMainActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.StylishClockActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;


// The analog designer, the preview and the analog clock on the clock screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalogClockTest {
    /**
     * The ARGB colour, at full alpha, expected wherever only the red dial is drawn.
     */
    static final int RED_DIAL = 0xFFC62828;

    /**
     * These are the same values as ConstantsAll's initial fields, since an earlier test may have
     * toggled them.
     */
    @Before
    public void designerDefaults() {
        ConstantsAll.isShowDate = true;
        ConstantsAll.isShowBattery = false;
        ConstantsAll.isShowNotifi = false;
        ConstantsAll.selectedGraident = 0;
    }

    @Test
    public void designerOpensWithTheChosenDialAndItsTogglesApplyToThePreview() {
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        // The click handler is called directly with a null view.
        main.AnlogClockTwo(null);
        StylishClockActivity designer = Screens.next(main, StylishClockActivity.class);
        View clock = designer.findViewById(R.id.clock);
        // Near the left edge only the dial shows, so the pixel is red. The point just above the
        // centre is red in the clock-screen test, where the hands are hidden, so here the hands
        // cover it.
        assertEquals(RED_DIAL, Screens.pixel(clock, 10, clock.getHeight() / 2));
        assertNotEquals(RED_DIAL, Screens.pixel(clock, clock.getWidth() / 2, clock.getHeight() / 2 - 2));

        // The analog toggle hides the drawn clock and shows the bare dial; this later saves the
        // hands as hidden.
        designer.findViewById(R.id.rel_analogshow).performClick();
        assertEquals(View.VISIBLE, designer.findViewById(R.id.iv_justdial).getVisibility());
        assertEquals(View.INVISIBLE, clock.getVisibility());
        // Each of the next toggles flips one element: the digital clock is hidden, the date is
        // hidden and the battery is shown.
        designer.findViewById(R.id.rel_digit_clockshow).performClick();
        assertEquals(View.GONE, designer.findViewById(R.id.DigitalClock_ana).getVisibility());
        designer.findViewById(R.id.rel_dateshow_ana).performClick();
        assertEquals(View.GONE, designer.findViewById(R.id.tv_date).getVisibility());
        designer.findViewById(R.id.rel_batteryshow_ana).performClick();
        assertEquals(View.VISIBLE, designer.findViewById(R.id.rel_battery).getVisibility());

        // without notification access the toggle sends the user to grant it
        designer.findViewById(R.id.rel_notifiyshow_ana).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(designer).getNextStartedActivity().getAction());
        // After Screens.listenerRunning, the same click switches notifications on instead of
        // opening settings.
        Screens.listenerRunning();
        designer.findViewById(R.id.rel_notifiyshow_ana).performClick();
        assertTrue(ConstantsAll.isShowNotifi);
        assertEquals(View.VISIBLE, designer.findViewById(R.id.iv_notifi).getVisibility());

        ListView gradients = designer.findViewById(R.id.lv_gridents_ana);
        TextView date = designer.findViewById(R.id.tv_date);
        android.graphics.Shader before = date.getPaint().getShader();
        // Clicks the fourth gradient; the date's paint must then hold a different shader object,
        // compared by identity.
        gradients.performItemClick(gradients.getChildAt(3), 3, 3);
        assertEquals(3, ConstantsAll.selectedGraident);
        assertFalse(before == date.getPaint().getShader());

        // With both permissions granted, ApplyClock leads to the preview.
        Screens.grantBothPermissions();
        designer.ApplyClock(null);
        ApplyActivity preview = Screens.next(designer, ApplyActivity.class);
        // The toggles are already saved when the preview opens, before anything is applied; the
        // dial and hands are saved only by the preview's apply button.
        CustomizeSharedPreference preference = new CustomizeSharedPreference(designer);
        assertFalse(preference.getShowDate());
        assertTrue(preference.getShowBattery());
        assertTrue(preference.getNoti_service());
        assertEquals(3, preference.getSelectedGraident());
        // False because the analog toggle earlier hid the hands.
        assertFalse(preference.getShowNeddleAnalog());

        preview.findViewById(R.id.btn_apply).performClick();
        // Apply saves the designer's choices: the dial for AnlogClockTwo is flat_face_red, whose
        // red fills the test pixels, and its hour hand is custom_hour.
        assertEquals("analog", preference.getApplyClok());
        assertEquals(R.drawable.flat_face_red, preference.getDialAnlogClock());
        assertEquals(R.drawable.custom_hour, preference.getHourAnlogClock());
        assertTrue(preview.isFinishing());
        // Closing the preview also clears isPreview.
        assertFalse(ConstantsAll.isPreview);
    }

    @Test
    public void previewCancelAndBackLeaveWithoutSaving() {
        // Granted first so that ApplyClock reaches the preview.
        Screens.grantBothPermissions();
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        main.AnlogClockThree(null);
        StylishClockActivity designer = Screens.next(main, StylishClockActivity.class);
        CustomizeSharedPreference preference = new CustomizeSharedPreference(designer);

        designer.ApplyClock(null);
        ApplyActivity preview = Screens.next(designer, ApplyActivity.class);
        // The preview shows the clock through AmoledAnalogClockFrag in rel_coantiner.
        assertTrue(preview.getSupportFragmentManager().findFragmentById(R.id.rel_coantiner)
                instanceof com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.AmoledAnalogClockFrag);
        // Cancel and Back each close the preview.
        preview.findViewById(R.id.btn_cancel).performClick();
        assertTrue(preview.isFinishing());

        designer.ApplyClock(null);
        preview = Screens.next(designer, ApplyActivity.class);
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertFalse(ConstantsAll.isPreview);
        // The dial stays at its default because neither way of leaving saved it.
        assertEquals(R.drawable.stylishbg_1, preference.getDialAnlogClock());
    }

    // interstitials that load and then fail to show, as an expired one does
    static class FailingInterstitial extends InterstitialAd {
        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            // Reports the show failure as soon as the callback is set, before any show call.
            callback.onAdFailedToShowFullScreenContent(new AdError());
        }
    }

    static class FailingMaxInterstitial extends MaxInterstitialAd {
        FailingMaxInterstitial() {
            super("", null);
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void setListener(MaxAdListener listener) {
            // Reports the display failure at once, with no ad and no error.
            listener.onAdDisplayFailed(null, null);
        }
    }

    @Test
    public void adsThatFailToShowStillOpenTheDesignerAndPreviewAndLetThePreviewClose() {
        Screens.grantBothPermissions();
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        // Each screen's interstitial field is replaced by reflection with a fake that fails.
        ReflectionHelpers.setField(main, "mInterstitialAd", new FailingInterstitial());
        main.AnlogClockThree(null);
        StylishClockActivity designer = Screens.next(main, StylishClockActivity.class);
        // The designer keeps its AppLovin interstitial inside notificationEnableDisable_obj, so
        // the fake goes there.
        Object toggles = ReflectionHelpers.getField(designer, "notificationEnableDisable_obj");
        ReflectionHelpers.setField(toggles, "mInterstitialApplovin", new FailingMaxInterstitial());
        designer.ApplyClock(null);
        ApplyActivity preview = Screens.next(designer, ApplyActivity.class);
        ReflectionHelpers.setField(preview, "mInterstitialAd", new FailingInterstitial());
        preview.findViewById(R.id.btn_cancel).performClick();
        // Reaching each screen and then closing the preview shows that the failed ads do not stall
        // the flow.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void clockScreenShowsTheSavedAnalogClockAndClosesOnTouchAndVolumeDown() {
        // The saved clock is set up directly in the preferences, and Screens.battery reports a
        // level of 77.
        CustomizeSharedPreference preference = new CustomizeSharedPreference(RuntimeEnvironment.getApplication());
        preference.setApplyClock("analog");
        preference.setDialAnlogClock(R.drawable.flat_face_red);
        preference.setShowNeddleAnalog(false);
        preference.setShowBattery(true);
        Screens.battery(77, 0);

        Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        View clock = screen.findViewById(R.id.clock);
        // With the hands hidden, the red dial shows at the centre, unlike in the designer test.
        assertEquals(RED_DIAL, Screens.pixel(clock, clock.getWidth() / 2, clock.getHeight() / 2 - 2));
        // The battery text shows the reported level as a percentage.
        assertEquals("77%", ((TextView) screen.findViewById(R.id.txt_battery_ana)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_battery).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_date).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.tv_date)).getText().length() > 0);

        // Back is consumed and does not close the clock screen; volume down does close it.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(screen.isFinishing());

        Soft_Act_To_LounchClock touched = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
        // A single down event at (10, 10) is enough to close the screen.
        touched.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(touched.isFinishing());
        // Showing the analog clock sets applied_Clock, so ReadAllNotificatio passes its list to
        // the analog fragment.
        assertEquals("analog", NotiListnerService.applied_Clock);
    }
}
