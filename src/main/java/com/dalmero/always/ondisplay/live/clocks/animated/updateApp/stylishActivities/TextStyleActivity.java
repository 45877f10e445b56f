/*
 * Previews and configures a text-style clock screen where the user edits a line of text, picks a
 * gradient fill, size, spacing and placement, and toggles date and battery views. onCreate must
 * call initlization first, because every later setup step uses the view fields it assigns; it also
 * attaches the alignment listeners. The listeners write the chosen size, angle, alignment and
 * gradient into static ConstantsAll fields, while spacing stays in this activity's fields.
 * ApplyTextClock later reads both and persists them through CustomizeSharedPreference, but only
 * once phone-state and overlay permissions are granted.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylishActivities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews.Soft_ChronoView;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp.TakePermitActivity;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.NotificationEnableDisable;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.stylisAdapters.GridentListAdapter;

public class TextStyleActivity extends AppCompatActivity {

    TextView tvDate , tvHelloWorld , tvLineSpace , tvCharacterSpace , tvBattery , tvEdtLength;
    Soft_ChronoView digitalClock;
    ImageView ivBattery;
    ListView listViewGridients;
    SeekBar seekBarTextSize , seekBarTextWeight;
    EditText edtTxtHelloWorld;
    RelativeLayout relCentLeft , relCenter , relCentRight ,  relTopLeft , relTopCent , relTopRight , relShowDate , relShowBattery ,relBattery ,  relEdtData;
    RotateLayout rotateLayoutHellowWorld;
    /**
     * Multiplier passed as the second argument of setLineSpacing, with no extra spacing added; 1.0
     * is normal spacing.
     */
    float lineSpaceVal = 1.0f;
    /**
     * Letter spacing handed to setLetterSpacing, which Android measures in ems; 0 means default
     * spacing.
     */
    float chracterSpaceVal = 0.0f;
    /**
     * Each flag decides which branch the next click on its toggle takes, so it has to agree with
     * the current visibility of the date or battery view.
     */
    boolean isShowDate =true;
    boolean isShowBattery =false;
    NotificationEnableDisable notificationEnableDisable_obj;
    CustomizeSharedPreference sharedPreference_obj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_style);
        initlization();
        // The static selectedGraident index picks a drawable resource id out of listGraidents, so
        // the preview reopens with the last gradient chosen.
        applyColorEffect(ConstantsAll.listGraidents[ConstantsAll.selectedGraident]);
        changeTextSize();
        changeTextWeight();
        handleInfoClicks();
        edtTextChange();
        setGridient();
        // Built last, after all views and listeners exist; onResume checks it for null because it
        // is not created earlier.
        notificationEnableDisable_obj= new NotificationEnableDisable(this, relShowDate, relShowBattery, tvBattery, tvDate, relBattery);
    }
    private void initlization() {
        digitalClock = findViewById(R.id.DigitalClock0);
        tvDate = findViewById(R.id.tv_date);
        tvHelloWorld = findViewById(R.id.tv_hellowordl);
        tvLineSpace = findViewById(R.id.tv_line_space);
        tvCharacterSpace = findViewById(R.id.tv_character_space);
        tvBattery = findViewById(R.id.txt_battery);
        ivBattery = findViewById(R.id.img_battery);
        edtTxtHelloWorld = findViewById(R.id.edt_hellowoeld_txt);
        tvEdtLength = findViewById(R.id.tv_edt_lnth);
        listViewGridients = findViewById(R.id.lv_gridents);
        seekBarTextSize = findViewById(R.id.seekBar_size);
        seekBarTextWeight = findViewById(R.id.seekBar_weight);
        relShowDate = findViewById(R.id.rel_dateshow);
        relShowBattery = findViewById(R.id.rel_batteryshow);
        relCentLeft = findViewById(R.id.rel_cen_left);
        relCenter = findViewById(R.id.rel_center);
        relCentRight = findViewById(R.id.rel_cen_right);
        relTopLeft = findViewById(R.id.rel_top_left);
        relTopCent = findViewById(R.id.rel_top_cent);
        relTopRight = findViewById(R.id.rel_top_right);
        relBattery = findViewById(R.id.rel_battery);
        relEdtData = findViewById(R.id.rel_edthello);
        rotateLayoutHellowWorld = findViewById(R.id.rotate_layout);

        sharedPreference_obj=new CustomizeSharedPreference(this);
        alignText();
    }
    void setGridient(){
        // Declared final so the anonymous click listener can call notifyDataSetChanged on it.
        final GridentListAdapter gridentListAdapter=new GridentListAdapter(this);
        listViewGridients.setAdapter(gridentListAdapter);
        listViewGridients.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The static index is written before the adapter is told to refresh, and it is the
                // value onCreate uses to pick the gradient next time.
                ConstantsAll.selectedGraident =position;
                applyColorEffect(ConstantsAll.listGraidents[position]);
                gridentListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * gradientNum is a drawable resource id, not an index; it is passed straight to
     * decodeResource.
     */
    void applyColorEffect(int gradientNum) {
        tvHelloWorld.invalidate();
        tvDate.invalidate();
        tvBattery.invalidate();
        ivBattery.invalidate();
        // The decoded bitmap becomes the fill pattern for all preview text.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), gradientNum);
        // CLAMP stretches the bitmap's edge pixels horizontally past its width, and REPEAT tiles
        // it vertically, so the shader still fills text wider or taller than the image.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
        tvHelloWorld.getPaint().setShader(shader);
        digitalClock.getPaint().setShader(shader);
        tvDate.getPaint().setShader(shader);
        tvBattery.getPaint().setShader(shader);
        ((BitmapDrawable) ivBattery.getBackground()).getPaint().setShader(shader);
    }
    /**
     * Sets the starting text and font from the static styleTextNum string, then attaches the size
     * listener. "1", or any value not listed, keeps whatever the layout already shows.
     */
    void changeTextSize(){
        if(ConstantsAll.styleTextNum.equals("1")){

        }else if(ConstantsAll.styleTextNum.equals("2")){
            tvHelloWorld.setText(getString(R.string.str_dogood));
            edtTxtHelloWorld.setText(getString(R.string.str_dogood));
            // The counter shows characters left out of 50; for example, a 12-character text shows
            // "38".
            tvEdtLength.setText(""+(50-edtTxtHelloWorld.length()));
            // Only style "2" starts rotated to 270 degrees; the alignment buttons can change the
            // angle later.
            rotateLayoutHellowWorld.setAngle(270);
            Typeface font = ResourcesCompat.getFont(TextStyleActivity.this, R.font.montserrat_regular);
            tvHelloWorld.setTypeface(font);
            tvHelloWorld.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        }else if(ConstantsAll.styleTextNum.equals("3")){
            tvHelloWorld.setText(getString(R.string.str_workhard));
            edtTxtHelloWorld.setText(getString(R.string.str_workhard));
            tvEdtLength.setText(""+(50-edtTxtHelloWorld.length()));
            Typeface font = ResourcesCompat.getFont(TextStyleActivity.this, R.font.montserrat_regular);
            tvHelloWorld.setTypeface(font);
            tvHelloWorld.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        }else if(ConstantsAll.styleTextNum.equals("4")){
            // Only the custom style "4" shows the edit box, and it loads the text saved by an
            // earlier ApplyTextClock.
            relEdtData.setVisibility(View.VISIBLE);
            tvHelloWorld.setText(sharedPreference_obj.getCustomText());
            edtTxtHelloWorld.setText(sharedPreference_obj.getCustomText());
            tvEdtLength.setText(""+(50-edtTxtHelloWorld.length()));
            Typeface font = ResourcesCompat.getFont(TextStyleActivity.this, R.font.montserrat_bold);
            tvHelloWorld.setTypeface(font);
            tvHelloWorld.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        }
        seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values below 30 are raised to 30 to match the 30 sp starting size; for example,
                // progress 12 still gives 30. The one-argument setTextSize uses sp units.
                if(progress<30){
                    progress=30;
                }
                tvHelloWorld.setTextSize(progress);
                // Kept in a static field so ApplyTextClock can save it; if the seek bar is never
                // moved, the static keeps whatever value it already had.
                ConstantsAll.styleTextSize =progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }
    void changeTextWeight(){
        seekBarTextWeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    void handleInfoClicks(){
        // Each click flips the flag, swaps the toggle's background and shows or hides the date;
        // the battery toggle below does the same for the whole battery row.
        relShowDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowDate){
                    relShowDate.setBackgroundResource(R.drawable.shadow_new_sel);
                    isShowDate=false;
                    tvDate.setVisibility(View.GONE);
                }else {
                    relShowDate.setBackgroundResource(R.drawable.btn_seleected);
                    isShowDate=true;
                    tvDate.setVisibility(View.VISIBLE);
                }
            }
        });
        relShowBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowBattery){
                    relShowBattery.setBackgroundResource(R.drawable.shadow_new_sel);
                    isShowBattery=false;
                    relBattery.setVisibility(View.GONE);
                }else {
                    relShowBattery.setBackgroundResource(R.drawable.btn_seleected);
                    isShowBattery=true;
                    relBattery.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void edtTextChange(){
        edtTxtHelloWorld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence edtString, int start, int before, int count) {
                // Copies every edit straight into the preview and refreshes the 50-character
                // counter from the new length.
                tvHelloWorld.setText(edtString);
                tvEdtLength.setText(""+(50-edtString.length()));
                Log.i("iaminfg"," edt text = "+edtString.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Wires six placement buttons. The three row buttons keep the text at 0 degrees and center it
     * vertically; the three column buttons rotate it to 270 degrees and pin it to the top. In both
     * groups, alignment code 1 means left, 2 center and 3 right.
     */
    void alignText(){
        //row
        relCentLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLayoutHellowWorld.setAngle(0);
                    ConstantsAll.styleTextAngle =0;
                    ConstantsAll.styleTextAligment =1;
                    // Must run before addRule, because it loads params from the view and clears
                    // every rule these buttons use, so rules from the earlier choice do not
                    // combine with the new ones.
                    removeAligmentRules();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Setting the layout params again is what makes the layout apply the new rules.
                rotateLayoutHellowWorld.setLayoutParams(params);
                // Clears the highlight on all six buttons first, so only the button just pressed
                // is shown as selected.
                unSelectAligmentBg();
                relCentLeft.setBackgroundResource(R.drawable.btn_seleected);
            }
        });
        relCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLayoutHellowWorld.setAngle(0);
                    ConstantsAll.styleTextAngle =0;
                    ConstantsAll.styleTextAligment =2;
                    removeAligmentRules();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rotateLayoutHellowWorld.setLayoutParams(params);
                unSelectAligmentBg();
                relCenter.setBackgroundResource(R.drawable.btn_seleected);
            }
        });
        relCentRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLayoutHellowWorld.setAngle(0);
                    ConstantsAll.styleTextAngle =0;
                    ConstantsAll.styleTextAligment =3;
                    removeAligmentRules();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rotateLayoutHellowWorld.setLayoutParams(params);
                unSelectAligmentBg();
                relCentRight.setBackgroundResource(R.drawable.btn_seleected);
            }
        });

        //column
        relTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLayoutHellowWorld.setAngle(270);
                ConstantsAll.styleTextAngle =270;
                ConstantsAll.styleTextAligment =1;
                removeAligmentRules();
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rotateLayoutHellowWorld.setLayoutParams(params);
                unSelectAligmentBg();
                relTopLeft.setBackgroundResource(R.drawable.btn_seleected);
            }
        });
        relTopCent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLayoutHellowWorld.setAngle(270);
                ConstantsAll.styleTextAngle =270;
                ConstantsAll.styleTextAligment =2;
                removeAligmentRules();
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rotateLayoutHellowWorld.setLayoutParams(params);
                unSelectAligmentBg();
                relTopCent.setBackgroundResource(R.drawable.btn_seleected);
            }
        });
        relTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLayoutHellowWorld.setAngle(270);
                ConstantsAll.styleTextAngle =270;
                ConstantsAll.styleTextAligment =3;
                removeAligmentRules();
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rotateLayoutHellowWorld.setLayoutParams(params);
                unSelectAligmentBg();
                relTopRight.setBackgroundResource(R.drawable.btn_seleected);
            }
        });
    }
