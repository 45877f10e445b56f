package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.custmoviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

/**
 * Analog clock: the dial fills the square view and each hand, drawn at the dial's size and
 * pointing to twelve, is turned about the centre to the current time, once a second.
 */
public class ClockViewPocket_Soft extends View {
    Drawable dial, hour, minute, sec;

    public ClockViewPocket_Soft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClock_drawables(int dial, int hour, int minute, int sec) {
        this.dial = ContextCompat.getDrawable(getContext(), dial);
        this.hour = ContextCompat.getDrawable(getContext(), hour);
        this.minute = ContextCompat.getDrawable(getContext(), minute);
        this.sec = ContextCompat.getDrawable(getContext(), sec);
        invalidate();
    }

    // angles in degrees from twelve, clockwise: hour, minute, second
    static float[] handAngles(Calendar now) {
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60f;
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        return new float[]{hours * 30f, minutes * 6f, seconds * 6f};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float[] angles = handAngles(Calendar.getInstance());
        Drawable[] parts = {dial, hour, minute, sec};
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null) continue;
            canvas.save();
            if (i > 0) canvas.rotate(angles[i - 1], cx, cy);
            parts[i].setBounds(left, top, left + size, top + size);
            parts[i].draw(canvas);
            canvas.restore();
        }
        if (isShown()) postInvalidateDelayed(1000);
    }
}
