/*
 * Loads each setting from CustomizeSharedPreference into its control, then attaches listeners that
 * write every change straight back, so there is no save step. The two checkboxes share one
 * listener, which tells them apart by id. The radio group maps between button ids and the stored
 * option number through CHARGE_OPTIONS.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.launchingapp;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

/**
 * The screen-off service's settings: battery saver, when to show the clock as to charging (1
 * always, 2 only while charging, 3 only while not charging) and waiting for the secure lock.
 */
public class CustomizeSettingsClockActivity extends AppCompatActivity {
    /**
     * Index i holds the button for option i + 1, so the order must follow the option numbers. The
     * stored option must be 1 to 3, or the lookup in onCreate throws.
     */
    static final int[] CHARGE_OPTIONS = {R.id.rb_charge_always, R.id.rb_charge_only, R.id.rb_charge_not};
    CustomizeSharedPreference sharedPreference_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        sharedPreference_obj = new CustomizeSharedPreference(this);

        CompoundButton.OnCheckedChangeListener saveChecked = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Any box other than cb_battery_saver writes the wait-for-lock setting.
                if (button.getId() == R.id.cb_battery_saver) sharedPreference_obj.setBabttery_mode(checked);
                else sharedPreference_obj.setIsScreenLocked(checked);
            }
        };
        CheckBox batterySaver = findViewById(R.id.cb_battery_saver);
        // Each control's state is restored before its listener is attached, so the restore itself
        // writes nothing back.
        batterySaver.setChecked(sharedPreference_obj.getBabttery_mode());
        batterySaver.setOnCheckedChangeListener(saveChecked);
        CheckBox waitLock = findViewById(R.id.cb_wait_lock);
        waitLock.setChecked(sharedPreference_obj.getIsScreenLocked());
        waitLock.setOnCheckedChangeListener(saveChecked);

        RadioGroup charging = findViewById(R.id.rg_charging);
        // For example, the default option 1 checks rb_charge_always, and option 3 checks
        // rb_charge_not.
        charging.check(CHARGE_OPTIONS[sharedPreference_obj.getCharg_Optios() - 1]);
        charging.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < CHARGE_OPTIONS.length; i++) {
                    // For example, checking rb_charge_not, at index 2, stores 3. An id that is not
                    // in the array stores nothing.
                    if (CHARGE_OPTIONS[i] == checkedId) sharedPreference_obj.setCharg_Optios(i + 1);
                }
            }
        });
    }
}
