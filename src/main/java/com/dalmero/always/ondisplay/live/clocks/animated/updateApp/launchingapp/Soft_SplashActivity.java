/*
 * Shows the splash layout for SPLASH_MS, then starts NewStyleMainActivity and finishes itself.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities.NewStyleMainActivity;

/**
 * Shows the app's name for a moment, then opens the main screen and closes.
 */
public class Soft_SplashActivity extends AppCompatActivity {
    static final long SPLASH_MS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A Handler created here uses the main thread's looper, so the runnable runs on the UI
        // thread 1.5 s later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Soft_SplashActivity.this, NewStyleMainActivity.class));
                // Finishing removes the splash from the back stack, so Back on the main screen
                // does not return here.
                finish();
            }
        }, SPLASH_MS);
    }
}
