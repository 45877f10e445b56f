/*
 * Builds three centred lines in code and stacks them in the order they are added: two TextClocks
 * for the hour and the minute, then a TextView for the date. A caller styles them with
 * set_newdigital_clock, sets the date text with new_digital_date and may then call
 * new_digital_refresh. texts() lists the lines that styling and shaders reach, and a subclass
 * extends that list.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

/**
 * The vertical digital clock (no8): the hours above the minutes, then the date, in one typeface,
 * size and colour.
 */
public class SoftChronoNote8 extends LinearLayout {
    final TextClock hours, minutes;
    final TextView date;

    public SoftChronoNote8(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The 12-hour pattern is used when the phone is set to 12-hour time, so at 14:05 this line
        // shows 02, and 14 otherwise.
        hours = clockLine(context, "hh", "HH");
        minutes = clockLine(context, "mm", "mm");
        date = new TextView(context);
        addView(date);
    }

    TextClock clockLine(Context context, String format12, String format24) {
        TextClock line = new TextClock(context);
        line.setFormat12Hour(format12);
        line.setFormat24Hour(format24);
        addView(line);
        return line;
    }

    /**
     * Not called from the constructor, where a subclass's extra fields would still be null.
     */
    TextView[] texts() {
        return new TextView[]{hours, minutes, date};
    }

    public void set_newdigital_clock(Typeface typeface, int size, int color) {
        for (TextView text : texts()) {
            text.setTypeface(typeface);
            text.setTextColor(color);
        }
        // Sizes are in pixels: size 60 gives 120 px for each time line and 30 px for the date.
        hours.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 2);
        minutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 2);
        date.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 2f);
    }

    public void new_digital_date(String text) {
        date.setText(text);
    }

    // lays the lines out again after their face, size or date changed
    public void new_digital_refresh() {
        requestLayout();
        invalidate();
    }

    public void applyShader(Shader shader) {
        for (TextView text : texts()) {
            text.getPaint().setShader(shader);
            text.invalidate();
        }
    }
}
