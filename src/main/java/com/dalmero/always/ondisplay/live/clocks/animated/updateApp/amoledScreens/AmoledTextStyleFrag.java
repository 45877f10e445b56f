/*
 * Builds the text-style clock screen: a clock, a date, a battery readout and a rotatable block of
 * text, all painted with the saved gradient as a bitmap shader. A style number sets the text
 * content and font; it comes from saved preferences or, in preview mode, from
 * ConstantsAll.styleTextNum. alignText then applies the saved spacing, size and angle, plus one of
 * six placement rule sets, to the RotateLayout that holds the text. The setup order in
 * onCreateView matters: initlization assigns the views and preferences that everything else uses,
 * and alignText runs after the style step so its saved angle replaces any angle the style set.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc.MAnageBatteryStat;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.Soft_ChronoView;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.DetectNotificationAvailabe;

public class AmoledTextStyleFrag extends Fragment {
    /**
     * Assigned in onCreateView. onDestroy clears it only while it still points at this instance,
     * so a newer instance is not cleared.
     */
    public static AmoledTextStyleFrag amoledTextStyleFrag_obj;
    View rootView;
    public DetectNotificationAvailabe detectNotificationAvailabe_obj;
    Soft_ChronoView digitalClock;
    TextView tvDate;
    TextView tvHelloWorld;
    RelativeLayout relativeLayoutBattery;
    RotateLayout rotateLayoutHellowWorld;
    MAnageBatteryStat mAnageBatteryStat_obj;
    CustomizeSharedPreference sharedPreference_obj;
    ImageView ivBattery;
    TextView tvBattery, tvDoGood;
    /**
     * Holds the RotateLayout's own LayoutParams object, fetched in removeAligmentRules. It is null
     * until that method runs.
     */
    RelativeLayout.LayoutParams params;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.amoled_text_style, container, false);
        amoledTextStyleFrag_obj = this;
        // Must come first, because it assigns sharedPreference_obj and the views used by every
        // later call.
        initlization();
        // The saved gradient index picks a drawable resource id from ConstantsAll.listGraidents.
        // An index outside the array throws.
        applyColorEffect(ConstantsAll.listGraidents[sharedPreference_obj.getSelectedGraident()]);
        if (ConstantsAll.isPreview){
            changePreviewTextSize();
        }else {
            changeTextSize();
        }
        // Runs after the style step so that the saved angle, size and spacing override whatever
        // the style applied.
        alignText();
        // Its notificationReceiver is unregistered in onDestroy, so it has to exist before the
        // fragment is destroyed.
        detectNotificationAvailabe_obj = new DetectNotificationAvailabe(getActivity(), rootView);
        handleBatteryDate();
        return rootView;
    }

    private void initlization() {
        digitalClock = rootView.findViewById(R.id.DigitalClock0);
        tvDate = rootView.findViewById(R.id.tv_date);
        tvHelloWorld = rootView.findViewById(R.id.tv_hellowordl);
        tvBattery = rootView.findViewById(R.id.txt_battery);
        ivBattery = rootView.findViewById(R.id.img_battery);
        relativeLayoutBattery = rootView.findViewById(R.id.rel_battery);
        rotateLayoutHellowWorld = rootView.findViewById(R.id.rotate_layout);
        sharedPreference_obj = new CustomizeSharedPreference(getActivity());
        // Only hides views; nothing in this class shows them again.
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

    //applies the gradient image as shader to the texts and the battery icon
    void applyColorEffect(int gradientNum) {
        tvHelloWorld.invalidate();
        tvDate.invalidate();
        tvBattery.invalidate();
        ivBattery.invalidate();
        // The gradient resource must decode to a bitmap. The battery icon's background must be a
        // BitmapDrawable, or the cast below fails.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), gradientNum);
        // CLAMP extends the edge pixels horizontally and REPEAT tiles vertically. The same shader
        // instance is shared by all five paints.
        BitmapShader mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        tvHelloWorld.getPaint().setShader(mBitmapShader);
        digitalClock.getPaint().setShader(mBitmapShader);
        tvDate.getPaint().setShader(mBitmapShader);
        tvBattery.getPaint().setShader(mBitmapShader);
        ((BitmapDrawable) ivBattery.getBackground()).getPaint().setShader(mBitmapShader);
    }

    /**
     * Sets only the text and font of tvHelloWorld, keyed by the saved style number. Style "1", or
     * any unknown number, keeps the layout's text and font. The size is applied later by
     * alignText.
     */
    void changeTextSize() {
        if (sharedPreference_obj.getTextClockNum().equals("1")) {

        } else if (sharedPreference_obj.getTextClockNum().equals("2")) {

            tvHelloWorld.setText(getString(R.string.str_dogood));
            // This 270 degree rotation is replaced as soon as alignText applies the saved angle.
            rotateLayoutHellowWorld.setAngle(270);
            Typeface face = ResourcesCompat.getFont(getActivity(),R.font.montserrat_regular);
            tvHelloWorld.setTypeface(face);


        } else if (sharedPreference_obj.getTextClockNum().equals("3")) {

            tvHelloWorld.setText(getString(R.string.str_workhard));
            Typeface face = ResourcesCompat.getFont(getActivity(),R.font.montserrat_regular);
            tvHelloWorld.setTypeface(face);

        } else if (sharedPreference_obj.getTextClockNum().equals("4")) {

            // Style "4" shows the user's saved custom text in the bold font.
            tvHelloWorld.setText(sharedPreference_obj.getCustomText());
            Typeface face = ResourcesCompat.getFont(getActivity(),R.font.montserrat_bold);
            tvHelloWorld.setTypeface(face);

        }
    }

    /**
     * The preview counterpart of changeTextSize: the style comes from ConstantsAll.styleTextNum,
     * but style "4" still reads the custom text from saved preferences.
     */
    void changePreviewTextSize() {
        if (ConstantsAll.styleTextNum.equals("1")) {

        } else if (ConstantsAll.styleTextNum.equals("2")) {

            tvHelloWorld.setText(getString(R.string.str_dogood));
            rotateLayoutHellowWorld.setAngle(270);
            Typeface face = ResourcesCompat.getFont(getActivity(),R.font.montserrat_regular);
            tvHelloWorld.setTypeface(face);


        } else if (ConstantsAll.styleTextNum.equals("3")) {

            tvHelloWorld.setText(getString(R.string.str_workhard));
            Typeface face = ResourcesCompat.getFont(getActivity(),R.font.montserrat_regular);
            tvHelloWorld.setTypeface(face);

        } else if (ConstantsAll.styleTextNum.equals("4")) {

            tvHelloWorld.setText(sharedPreference_obj.getCustomText());
            Typeface face = ResourcesCompat.getFont(getActivity(),R.font.montserrat_bold);
            tvHelloWorld.setTypeface(face);

        }
    }


    /**
     * Applies the saved spacing, size and angle, then positions the rotated block with
     * RelativeLayout rules.
     */
    void alignText() {
        // Adds 0 and multiplies the line height by the saved value; a value of 1.5 gives lines at
        // 150% of normal height. Letter spacing is in ems, and the text size is in sp.
        tvHelloWorld.setLineSpacing(0, sharedPreference_obj.getLineSpaceTextStyle());
        tvHelloWorld.setLetterSpacing(sharedPreference_obj.getCharSpaceTextStyle());
        tvHelloWorld.setTextSize(sharedPreference_obj.getSizeTextStyle());
        rotateLayoutHellowWorld.setAngle(sharedPreference_obj.getAngleTextStyle());
        // Must run before any rule is added. It assigns params and clears the rules from an
        // earlier call; without it, an old ALIGN_PARENT_LEFT could remain beside a new
        // ALIGN_PARENT_RIGHT.
        removeAligmentRules();
        // Angle 0 with alignment 1 gives a vertically centered block at the left edge; at 270,
        // alignments 1 to 3 pin the block to the top. Any other angle or alignment adds no rule
        // and skips setLayoutParams.
        if (sharedPreference_obj.getAngleTextStyle() == 0 && sharedPreference_obj.getAligmentTextStyle() == 1) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rotateLayoutHellowWorld.setLayoutParams(params);
        } else if (sharedPreference_obj.getAngleTextStyle() == 0 && sharedPreference_obj.getAligmentTextStyle() == 2) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rotateLayoutHellowWorld.setLayoutParams(params);
        } else if (sharedPreference_obj.getAngleTextStyle() == 0 && sharedPreference_obj.getAligmentTextStyle() == 3) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rotateLayoutHellowWorld.setLayoutParams(params);
        } else if (sharedPreference_obj.getAngleTextStyle() == 270 && sharedPreference_obj.getAligmentTextStyle() == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rotateLayoutHellowWorld.setLayoutParams(params);
        } else if (sharedPreference_obj.getAngleTextStyle() == 270 && sharedPreference_obj.getAligmentTextStyle() == 2) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rotateLayoutHellowWorld.setLayoutParams(params);
        } else if (sharedPreference_obj.getAngleTextStyle() == 270 && sharedPreference_obj.getAligmentTextStyle() == 3) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rotateLayoutHellowWorld.setLayoutParams(params);
        }

    }

    /**
     * Works on the live LayoutParams object rather than a new one, clearing all six rules that
     * alignText can add.
     */
    private void removeAligmentRules() {
        params = (RelativeLayout.LayoutParams) rotateLayoutHellowWorld.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
    }

    void handleBatteryDate() {
        // The battery helper is kept in a field so that onDestroy can call onDestory on it.
        mAnageBatteryStat_obj = new MAnageBatteryStat(getActivity(), tvBattery, sharedPreference_obj);
        tvDate.setText(mAnageBatteryStat_obj.set_date());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (amoledTextStyleFrag_obj == this) amoledTextStyleFrag_obj = null;
        getActivity().unregisterReceiver(detectNotificationAvailabe_obj.notificationReceiver);
        // Depends on handleBatteryDate having run in onCreateView, since that is where this field
        // is assigned.
        mAnageBatteryStat_obj.onDestory();
    }
}
