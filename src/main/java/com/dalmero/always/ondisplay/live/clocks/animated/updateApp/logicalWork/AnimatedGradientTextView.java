/*
 * Builds a horizontal rainbow shader when the view gets its size. On every draw it shifts the
 * shader by a fraction of the width before drawing the text, then schedules the next draw 40 ms
 * later while the view is shown.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextClock;

/**
 * The animated clocks' time text: a rainbow gradient that slides across the digits, one step every
 * frame while the view is shown.
 */
public class AnimatedGradientTextView extends TextClock {
    private static final long FRAME_MS = 40;
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private float offset;

    public AnimatedGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Math.max keeps the gradient's end point apart from its start when the width is 0. MIRROR
        // tiling repeats the colours every two widths.
        gradient = new LinearGradient(0, 0, Math.max(w, 1), 0,
                new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.MAGENTA, Color.RED}, null, Shader.TileMode.MIRROR);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) {
            // Each frame moves the shader by a fiftieth of the width and wraps at two widths, one
            // full mirrored period, so the loop has no jump. At width 500 that is 10 px a frame
            // and 100 frames, or 4 s, per loop.
            offset = (offset + getWidth() / 50f) % (2f * Math.max(getWidth(), 1));
            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
        }
        super.onDraw(canvas);
        // Once the view is hidden no further frame is scheduled; any later draw while it is shown
        // starts the loop again.
        if (isShown()) postInvalidateDelayed(FRAME_MS);
    }
}
