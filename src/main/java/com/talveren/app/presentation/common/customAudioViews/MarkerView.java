/*
 * Makes an image view that can take focus, takes focus when touched, and counts key-down events
 * until the next key-up. The count lives in keyPressCount. onKeyDown raises it and onKeyUp clears
 * it.
 */
package com.talveren.app.presentation.common.customAudioViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {

    public interface MarkerListener {
    }

    public int keyPressCount;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Key events reach onKeyDown and onKeyUp only while the view holds focus, and this makes
        // it eligible to.
        this.setFocusable(true);
        keyPressCount = 0;
    }

    public void setListener(MarkerListener listener) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
        }
        // Returning true consumes every touch event, not only ACTION_DOWN, so the view receives
        // the rest of the gesture.
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held key sends repeated key-down events, so the count grows with auto-repeat until the
        // key is released.
        keyPressCount++;
        // result is not used
        Math.sqrt(1 + keyPressCount / 2);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyPressCount = 0;
        return super.onKeyUp(keyCode, event);
    }
}
