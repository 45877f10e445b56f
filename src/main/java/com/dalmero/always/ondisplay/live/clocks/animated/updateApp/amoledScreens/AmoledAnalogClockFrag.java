/*
 * Builds the analog clock screen. It chooses dial and hand drawables from the preview constants or
 * from saved preferences and hides the digital clock, battery and date according to preferences.
 * It paints those texts and the battery icon with a gradient bitmap shader and passes the battery
 * text view to MAnageBatteryStat. initlization must run first, because it binds the views and the
 * preference object that the notification helper and handleBatteryDate use. onDestroy releases the
 * notification receiver and the battery helper.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc.MAnageBatteryStat;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.ClockViewPocket_Soft;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.Soft_ChronoView;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.DetectNotificationAvailabe;

public class AmoledAnalogClockFrag extends Fragment {
    View rootView;
    ClockViewPocket_Soft pocketClockView_obj;
    public DetectNotificationAvailabe detectNotificationAvailabe_obj;
    public static AmoledAnalogClockFrag amoledAnalogClockFrag_obj;
    MAnageBatteryStat mAnageBatteryStat_obj;
    TextView tvBattery, tvDate;
    ImageView ivNotifi, ivBattery;
    RelativeLayout relativeLayoutBattery;
    Soft_ChronoView digitalClock;
    CustomizeSharedPreference sharedPreference_obj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_amoled_analogclock, container, false);
        // A static reference to the latest instance is kept so other classes can reach it; it is
        // cleared when that instance is destroyed.
        amoledAnalogClockFrag_obj = AmoledAnalogClockFrag.this;

        // Must precede the helpers below, since tvBattery and sharedPreference_obj are null until
        // initlization runs.
        initlization();

        detectNotificationAvailabe_obj = new DetectNotificationAvailabe(getActivity(), rootView);
        handleBatteryDate();
        return rootView;
    }

    void initlization() {
        tvDate = rootView.findViewById(R.id.tv_date);
        ivNotifi = rootView.findViewById(R.id.iv_notifi);
        ivBattery = rootView.findViewById(R.id.img_battery_ana);
        relativeLayoutBattery = rootView.findViewById(R.id.rel_battery);
        digitalClock = rootView.findViewById(R.id.DigitalClock_ana);
        tvBattery = rootView.findViewById(R.id.txt_battery_ana);
        sharedPreference_obj = new CustomizeSharedPreference(getActivity());

        pocketClockView_obj = rootView.findViewById(R.id.clock);

        // In preview mode the drawables come from ConstantsAll, otherwise from the saved
        // preferences.
        if (ConstantsAll.isPreview) {
            if (sharedPreference_obj.getShowNeddleAnalog()) {
                pocketClockView_obj.setClock_drawables(ConstantsAll.clock_dial, ConstantsAll.clock_hour, ConstantsAll.clock_minute, ConstantsAll.clock_sec);

            } else {
                // Hiding the hands swaps in empty_hand for all three while keeping the dial.
                pocketClockView_obj.setClock_drawables(ConstantsAll.clock_dial, R.drawable.empty_hand, R.drawable.empty_hand, R.drawable.empty_hand);
            }
        } else {

            if (sharedPreference_obj.getShowNeddleAnalog()) {
                pocketClockView_obj.setClock_drawables(sharedPreference_obj.getDialAnlogClock(), sharedPreference_obj.getHourAnlogClock(), sharedPreference_obj.getMinuteAnlogClock(), sharedPreference_obj.getSecAnlogClock());

            } else {
                pocketClockView_obj.setClock_drawables(sharedPreference_obj.getDialAnlogClock(), R.drawable.empty_hand, R.drawable.empty_hand, R.drawable.empty_hand);
            }

        }
        pocketClockView_obj.setVisibility(View.VISIBLE);

        if (!sharedPreference_obj.getShowNeddleDigi()) {
            digitalClock.setVisibility(View.GONE);
        }
        if (!sharedPreference_obj.getShowBattery()) {
            relativeLayoutBattery.setVisibility(View.GONE);
        }
        if (!sharedPreference_obj.getShowDate()) {
            tvDate.setVisibility(View.GONE);
        }
        // The saved gradient index must lie within listGraidents, or the lookup throws.
        applyColorEffect(ConstantsAll.listGraidents[sharedPreference_obj.getSelectedGraident()]);
    }


    /**
     * Takes a drawable resource id and uses the decoded image as the paint shader, so text and
     * icon show the image's colours where they are drawn. CLAMP stretches the last column past the
     * right edge, and REPEAT tiles the image vertically.
     */
    void applyColorEffect(int background) {
        tvDate.invalidate();
        tvBattery.invalidate();
        ivBattery.invalidate();
        Bitmap bitmap_src = BitmapFactory.decodeResource(getResources(), background);

        BitmapShader shader = new BitmapShader(bitmap_src, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        digitalClock.getPaint().setShader(shader);
        tvDate.getPaint().setShader(shader);
        tvBattery.getPaint().setShader(shader);
        ((BitmapDrawable) ivBattery.getBackground()).getPaint().setShader(shader);

    }

    void handleBatteryDate() {

        // The helper receives tvBattery and the preferences, and set_date supplies the date text
        // once at creation.
        mAnageBatteryStat_obj = new MAnageBatteryStat(getActivity(), tvBattery, sharedPreference_obj);
        tvDate.setText(mAnageBatteryStat_obj.set_date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (amoledAnalogClockFrag_obj == this) amoledAnalogClockFrag_obj = null;
        // Unregisters the receiver held by DetectNotificationAvailabe from the activity;
        // unregisterReceiver throws if that receiver is not registered there.
        getActivity().unregisterReceiver(detectNotificationAvailabe_obj.notificationReceiver);
        mAnageBatteryStat_obj.onDestory();
    }
}
