/*
 * Shows a preview of one digital clock style and lets the user tune it before applying it.
 * onCreate finds the views, wires the date and battery toggles and the gradient list, and builds
 * NotificationEnableDisable around the same views. It then shows the one clock view picked by
 * ConstantsAll.digiClockName and paints everything with the gradient at the shared static index
 * ConstantsAll.selectedGraident. The apply button needs the phone-state and overlay permissions:
 * with both it hands over to NotificationEnableDisable, and otherwise it opens TakePermitActivity.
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
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.safedk.android.utils.Logger;
import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.SoftChronoNote8;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.SoftChrononote9;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.Soft_ChronoView;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.TakePermitActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.AnimatedGradientTextView;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.FontsForDigitalClocks;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.NotificationEnableDisable;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylisAdapters.GridentListAdapter;

import java.util.Calendar;

public class StylishDigitalActivity extends AppCompatActivity {
    RelativeLayout relShowDate, relShowBattery, relBattery;
    TextView tvDate, tvBattery;
    ImageView ivBattery;
    ListView listViewGridients;
    Soft_ChronoView digitalClock;
    NotificationEnableDisable notificationEnableDisable_obj;
    /**
     * Each flag mirrors the last state its toggle set and flips on every click; they start as date
     * shown and battery hidden.
     */
    boolean isShowDate = true, isShowBattery = false;
    SoftChronoNote8 s8Clock;
    SoftChrononote9 s7Clock;
    CustomizeSharedPreference sharedPreference_obj;
    FontsForDigitalClocks fontsForDigitalClocksobj;
    AnimatedGradientTextView animatedGradientTextViewClock, animatedGradientTextViewClock2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stylish_digital);
        // Must run first, because every later step dereferences the view fields it fills.
        initlization();
        handleInfoClicks();
        gridentHandling();
        // Built only after the views are found, so it receives real views and not nulls.
        notificationEnableDisable_obj = new NotificationEnableDisable(this, relShowDate, relShowBattery, tvBattery, tvDate, relBattery);
        handleDigitalClocks();
        // Reapplies the gradient stored in the static index, so the last choice survives a
        // recreated activity; an index past the end of listGraidents would throw here.
        applyColorEffect(ConstantsAll.listGraidents[ConstantsAll.selectedGraident]);
    }

    void initlization() {
        relShowDate = findViewById(R.id.rel_dateshow_ana);
        relShowBattery = findViewById(R.id.rel_batteryshow_ana);
        tvDate = findViewById(R.id.tv_date);
        relBattery = findViewById(R.id.rel_battery);
        ivBattery = findViewById(R.id.img_battery_ana);
        listViewGridients = findViewById(R.id.lv_gridents_ana);
        digitalClock = findViewById(R.id.DigitalClock_digi);
        tvBattery = findViewById(R.id.txt_battery_ana);
        s7Clock = findViewById(R.id.new_digital_s7clock);
        s8Clock = findViewById(R.id.new_digital_S8clock);
        animatedGradientTextViewClock = findViewById(R.id.tv_animated_clock);
        animatedGradientTextViewClock2 = findViewById(R.id.tv_animated_clock2);
        sharedPreference_obj = new CustomizeSharedPreference(this);
        fontsForDigitalClocksobj = new FontsForDigitalClocks();
    }

    void handleInfoClicks() {
        relShowDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click swaps both the toggle's background drawable and the date's
                // visibility, so the background always matches whether the date is shown.
                if (isShowDate) {
                    relShowDate.setBackgroundResource(R.drawable.shadow_new_sel);
                    isShowDate = false;
                    tvDate.setVisibility(View.GONE);
                } else {
                    relShowDate.setBackgroundResource(R.drawable.btn_seleected);
                    isShowDate = true;
                    tvDate.setVisibility(View.VISIBLE);
                }
            }
        });
        relShowBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowBattery) {
                    relShowBattery.setBackgroundResource(R.drawable.shadow_new_sel);
                    isShowBattery = false;
                    relBattery.setVisibility(View.GONE);
                } else {
                    relShowBattery.setBackgroundResource(R.drawable.btn_seleected);
                    isShowBattery = true;
                    relBattery.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void gridentHandling() {
        final GridentListAdapter gridentListAdapter = new GridentListAdapter(this);
        listViewGridients.setAdapter(gridentListAdapter);
        listViewGridients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored in shared static state before painting, so onCreate and the
                // adapter read the same choice; notifyDataSetChanged then redraws the rows against
                // it.
                ConstantsAll.selectedGraident = position;
                applyColorEffect(ConstantsAll.listGraidents[position]);
                gridentListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * gradientNum is a drawable resource id. One shader built from that bitmap is shared by the
     * date, battery text, battery icon and every clock, so they all show the same gradient.
     */
    void applyColorEffect(int gradientNum) {
        // invalidate only schedules a redraw, which runs after this method returns, so these views
        // draw with the shader set below.
        tvDate.invalidate();
        tvBattery.invalidate();
        ivBattery.invalidate();
        // A new bitmap is decoded on every call, for example on each tap in the gradient list.
        final Bitmap shader_image = BitmapFactory.decodeResource(getResources(), gradientNum);
        // CLAMP stretches the edge pixels beyond the bitmap's width; REPEAT tiles it vertically,
        // so tall text keeps cycling through the gradient.
        final BitmapShader myShader = new BitmapShader(shader_image, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        digitalClock.getPaint().setShader(myShader);
        tvDate.getPaint().setShader(myShader);
        tvBattery.getPaint().setShader(myShader);
        ((BitmapDrawable) ivBattery.getBackground()).getPaint().setShader(myShader);
        // Covers the plain clock again and the two custom clocks through their own applyShader.
        applyShaderOnClocks(myShader);
    }

    void handleDigitalClocks() {
        // One of five names picks the single clock view made visible; any other value shows none,
        // and a null name throws NullPointerException.
        if (ConstantsAll.digiClockName.equals("no7")) {
            Log.i("iaminf", " path digi=== "+sharedPreference_obj.getImage_Path());
            s7Clock.setVisibility(View.VISIBLE);
            // The second argument here is the stored battery level, where the no8 branch passes
            // the clock size.
            s7Clock.set_newdigital_clock(fontsForDigitalClocksobj.set_fonts_list(this, ConstantsAll.digitalClockTypeface), sharedPreference_obj.getBatteryLevel(), sharedPreference_obj.getClock_color_value());
            // Weekday and month-day are joined by a newline; with US English formatting that gives
            // something like "Mon" over "Jan 5", with no year.
            s7Clock.new_digital_date(DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "\n" + DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            s7Clock.new_digital_refresh();
            // This style also hides the separate date and battery views and their two toggles, so
            // they cannot be switched back on.
            relBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            relShowBattery.setVisibility(View.GONE);
            relShowDate.setVisibility(View.GONE);
        } else if (ConstantsAll.digiClockName.equals("no8")) {
            s8Clock.setVisibility(View.VISIBLE);
            s8Clock.set_newdigital_clock(fontsForDigitalClocksobj.set_fonts_list(this, ConstantsAll.digitalClockTypeface), ConstantsAll.digiClockSize, sharedPreference_obj.getClock_color_value());
            // Same date parts as the no7 branch, but on one line joined by a comma.
            s8Clock.new_digital_date(DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "," + DateUtils.formatDateTime(this, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            s8Clock.new_digital_refresh();
        } else if (ConstantsAll.digiClockName.equals("no")) {
            digitalClock.setVisibility(View.VISIBLE);
            digitalClock.setTypeface(fontsForDigitalClocksobj.set_fonts_list(this, ConstantsAll.digitalClockTypeface));
            // With one argument, setTextSize reads the value as scaled pixels (sp).
            digitalClock.setTextSize(ConstantsAll.digiClockSize);
        } else if (ConstantsAll.digiClockName.equals("anim")) {
            animatedGradientTextViewClock.setVisibility(View.VISIBLE);
            animatedGradientTextViewClock.setTypeface(fontsForDigitalClocksobj.set_fonts_list(this, ConstantsAll.digitalClockTypeface));
            animatedGradientTextViewClock.setTextSize(ConstantsAll.digiClockSize);

        } else if (ConstantsAll.digiClockName.equals("anim2")) {
            animatedGradientTextViewClock2.setVisibility(View.VISIBLE);
            animatedGradientTextViewClock2.setTypeface(fontsForDigitalClocksobj.set_fonts_list(this, ConstantsAll.digitalClockTypeface));
            animatedGradientTextViewClock2.setTextSize(ConstantsAll.digiClockSize);

        }
    }

    void applyShaderOnClocks(Shader shader) {
        digitalClock.getPaint().setShader(shader);
        s7Clock.applyShader(shader);
        s8Clock.applyShader(shader);
    }

    /**
     * Click handler for the apply button; it passes the clock only when both permission checks
     * succeed.
     */
    public void ApplyDigitalClock(View view) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && checkDrawPermission()) {
            notificationEnableDisable_obj.ApplyClock("digital");
        } else {
            // Without either permission the user goes to the permission screen; returning brings
            // onResume, and the button must be pressed again.
            StylishDigitalActivity.safedk_StylishDigitalActivity_startActivity(StylishDigitalActivity.this, new Intent(StylishDigitalActivity.this, TakePermitActivity.class));
        }
    }

    /**
     * From Android 10 (Q) the overlay permission is queried; below that level true is returned
     * without asking the system.
     */
    public boolean checkDrawPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Settings.canDrawOverlays(this);
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards onResume from running before onCreate has built the object.
        if (notificationEnableDisable_obj!=null){
            notificationEnableDisable_obj.onResume();
        }
    }

    /**
     * Writes a fixed trace line through the imported Logger, then starts the activity; a null
     * intent is ignored and nothing is started.
     */
    public static void safedk_StylishDigitalActivity_startActivity(StylishDigitalActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/dalmero/always/ondisplay/live/clocks/animated/updateApp/stylishActivities/StylishDigitalActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }

}
