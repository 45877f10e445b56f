/*
 * Walks a first launch from start to finish. The privacy screen opens its policy link, and its
 * start button moves to the splash and finishes the privacy screen. The splash starts the main
 * screen once two seconds of main-looper time pass. A second privacy screen then finishes at once
 * and goes straight to the splash. That last step relies on the acceptance stored by the earlier
 * start tap, because Robolectric keeps preferences for the whole test.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.MurshadPrivacyPolicyActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.Soft_SplashActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.NewStyleMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// The privacy screen, the splash, the main screen, and a second launch past the policy.
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void acceptingThePolicyLeadsToTheMainScreenAndIsRemembered() {
        MurshadPrivacyPolicyActivity privacy = Robolectric.buildActivity(MurshadPrivacyPolicyActivity.class).setup().get();
        privacy.findViewById(R.id.tv_read_policy).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // splash intent.
        Intent link = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());

        privacy.findViewById(R.id.btn_start).performClick();
        Intent splash = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Soft_SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(privacy.isFinishing());

        Soft_SplashActivity splashActivity = Robolectric.buildActivity(Soft_SplashActivity.class, splash).setup().get();
        // Advances the paused main looper's clock by two seconds, so work the splash posts with a
        // delay of up to two seconds runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(NewStyleMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen only has to set up from the splash's intent without throwing.
        Robolectric.buildActivity(NewStyleMainActivity.class, main).setup();

        MurshadPrivacyPolicyActivity again = Robolectric.buildActivity(MurshadPrivacyPolicyActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(Soft_SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
