// Replacement for the RotateLayout library (not served here): holds one child and turns it by the
// angle, counter-clockwise in degrees; at 90 and 270 the layout takes the child's height as its
// width and its width as its height.
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup {
    private int angle;

    /**
     * This stub ignores the attributes, so the angle starts at 0 until setAngle is called. The
     * library reads an angle attribute from the layout XML.
     */
    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        int normal = ((angle % 360) + 360) % 360;
        if (this.angle != normal) {
            this.angle = normal;
            requestLayout();
            invalidate();
        }
    }

    private boolean sideways() {
        return angle == 90 || angle == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        if (sideways()) measureChild(child, heightMeasureSpec, widthMeasureSpec);
        else measureChild(child, widthMeasureSpec, heightMeasureSpec);
        int w = sideways() ? child.getMeasuredHeight() : child.getMeasuredWidth();
        int h = sideways() ? child.getMeasuredWidth() : child.getMeasuredHeight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child == null) return;
        int left = (getWidth() - child.getMeasuredWidth()) / 2;
        int top = (getHeight() - child.getMeasuredHeight()) / 2;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(-angle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
