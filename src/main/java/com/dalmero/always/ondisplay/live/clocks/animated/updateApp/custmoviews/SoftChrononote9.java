/*
 * Adds a battery line under the parent's hour, minute and date lines. Its set_newdigital_clock
 * takes the battery level in the slot where the parent takes a size, and it uses fixed sp sizes
 * instead.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The vertical digital clock (no7): hours, minutes, the date and the battery level, all in one
 * typeface and colour.
 */
public class SoftChrononote9 extends SoftChronoNote8 {
    final TextView battery;

    public SoftChrononote9(Context context, AttributeSet attrs) {
        super(context, attrs);
        battery = new TextView(context);
        // Added after the super constructor has added the hours, minutes and date, so the battery
        // line comes last.
        addView(battery);
    }

    @Override
    TextView[] texts() {
        return new TextView[]{hours, minutes, date, battery};
    }

    @Override
    public void set_newdigital_clock(Typeface typeface, int batteryLevel, int color) {
        for (TextView text : texts()) {
            text.setTypeface(typeface);
            text.setTextColor(color);
        }
        hours.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64);
        minutes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64);
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        battery.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // For example, batteryLevel 77 shows "77%".
        battery.setText(batteryLevel + "%");
    }
}
