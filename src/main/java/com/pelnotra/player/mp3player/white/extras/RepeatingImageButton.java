package com.pelnotra.player.mp3player.white.extras;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * An ImageButton that keeps reporting to its RepeatListener while held. The listener gets count 0
 * when the hold starts, a rising count every interval, and -1 once the button is let go. A short
 * tap stays a plain click.
 */
public class RepeatingImageButton extends ImageButton {

    /**
     * 0 while not held. Set at the long press, cleared after the -1 report.
     */
    long startTime;
    int repeatCount;
    RepeatListener listener;
    long interval = 500;
    final Runnable repeater = new RepeatRunnable(this);

    public RepeatingImageButton(Context context) {
        this(context, null);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setLongClickable(true);
    }

    /**
     * interval is the time in ms between two reports while the button stays held.
     */
    public void setRepeatListener(RepeatListener listener, long interval) {
        this.listener = listener;
        this.interval = interval;
    }

    /**
     * The long press starts the repeats. Returning true keeps the release from also counting as a
     * click.
     */
    @Override
    public boolean performLongClick() {
        if (listener == null) {
            return super.performLongClick();
        }
        startTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeater);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            release();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                release();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Stops the repeats and sends the last report with count -1, only when a hold was running.
     */
    private void release() {
        removeCallbacks(repeater);
        if (startTime != 0) {
            doRepeat(true);
            startTime = 0;
        }
    }

    final void doRepeat(boolean last) {
        long now = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRepeat(this, now - startTime, last ? -1 : repeatCount++);
        }
    }

    public interface RepeatListener {
        /**
         * duration is the time held so far in ms; repeatCount is 0 at the start and -1 on release.
         */
        void onRepeat(View view, long duration, int repeatCount);
    }
}
