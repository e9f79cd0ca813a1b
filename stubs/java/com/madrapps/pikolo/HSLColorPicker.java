/*
 * Stand-in for Pikolo's HSL colour picker (not served here): a touch picks the hue from its angle
 * around the view's centre, at full saturation and half lightness, and reports it to the listener.
 * The view draws the colour picked so far.
 */
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

public class HSLColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SimpleColorSelectionListener listener;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
    }

    public void setColorSelectionListener(SimpleColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        // HSL at saturation 1 and lightness 0.5 is HSV at saturation 1 and value 1.
        int color = Color.HSVToColor(new float[] {(float) ((angle + 360) % 360), 1, 1});
        paint.setColor(color);
        invalidate();
        if (listener != null) {
            listener.onColorSelected(color);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws one filled circle of the picked colour, light grey until the first touch, in place
        // of Pikolo's hue, saturation and lightness arcs.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
