/*
 * Shows a one-time privacy consent screen and remembers acceptance in a private SharedPreferences
 * flag wrapped by the inner PrivacyShared class. On each launch onCreate reads the flag: if it is
 * already set, it starts Soft_SplashActivity and finishes at once. Otherwise the user stays here
 * until getAllowed stores the flag and moves on the same way, while PrivacyRead opens the policy
 * page in a viewer. Two helpers report overlay and phone-state permission status.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.Soft_SplashActivity;

public class MurshadPrivacyPolicyActivity extends Activity {
    Button btnDone;
    boolean isPrivacyAllow = false;
    PrivacyShared sharedPrefs_obj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_privacy_policy);
        sharedPrefs_obj = new PrivacyShared(this);
        // The flag defaults to false, so a fresh install or cleared data always shows this screen.
        if (sharedPrefs_obj.getFirstTerm()) {
            Intent intent = new Intent(this, Soft_SplashActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the splash does not
            // return here.
            finish();
        }
        btnDone = findViewById(R.id.btn_start);
    }

    public void getAllowed(View view) {
        // commit writes synchronously, so the acceptance is on disk before the next screen starts.
        sharedPrefs_obj.setFirstTerm(true);
        Intent intent = new Intent(this,Soft_SplashActivity.class);
        startActivity(intent);
        finish();
    }

    public void PrivacyRead(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://docs.example/privacy-policy"));
        startActivity(i);

    }

    /**
     * Below Android Q this reports true without checking; from Q onward it asks Settings whether
     * this app may draw overlays.
     */
    public boolean checkDrawPermission() {

        boolean canDrawOverlays = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            canDrawOverlays = Settings.canDrawOverlays(this);
        }

        return canDrawOverlays;
    }

    private boolean readPhoneState(){

        return ContextCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public class PrivacyShared {

        SharedPreferences prefs;
        SharedPreferences.Editor editor;

        public PrivacyShared(Context context) {

            // The file name and key must stay unchanged, or users who already accepted would see
            // the consent screen again.
            prefs = context.getSharedPreferences("Privacy_stylishstaramoled", Context.MODE_PRIVATE);
            editor = prefs.edit();

        }

        public void setFirstTerm(boolean result) {
            editor.putBoolean("privacy_murshadamoled", result);
            editor.commit();
        }

        public boolean getFirstTerm() {
            return prefs.getBoolean("privacy_murshadamoled", false);
        }
    }
}
