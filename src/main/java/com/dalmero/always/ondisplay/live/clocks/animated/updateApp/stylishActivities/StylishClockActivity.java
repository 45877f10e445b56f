/*
 * Shows a clock customization screen with an analog clock, a digital clock, the date and the
 * battery level, and lets the user pick a gradient that paints the text and battery icon. onCreate
 * runs its setup in a fixed order: it binds the views, attaches the toggle and list listeners,
 * builds the battery and date helpers, and finally applies the gradient at
 * ConstantsAll.selectedGraident. Two toggles flip preference flags and switch which clock view is
 * visible. ApplyClock checks phone-state and overlay permissions, then either hands "analog" to
 * the notification helper or opens the permission screen.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc.MAnageBatteryStat;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.ClockViewPocket_Soft;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.Soft_ChronoView;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.TakePermitActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.NotificationEnableDisable;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylisAdapters.GridentListAdapter;

public class StylishClockActivity extends AppCompatActivity {

    RelativeLayout relShowDate, relShowBattery;
    TextView tvDate;
    RelativeLayout relBattery;
    ImageView ivBattery;
    ListView listViewGridients;
    Soft_ChronoView digitalClock;
    TextView tvBattery;
    RelativeLayout relShowDigi, relShowAnalog;
    ClockViewPocket_Soft ivJustDial, pocketClockView_obj;

    CustomizeSharedPreference sharedPreference_obj;

    MAnageBatteryStat mAnageBatteryStat_obj;

    NotificationEnableDisable notificationEnableDisable_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stylish_clock);

        initlization();
        handleInfoClicks();
        gridentHandling();
        handleBatteryDate();
        // This call uses the bound views, so it must come after initlization. selectedGraident
        // must be a valid index into listGraidents.
        applyColorEffect(ConstantsAll.listGraidents[ConstantsAll.selectedGraident]);
    }

    void initlization() {
        relShowDate = findViewById(R.id.rel_dateshow_ana);
        relShowBattery = findViewById(R.id.rel_batteryshow_ana);

        tvDate = findViewById(R.id.tv_date);

        relBattery = findViewById(R.id.rel_battery);
        ivBattery = findViewById(R.id.img_battery_ana);

        listViewGridients = findViewById(R.id.lv_gridents_ana);
        digitalClock = findViewById(R.id.DigitalClock_ana);

        tvBattery = findViewById(R.id.txt_battery_ana);

        relShowDigi = findViewById(R.id.rel_digit_clockshow);
        relShowAnalog = findViewById(R.id.rel_analogshow);

        ivJustDial = findViewById(R.id.iv_justdial);


        sharedPreference_obj = new CustomizeSharedPreference(this);

        pocketClockView_obj = findViewById(R.id.clock);
        // The full clock gets the configured dial, hour and minute drawables plus a fixed red
        // second hand, while ivJustDial uses the same dial with empty hands. The code keeps
        // exactly one of the two visible.
        pocketClockView_obj.setClock_drawables(ConstantsAll.clock_dial, ConstantsAll.clock_hour, ConstantsAll.clock_minute, R.drawable.flat_red_scnd);
        pocketClockView_obj.setVisibility(View.VISIBLE);
        ivJustDial.setClock_drawables(ConstantsAll.clock_dial, R.drawable.empty_hand, R.drawable.empty_hand, R.drawable.empty_hand);
        ivJustDial.setVisibility(View.INVISIBLE);
        // Both flags are reset to true on every create, so each toggle's first tap always hides,
        // whatever was saved before.
        sharedPreference_obj.setShowNeddleAnalog(true);
        sharedPreference_obj.setShowNeddleDigi(true);

    }

    void handleInfoClicks() {
        relShowAnalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the stored flag, where true means the hands are shown. Going to
                // false shows the dial-only view with the shadow_new_sel background. Going to true
                // restores the full clock and the btn_seleected background.
                if (sharedPreference_obj.getShowNeddleAnalog()) {
                    sharedPreference_obj.setShowNeddleAnalog(false);
                    relShowAnalog.setBackgroundResource(R.drawable.shadow_new_sel);
                    ivJustDial.setVisibility(View.VISIBLE);
                    pocketClockView_obj.setVisibility(View.INVISIBLE);
                } else {
                    sharedPreference_obj.setShowNeddleAnalog(true);
                    relShowAnalog.setBackgroundResource(R.drawable.btn_seleected);
                    pocketClockView_obj.setVisibility(View.VISIBLE);
                    ivJustDial.setVisibility(View.INVISIBLE);
                }
            }
        });

        relShowDigi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sharedPreference_obj.getShowNeddleDigi()) {
                    sharedPreference_obj.setShowNeddleDigi(false);
                    relShowDigi.setBackgroundResource(R.drawable.shadow_new_sel);
                    // GONE rather than INVISIBLE, so the digital clock gives up its layout space
                    // while it is hidden.
                    digitalClock.setVisibility(View.GONE);
                } else {
                    sharedPreference_obj.setShowNeddleDigi(true);
                    relShowDigi.setBackgroundResource(R.drawable.btn_seleected);
                    digitalClock.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * Both READ_PHONE_STATE and, from Android Q on, overlay permission are required; if either is
     * missing, TakePermitActivity opens instead. The helper used here is created by
     * handleBatteryDate during onCreate.
     */
    public void ApplyClock(View view) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && checkDrawPermission()) {

            notificationEnableDisable_obj.ApplyClock("analog");
        } else {
            startActivity(new Intent(this, TakePermitActivity.class));
        }
    }


    /**
     * Below Android Q this returns true without checking; from Q on it returns the result of
     * Settings.canDrawOverlays.
     */
    public boolean checkDrawPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(this)) {
                return false;
            }

        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the helper only once handleBatteryDate has created it.
        if (notificationEnableDisable_obj != null) {
            notificationEnableDisable_obj.onResume();
        }
    }

    void gridentHandling() {
        final GridentListAdapter gridentListAdapter = new GridentListAdapter(this);
        listViewGridients.setAdapter(gridentListAdapter);
        listViewGridients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {

                // The position is stored globally before notifyDataSetChanged, so the adapter's
                // getView moves the highlight. Tapping row 2, for example, paints with
                // listGraidents[2] and highlights row 2.
                ConstantsAll.selectedGraident = position;
                applyColorEffect(ConstantsAll.listGraidents[position]);
                gridentListAdapter.notifyDataSetChanged();
            }
        });
    }

    // Paints the clock, date, battery text and battery icon with the given gradient image
    void applyColorEffect(int img) {

        tvDate.invalidate();
        tvBattery.invalidate();
        ivBattery.invalidate();
        // The bitmap acts as a shader, clamped horizontally and repeated vertically. Text wider
        // than the image takes the edge column's colours, and taller text tiles the image
        // downward.
        Bitmap image = BitmapFactory.decodeResource(getResources(), img);
        Shader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        digitalClock.getPaint().setShader(shader);
        tvDate.getPaint().setShader(shader);
        // The battery icon's background must be a BitmapDrawable; otherwise the cast on the next
        // line throws a ClassCastException.
        tvBattery.getPaint().setShader(shader);
        ((BitmapDrawable) ivBattery.getBackground()).getPaint().setShader(shader);
    }

    void handleBatteryDate() {


        // The notification helper gets the date and battery rows and text views, and onResume and
        // ApplyClock later call into it.
        notificationEnableDisable_obj = new NotificationEnableDisable(this,
                relShowDate, relShowBattery
                , tvBattery, tvDate, relBattery);


        // The date text is set once here and is not refreshed by this class afterwards.
        mAnageBatteryStat_obj = new MAnageBatteryStat(this, tvBattery, sharedPreference_obj);
        tvDate.setText(mAnageBatteryStat_obj.set_date());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAnageBatteryStat_obj is created in onCreate through handleBatteryDate, so it is
        // assigned by the time this runs, and its teardown follows super.onDestroy.
        mAnageBatteryStat_obj.onDestory();
    }
}