private void removeAligmentRules(){
    // Reads the view's current params into the shared params field that the click handlers then
    // change.
    params=(RelativeLayout.LayoutParams)rotateLayoutHellowWorld.getLayoutParams();
    params.removeRule(RelativeLayout.CENTER_VERTICAL);
    params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
    params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
    params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.removeRule(RelativeLayout.CENTER_IN_PARENT);
}
    /**
     * Stays null until removeAligmentRules first runs, so it is only safe to use after that call.
     */
    RelativeLayout.LayoutParams params;

    /**
     * The public (View) signature fits an android:onClick handler. The value drops by 0.1 only
     * while it is above 1, so at 1.0 it stays 1.0.
     */
    public void MinusLineSpacing(View view) {
        if(lineSpaceVal>1){
            lineSpaceVal = lineSpaceVal -.1f;
        }
        tvHelloWorld.setLineSpacing(0,lineSpaceVal);
        // The raw float is shown as it is, so repeated 0.1 steps can show float rounding digits.
        tvLineSpace.setText(""+lineSpaceVal);
    }

    public void PlusLineSpacing(View view) {
        lineSpaceVal = lineSpaceVal+.1f;
        tvHelloWorld.setLineSpacing(0,lineSpaceVal);
        tvLineSpace.setText(""+lineSpaceVal);
    }

    public void MinusChracterSpacing(View view) {
        // The value drops only while it is above 0.14. Starting from 0.0, two presses of plus give
        // 0.2, and minus then gives about 0.1 and stops there, so it never returns to 0 once
        // raised.
        if(chracterSpaceVal>.14f){
                chracterSpaceVal = chracterSpaceVal -.1f;
        }
        tvHelloWorld.setLetterSpacing(chracterSpaceVal);
        tvCharacterSpace.setText(""+chracterSpaceVal);
    }

    public void PlusChracterSpacing(View view) {
        chracterSpaceVal = chracterSpaceVal+.1f;
        tvHelloWorld.setLetterSpacing(chracterSpaceVal);
        tvCharacterSpace.setText(""+chracterSpaceVal);
    }

    void unSelectAligmentBg(){
        relTopRight.setBackgroundResource(R.drawable.shadow_new_sel);
        relTopLeft.setBackgroundResource(R.drawable.shadow_new_sel);
        relTopCent.setBackgroundResource(R.drawable.shadow_new_sel);
        relCentRight.setBackgroundResource(R.drawable.shadow_new_sel);
        relCenter.setBackgroundResource(R.drawable.shadow_new_sel);
        relCentLeft.setBackgroundResource(R.drawable.shadow_new_sel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume event on only after onCreate has built the object.
        if (notificationEnableDisable_obj!=null){
            notificationEnableDisable_obj.onResume();
        }
    }

    public void ApplyTextClock(View view) {
        // Both the phone-state permission and the overlay check must pass; if either fails,
        // nothing is saved and TakePermitActivity opens instead.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && checkDrawPermission()) {
            // ApplyClock is called with "text" before the style values below are written to
            // preferences.
            notificationEnableDisable_obj.ApplyClock("text");
            // Spacing comes from this activity's fields, while size, angle and alignment come from
            // the static ConstantsAll values set by the listeners.
            sharedPreference_obj.setCharpaceTextStyle(chracterSpaceVal);
            sharedPreference_obj.setLineSpaceTextStyle(lineSpaceVal);
            sharedPreference_obj.setSizeTextStyle(ConstantsAll.styleTextSize);
            sharedPreference_obj.setAngleTextStyle(ConstantsAll.styleTextAngle);
            sharedPreference_obj.setAligmentTextStyle(ConstantsAll.styleTextAligment);
            // Only style "4" saves the preview text, because the other styles use fixed strings.
            if(ConstantsAll.styleTextNum.equals("4")) {
                sharedPreference_obj.setCustomText(tvHelloWorld.getText().toString());
            }
        } else {
            startActivity(new Intent(TextStyleActivity.this, TakePermitActivity.class));
        }
    }
    public boolean checkDrawPermission() {
        // Overlay permission is checked only on Android Q (API 29) and above; older versions
        // always pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Settings.canDrawOverlays(this);
        }
        return true;
    }
}
