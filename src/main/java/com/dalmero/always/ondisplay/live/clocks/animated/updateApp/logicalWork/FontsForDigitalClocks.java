/*
 * Maps a face number to a Typeface on each call. Numbers 1 and 2 load bundled font resources
 * through ResourcesCompat, and 3 to 8 are platform families or styles of them. Any other number,
 * such as 0 or 9, falls to Typeface.DEFAULT. The stored default face, 1, is the first bundled
 * font.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.dalmero.always.ondisplay.live.clocks.animated.R;

/**
 * The digital clocks' faces: numbers 1 to 8, each its own typeface; any other number gives the
 * default.
 */
public class FontsForDigitalClocks {

    public Typeface set_fonts_list(Context context, int number) {
        switch (number) {
            case 1: return ResourcesCompat.getFont(context, R.font.montserrat_regular);
            case 2: return ResourcesCompat.getFont(context, R.font.montserrat_bold);
            case 3: return Typeface.MONOSPACE;
            case 4: return Typeface.SERIF;
            case 5: return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            case 6: return Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC);
            case 7: return Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
            case 8: return Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
            default: return Typeface.DEFAULT;
        }
    }
}
