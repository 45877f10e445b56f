package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

/**
 * The digital time text: hours and minutes of the current time, kept up to date while shown, in
 * the 12- or 24-hour form that the phone is set to.
 */
public class Soft_ChronoView extends TextClock {

    public Soft_ChronoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
