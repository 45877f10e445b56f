/*
 * Exercises the main screen's drawer entries and their intents, its hidden banner container and
 * its Xiaomi-only permission item. It also covers the switch that asks for phone-state and
 * draw-over permissions before it starts ToShowWatchOnOreo. Grants are made on Robolectric shadows
 * and results are handed to the activity's callbacks directly, so the steps run in the order a
 * device would deliver them. The saved service flag in CustomizeSharedPreference is read after
 * each step to tell whether the switch left the service on.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.ToShowWatchOnOreo;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.CustomizeSettingsClockActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.NewStyleMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

// The main screen's drawer and banner slot, and the always-on display switch.
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Opens the drawer, taps the item, then advances the main looper 400 ms so work posted with a
     * delay up to that long runs; it returns null if nothing was started.
     */
    static Intent tapDrawerItem(NewStyleMainActivity main, int item) {
        main.findViewById(R.id.iv_drawer).performClick();
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinksAndTheBannerSlotStaysHidden() {
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.banner_container).getVisibility());
        // The passion heading must be painted with a gradient shader.
        assertNotNull(((android.widget.TextView) main.findViewById(R.id.tv_passion)).getPaint().getShader());

        assertEquals(Soft_Act_To_LounchClock.class.getName(), tapDrawerItem(main, R.id.ll_preview).getComponent().getClassName());
        assertEquals(CustomizeSettingsClockActivity.class.getName(), tapDrawerItem(main, R.id.ll_settings).getComponent().getClassName());
        // Rate, more apps and privacy must each open an ACTION_VIEW link whose scheme starts with
        // "http", which covers https too.
        for (int link : new int[]{R.id.ll_rateus, R.id.ll_moreapps, R.id.ll_privacy}) {
            Intent intent = tapDrawerItem(main, link);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getData().getScheme().startsWith("http"));
        }
    }

    @Test
    public void switchWalksThePermissionsThenStartsAndStopsTheService() {
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        CustomizeSharedPreference preference = new CustomizeSharedPreference(main);
        // With neither permission held, the first tap shows the permission panel and its draw-over
        // row instead of starting the service.
        main.findViewById(R.id.btn_Firstservice).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_permission).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_drawover).getVisibility());

        // step 1: the phone-state permission is asked for, then granted as the system would
        main.findViewById(R.id.btn_givePermission).performClick();
        // Robolectric does not answer the request itself, so the grant is set on the application
        // shadow and the callback is called with request code 1.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // step 2: the overlay dialog sends the user to the system's overlay settings
        clickPositive();
        // Settings is opened for a result; setting canDrawOverlays and then delivering the result
        // mimics coming back with the permission on, which starts the service and hides the panel.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(settings, 0, null);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ToShowWatchOnOreo.class.getName(), service.getComponent().getClassName());
        assertTrue(preference.getClock_mainservice());
        assertEquals(View.GONE, main.findViewById(R.id.rel_permission).getVisibility());

        // A tap while the service runs stops it and clears the saved flag.
        main.findViewById(R.id.btn_Firstservice).performClick();
        assertEquals(ToShowWatchOnOreo.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(preference.getClock_mainservice());
    }

    @Test
    public void withBothPermissionsTheServiceStartsOnResumeAndOnTheSwitch() {
        // Both permissions are held before setup, so resuming the screen alone starts the service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        // coming to the screen with both held starts it; the toggle then stops it
        assertTrue(new CustomizeSharedPreference(main).getClock_mainservice());
        main.findViewById(R.id.btn_Firstservice).performClick();
        main.findViewById(R.id.btn_Firstservice).performClick();
        // Off and then on again leaves the flag true.
        assertTrue(new CustomizeSharedPreference(main).getClock_mainservice());
        assertEquals(View.GONE, main.findViewById(R.id.rel_permission).getVisibility());

        // switched off, it stays off when the app is opened again
        main.findViewById(R.id.btn_Firstservice).performClick();
        Robolectric.buildActivity(NewStyleMainActivity.class).setup();
        // A new preference object on the first activity's context reads the same stored value the
        // rebuilt screen saw.
        assertFalse(new CustomizeSharedPreference(main).getClock_mainservice());
    }

    @Test
    public void onXiaomiTheSettingsPermissionItemOpensTheMiuiEditor() {
        // Set before setup, since the icon's visibility is checked right after the screen is
        // built.
        ShadowBuild.setManufacturer("Xiaomi");
        NewStyleMainActivity main = Robolectric.buildActivity(NewStyleMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_setting_per).getVisibility());
        main.findViewById(R.id.iv_setting_per).performClick();
        clickPositive();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(main).getNextStartedActivity().getAction());
    }

    /**
     * Clicks the positive button of the latest dialog, whether it is a framework or an AppCompat
     * AlertDialog, then idles the main looper so work posted by the click runs; any other dialog
     * type fails the cast.
     */
    static void clickPositive() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
