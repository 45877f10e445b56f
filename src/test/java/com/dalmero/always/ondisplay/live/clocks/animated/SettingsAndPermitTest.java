/*
 * Robolectric tests for the settings and permission screens. One test clicks the settings controls
 * and reads back, through CustomizeSharedPreference, the values that ScreenOffServiceTest shows
 * the service obeys; it then rebuilds the screen to see them restored. The other starts at the
 * designer's apply action without permissions and follows the permission screen through both
 * grants until it finishes itself.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.CustomizeSettingsClockActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.TakePermitActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.StylishClockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

// The settings screen and the permission screen.
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPermitTest {

    @Test
    public void settingsScreenSavesWhatTheServiceReadsAndShowsItAgain() {
        CustomizeSettingsClockActivity settings = Robolectric.buildActivity(CustomizeSettingsClockActivity.class).setup().get();
        CustomizeSharedPreference preference = new CustomizeSharedPreference(settings);
        // With nothing stored, the charging group starts on "always".
        assertEquals(R.id.rb_charge_always, ((RadioGroup) settings.findViewById(R.id.rg_charging)).getCheckedRadioButtonId());
        // Each click writes at once, with no save step. rb_charge_not stores 3 and rb_charge_only
        // stores 2, the codes ScreenOffServiceTest uses for clock-off-charger and clock-on-charger
        // only.
        settings.findViewById(R.id.cb_battery_saver).performClick();
        settings.findViewById(R.id.cb_wait_lock).performClick();
        settings.findViewById(R.id.rb_charge_not).performClick();
        assertTrue(preference.getBabttery_mode());
        assertTrue(preference.getIsScreenLocked());
        assertEquals(3, preference.getCharg_Optios());
        settings.findViewById(R.id.rb_charge_only).performClick();
        assertEquals(2, preference.getCharg_Optios());

        // A fresh activity must check the same boxes and radio from the store. A second click on
        // battery saver clears it, so the box toggles the stored value rather than only setting
        // it.
        CustomizeSettingsClockActivity again = Robolectric.buildActivity(CustomizeSettingsClockActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_battery_saver)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_wait_lock)).isChecked());
        assertEquals(R.id.rb_charge_only, ((RadioGroup) again.findViewById(R.id.rg_charging)).getCheckedRadioButtonId());
        again.findViewById(R.id.cb_battery_saver).performClick();
        assertFalse(preference.getBabttery_mode());
    }

    @Test
    public void applyWithoutPermissionsOpensThePermissionScreenWhichClosesOnceBothAreHeld() {
        StylishClockActivity designer = Robolectric.buildActivity(StylishClockActivity.class).setup().get();
        // This calls the click handler with a null view. With neither permission granted, it opens
        // TakePermitActivity instead of applying.
        designer.ApplyClock(null);
        Intent permit = shadowOf(designer).getNextStartedActivity();
        assertEquals(TakePermitActivity.class.getName(), permit.getComponent().getClassName());

        ActivityController<TakePermitActivity> controller = Robolectric.buildActivity(TakePermitActivity.class, permit).setup();
        TakePermitActivity activity = controller.get();
        activity.findViewById(R.id.btn_phone_state).performClick();
        // The button requests READ_PHONE_STATE. Robolectric neither grants on request nor calls
        // back, so the test grants the permission and delivers the result itself with request code
        // 1.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once phone state is held, its button hides, but the screen stays open because the
        // overlay permission is still missing.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_phone_state).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_overlay).performClick();
        // The overlay cannot be requested at runtime, so the button sends the user to the system's
        // manage-overlay screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming stands in for coming back from the system screen. On resume the
        // activity checks again and finishes, since both permissions are now held.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
