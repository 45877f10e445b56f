/*
 * Each button starts one grant flow: a runtime request for READ_PHONE_STATE, or the system overlay
 * settings page for this package. checkPermissions reads both grants again, shows only the buttons
 * still needed and closes the screen once nothing is missing. It runs on every resume and after
 * every permission dialog.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalmero.always.ondisplay.live.clocks.animated.R;

/**
 * Asks for what showing the clock needs: the phone-state permission and drawing over other apps.
 * Each button shows while its permission is missing; the screen closes once both are held.
 */
public class TakePermitActivity extends AppCompatActivity {
    View btnPhoneState, btnOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_permit);
        btnPhoneState = findViewById(R.id.btn_phone_state);
        btnOverlay = findViewById(R.id.btn_overlay);
        btnPhoneState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result callback does not check request code 1; any result just triggers a
                // recheck.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        });
        btnOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings page returns no result, so the recheck after it comes from
                // onResume.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first display and any grant made in system settings while the
        // screen was away.
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissions();
    }

    void checkPermissions() {
        boolean phoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        // Before Android Q the overlay grant is treated as held and is not checked.
        boolean overlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(this);
        btnPhoneState.setVisibility(phoneState ? View.GONE : View.VISIBLE);
        btnOverlay.setVisibility(overlay ? View.GONE : View.VISIBLE);
        // If both are already held at the first resume, the screen closes at once.
        if (phoneState && overlay) finish();
    }
}
