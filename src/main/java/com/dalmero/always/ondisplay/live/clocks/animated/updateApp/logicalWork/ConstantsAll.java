/*
 * Holds the working choices as mutable static fields with no storage of their own, so they last
 * only as long as the process. Each starts at the same default that CustomizeSharedPreference
 * returns for the matching key. Because the values carry over from one screen to the next, the
 * tests reset some of them.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork;

import com.dalmero.always.ondisplay.live.clocks.animated.R;

/**
 * The designers' current choices, handed from the main screen to a designer and from a designer to
 * the preview; ApplyActivity copies them into CustomizeSharedPreference.
 */
public class ConstantsAll {
    /**
     * Drawable resource ids for the four analog layers: dial, hour, minute and second.
     */
    public static int clock_dial = R.drawable.stylishbg_1;
    public static int clock_hour = R.drawable.flat_hour_hand;
    public static int clock_minute = R.drawable.flat_minute_hand;
    public static int clock_sec = R.drawable.flat_red_scnd;

    public static String digiClockName = "no";
    public static int digitalClockTypeface = 1;
    public static int digiClockSize = 60;

    public static String styleTextNum = "1";
    public static int styleTextAngle = 0;
    public static int styleTextAligment = 2;
    public static int styleTextSize = 30;

    public static boolean isPreview = false;
    public static String previewClockName = "analog";
    public static boolean isShowDate = true;
    public static boolean isShowBattery = false;
    public static boolean isShowNotifi = false;

    /**
     * An index into listGraidents, so 0 to 7.
     */
    public static int selectedGraident = 0;
    public static Integer[] listGraidents = {R.drawable.grident_1, R.drawable.grident_2, R.drawable.grident_3,
            R.drawable.grident_4, R.drawable.grident_5, R.drawable.grident_6, R.drawable.grident_7, R.drawable.grident_8};
}
