/*
 * A focusable image that acts as a marker. It moves nothing itself but forwards draw, focus, D-pad
 * and touch events to a single MarkerListener set through setListener. D-pad moves carry a speed
 * that grows while keys keep being pressed and resets on key up, which lets the listener move
 * faster when a direction is held. Touches report the raw screen X, so drag distances do not
 * depend on where the view itself sits.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerGripView extends ImageView {

    public interface MarkerListener {
        void markerDraw();

        void markerFocus(MarkerGripView marker);

        void markerLeft(MarkerGripView marker, int velocity);

        void markerRight(MarkerGripView marker, int velocity);

        void markerEnter(MarkerGripView marker);

        void markerKeyUp();

        void markerTouchStart(MarkerGripView marker, float pos);

        void markerTouchMove(MarkerGripView marker, float pos);

        void markerTouchEnd(MarkerGripView marker);
    }

    private MarkerListener listener;
    /**
     * Counts key-down events since the last key up, auto-repeats included; onKeyDown turns it into
     * the speed.
     */
    private int pressCount;

    public MarkerGripView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);

        pressCount = 0;
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            listener.markerDraw();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        // Only gaining focus is reported; losing focus goes straight to the superclass.
        if (gainFocus && listener != null) {
            listener.markerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        pressCount++;
        // The speed is floor(sqrt(pressCount / 2 + 1)) with integer division. One press gives 1,
        // six presses give sqrt(4) = 2 and sixteen give sqrt(9) = 3, so the speed grows slowly.
        final int speed = (int) Math.sqrt((pressCount / 2) + 1);

        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.markerLeft(this, speed);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.markerRight(this, speed);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.markerEnter(this);
                return true;
            }
        }

        // Other keys, and any key when no listener is set, fall through to the default handling,
        // though pressCount has already been incremented.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        pressCount = 0;
        if (listener != null) {
            listener.markerKeyUp();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taking focus here also triggers onFocusChanged, so an unfocused marker reports
                // markerFocus before markerTouchStart.
                requestFocus();
                listener.markerTouchStart(this, event.getRawX());
                break;

            case MotionEvent.ACTION_UP:
                listener.markerTouchEnd(this);
                break;

            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;

            default:
                break;
        }
        // Every touch event is consumed; returning true on ACTION_DOWN keeps the rest of the
        // gesture coming to this view.
        return true;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }
}
