/*
 * Helpers that do for the tests what the user or the system would, all through Robolectric's
 * application and its paused main looper. Each one that sends a broadcast also idles the looper,
 * so receivers have run before it returns. The activity helper checks which screen was started and
 * builds that very intent into a shown activity.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.NotiListnerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Collections;

// What the tests do as the user or the system would: permissions, the battery, taps that open screens.
final class Screens {

    static void grantBothPermissions() {
        // This grants READ_PHONE_STATE at runtime and reports the overlay permission
        // (Settings.canDrawOverlays) as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    static void battery(int level, int plugged) {
        // Scale 100 makes level a percentage; for example, level 30 is 30%. Plugged 0 means on
        // battery.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        // A sticky broadcast stays with the system, so a battery receiver registered later, such
        // as the one in a service started afterwards, gets this value at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        idle(0);
    }

    // the system lists the notification listener among the running services
    static void listenerRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(RuntimeEnvironment.getApplication(), NotiListnerService.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // This replaces the shadow's running-service list with exactly one entry, naming
        // NotiListnerService.
        shadowOf(manager).setServices(Collections.singletonList(info));
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then. With 0,
        // only tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // the activity that the screen started, built and shown
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the actual intent when nothing started or a different class did.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // Builds the activity from the started intent so its extras reach onCreate, and runs it
        // through create, start, resume and visible.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static int pixel(View view, int x, int y) {
        // The view must already be laid out, because createBitmap throws for a width or height of
        // 0. The result is an ARGB colour int.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
