/*
 * Builds the digital clock screen hosted by Soft_Act_To_LounchClock. onCreateView inflates the
 * layout and looks up its views and preferences, paints the saved gradient as a bitmap shader over
 * the texts, clock views and battery icon, then makes one clock variant visible. The variant, font
 * and size come from saved preferences, or from ConstantsAll static values when
 * ConstantsAll.isPreview is set. A DetectNotificationAvailabe and a MAnageBatteryStat are built
 * against the root view and battery text. onDestroy unregisters the first one's receiver and calls
 * onDestory on the second.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc.MAnageBatteryStat;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.SoftChronoNote8;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.SoftChrononote9;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.Soft_ChronoView;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.AnimatedGradientTextView;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.FontsForDigitalClocks;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.DetectNotificationAvailabe;

import java.util.Calendar;

public class AmoledDigitalFrag extends Fragment {
    /**
     * Set to the newest instance in onCreateView and cleared when that instance is destroyed.
     */
    public static AmoledDigitalFrag amoledDigitalFrag_obj;
    Soft_ChronoView digitalClock;
    AnimatedGradientTextView animatedGradientTextViewClock, animatedGradientTextViewClock2;
    SoftChrononote9 s7Clock;
    SoftChronoNote8 s8Clock;
    /**
     * Both fields are looked up by R.id.rel_battery, so they refer to the same view; hiding
     * through either hides the battery row.
     */
    RelativeLayout relBattery, relativeLayoutBattery;
    TextView tvDate, tvBattery;
    ImageView ivBattery;

    /**
     * Public, and read by onDestroy to unregister its receiver.
     */
    public DetectNotificationAvailabe detectNotificationAvailabe_obj;
    CustomizeSharedPreference sharedPreference_obj;
    MAnageBatteryStat mAnageBatteryStat_obj;
    FontsForDigitalClocks fontsForDigitalClocksobj;


    /**
     * The inflated root that every findViewById in initlization searches.
     * DetectNotificationAvailabe also receives it.
     */
    View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_amoled_digitalclcok, container, false);
        amoledDigitalFrag_obj = this;
        // Must run first, because it assigns sharedPreference_obj and every view that the later
        // steps dereference.
        initlization();
        // The saved index selects a drawable resource id. For example, index 2 picks
        // listGraidents[2], which applyColorEffect then decodes. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        applyColorEffect(ConstantsAll.listGraidents[sharedPreference_obj.getSelectedGraident()]);
        // Preview mode reads the clock name, typeface and size from ConstantsAll static fields
        // instead of from the saved preferences.
        if (ConstantsAll.isPreview) {
            handlePreviewDigitalClocks();
        } else {
            handleDigitalClocks();
        }
        // This object's notificationReceiver is unregistered in onDestroy, so it has to exist
        // before the fragment can be destroyed.
        detectNotificationAvailabe_obj = new DetectNotificationAvailabe(getActivity(), rootView);
        // Runs after the clock choice. For "no7", tvDate is already hidden but still receives the
        // date text.
        handleBatteryDate();
        return rootView;
    }

    /**
     * Only hides views. It never makes a view visible, so a later step can still show a view
     * hidden here.
     */
    void initlization() {
        tvDate = rootView.findViewById(R.id.tv_date);
        relBattery = rootView.findViewById(R.id.rel_battery);
        ivBattery = rootView.findViewById(R.id.img_battery_ana);
        digitalClock = rootView.findViewById(R.id.DigitalClock_digi);
        tvBattery = rootView.findViewById(R.id.txt_battery_ana);
        s7Clock = rootView.findViewById(R.id.new_digital_s7clock);
        s8Clock = rootView.findViewById(R.id.new_digital_S8clock);
        relativeLayoutBattery = rootView.findViewById(R.id.rel_battery);
        animatedGradientTextViewClock=rootView.findViewById(R.id.tv_animated_clock);
        animatedGradientTextViewClock2=rootView.findViewById(R.id.tv_animated_clock2);
        sharedPreference_obj = new CustomizeSharedPreference(getActivity());
        fontsForDigitalClocksobj = new FontsForDigitalClocks();

        // The "no" branch of handleDigitalClocks later sets this same view VISIBLE again, so the
        // clock choice wins over this setting.
        if (!sharedPreference_obj.getShowNeddleDigi()) {
            digitalClock.setVisibility(View.GONE);
        }
        if (!sharedPreference_obj.getShowBattery()) {
            relativeLayoutBattery.setVisibility(View.GONE);
        }
        if (!sharedPreference_obj.getShowDate()) {
            tvDate.setVisibility(View.GONE);
        }
    }

    /**
     * gradientNum is a drawable resource id. The battery icon's background must be a
     * BitmapDrawable for the cast below to succeed.
     */
    void applyColorEffect(int gradientNum) {
        tvDate.invalidate();
        tvBattery.invalidate();
        ivBattery.invalidate();
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), gradientNum);
        // CLAMP stretches the edge pixels beyond the bitmap's width, and REPEAT tiles it
        // vertically. This one shader instance is shared by every paint it is set on.
        BitmapShader mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        digitalClock.getPaint().setShader(mBitmapShader);
        tvDate.getPaint().setShader(mBitmapShader);
        tvBattery.getPaint().setShader(mBitmapShader);
        ((BitmapDrawable) ivBattery.getBackground()).getPaint().setShader(mBitmapShader);
        // Hands the same shader to the clock views, including the s7 and s8 variants that may stay
        // hidden.
        applyShaderOnClocks(mBitmapShader);
    }

    /**
     * Picks the clock variant from saved prefs: every branch matches the saved clock name.
     */
    void handleDigitalClocks() {
        // Any name other than the five handled leaves every variant's visibility as initlization
        // and the layout set it.
        if (sharedPreference_obj.getDigiClockName().equals("no7")) {
            Log.i("iaminf", " path digi=== " + sharedPreference_obj.getImage_Path());
            s7Clock.setVisibility(View.VISIBLE);
            // The second argument here is the saved battery level, whereas the "no8" branch passes
            // the saved clock size in that position.
            s7Clock.set_newdigital_clock(fontsForDigitalClocksobj.set_fonts_list(getActivity(),
                    sharedPreference_obj.getFontDigiClock()), sharedPreference_obj.getBatteryLevel()
                    , sharedPreference_obj.getClock_color_value());
            // Reads the current time twice. The result is the abbreviated weekday, a newline, then
            // the abbreviated month and day without a year. In an English locale that is "Mon\nJan
            // 5".
            s7Clock.new_digital_date(DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "\n" + DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            s7Clock.new_digital_refresh();
            // This variant receives its own date string, and the separate battery row and date
            // text are hidden.
            relBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        } else if (sharedPreference_obj.getDigiClockName().equals("no8")) {
            s8Clock.setVisibility(View.VISIBLE);
            s8Clock.set_newdigital_clock(fontsForDigitalClocksobj.set_fonts_list(getActivity()
                    , sharedPreference_obj.getFontDigiClock()), sharedPreference_obj.getDigiClockSize()
                    , sharedPreference_obj.getClock_color_value());
            // Same two date parts, joined with a comma instead of a newline. In an English locale
            // that gives "Mon,Jan 5".
            s8Clock.new_digital_date(DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "," + DateUtils.formatDateTime(getActivity(),
                    Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            s8Clock.new_digital_refresh();
        } else if (sharedPreference_obj.getDigiClockName().equals("no")) {
            // The plain Soft_ChronoView takes the saved color, font and size. setTextSize(float)
            // interprets the size in sp.
            digitalClock.setVisibility(View.VISIBLE);
            digitalClock.setTextColor(sharedPreference_obj.getClock_color_value());
            digitalClock.setTypeface(fontsForDigitalClocksobj.set_fonts_list(getActivity(), sharedPreference_obj.getFontDigiClock()));
            digitalClock.setTextSize(sharedPreference_obj.getDigiClockSize());
        }else if (sharedPreference_obj.getDigiClockName().equals("anim")){
            animatedGradientTextViewClock.setVisibility(View.VISIBLE);
            animatedGradientTextViewClock.setTypeface(fontsForDigitalClocksobj.set_fonts_list(getActivity(),
                    sharedPreference_obj.getFontDigiClock()));
            animatedGradientTextViewClock.setTextSize( sharedPreference_obj.getDigiClockSize());
        }else if (sharedPreference_obj.getDigiClockName().equals("anim2")){
            animatedGradientTextViewClock2.setVisibility(View.VISIBLE);
            animatedGradientTextViewClock2.setTypeface(fontsForDigitalClocksobj.set_fonts_list(getActivity(),
                    sharedPreference_obj.getFontDigiClock()));
            animatedGradientTextViewClock2.setTextSize( sharedPreference_obj.getDigiClockSize());
        }
    }

    /**
     * Mirrors handleDigitalClocks with the same five names, but reads the name, typeface and size
     * from ConstantsAll. The clock color, the battery level and the logged image path still come
     * from saved preferences.
     */
    void handlePreviewDigitalClocks() {
        if (ConstantsAll.digiClockName.equals("no7")) {
            Log.i("iaminf", " path digi=== " + sharedPreference_obj.getImage_Path());
            s7Clock.setVisibility(View.VISIBLE);
            s7Clock.set_newdigital_clock(fontsForDigitalClocksobj.set_fonts_list(getActivity(),
                    ConstantsAll.digitalClockTypeface), sharedPreference_obj.getBatteryLevel(), sharedPreference_obj.getClock_color_value());
            s7Clock.new_digital_date(DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "\n" + DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            s7Clock.new_digital_refresh();
            relBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        } else if (ConstantsAll.digiClockName.equals("no8")) {
            s8Clock.setVisibility(View.VISIBLE);
            s8Clock.set_newdigital_clock(fontsForDigitalClocksobj.set_fonts_list(getActivity(), ConstantsAll.digitalClockTypeface), ConstantsAll.digiClockSize, sharedPreference_obj.getClock_color_value());
            s8Clock.new_digital_date(DateUtils.formatDateTime(getActivity(), Calendar.getInstance().getTime().getTime(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "," + DateUtils.formatDateTime(getActivity(),
                    Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
            s8Clock.new_digital_refresh();
        } else if (ConstantsAll.digiClockName.equals("no")) {
            digitalClock.setVisibility(View.VISIBLE);
            digitalClock.setTextColor(sharedPreference_obj.getClock_color_value());
            digitalClock.setTypeface(fontsForDigitalClocksobj.set_fonts_list(getActivity(),
                    ConstantsAll.digitalClockTypeface));
            digitalClock.setTextSize(ConstantsAll.digiClockSize);
        } else if (ConstantsAll.digiClockName.equals("anim")){
            animatedGradientTextViewClock.setVisibility(View.VISIBLE);
            animatedGradientTextViewClock.setTypeface(fontsForDigitalClocksobj.set_fonts_list(getActivity(),
                    ConstantsAll.digitalClockTypeface));
            animatedGradientTextViewClock.setTextSize(ConstantsAll.digiClockSize);
        }else if (ConstantsAll.digiClockName.equals("anim2")){
            animatedGradientTextViewClock2.setVisibility(View.VISIBLE);
            animatedGradientTextViewClock2.setTypeface(fontsForDigitalClocksobj.set_fonts_list(getActivity(),
                    ConstantsAll.digitalClockTypeface));
            animatedGradientTextViewClock2.setTextSize(ConstantsAll.digiClockSize);
        }
    }

    /**
     * digitalClock already received this shader in applyColorEffect. The s7 and s8 clocks take it
     * through their own applyShader.
     */
    void applyShaderOnClocks(Shader bitmapShader) {
        digitalClock.getPaint().setShader(bitmapShader);
        s7Clock.applyShader(bitmapShader);
        s8Clock.applyShader(bitmapShader);
    }

    void handleBatteryDate() {
        // The battery helper writes into tvBattery and is kept in a field so that onDestroy can
        // call onDestory on it.
        mAnageBatteryStat_obj = new MAnageBatteryStat(getActivity(), tvBattery, sharedPreference_obj);
        // Whatever set_date returns becomes the date text, even when tvDate is hidden.
        tvDate.setText(mAnageBatteryStat_obj.set_date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (amoledDigitalFrag_obj == this) amoledDigitalFrag_obj = null;
        getActivity().unregisterReceiver(detectNotificationAvailabe_obj.notificationReceiver);
        // Depends on handleBatteryDate having run in onCreateView, since that is where this field
        // is assigned.
        mAnageBatteryStat_obj.onDestory();
    }

}
