/*
 * Turns touches into progress and progress into a ring, an arc and a thumb drawn in a square view.
 * Touches go through moveTo, which turns the angle round the centre into 0-100 and calls
 * setProgress with fromUser true. setProgress clamps the value, reports it to the listener and
 * redraws. A drag reports its start on down and its end on up or cancel, around the progress
 * reports.
 */
package com.pelnotra.player.mp3player.white.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round seek bar. Progress runs from 0 to 100 clockwise from the top of the ring, so a touch at
 * the right side gives 25 and one at the bottom 50.
 */
public class CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    private OnCircularSeekBarChangeListener listener;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ring and arc share one stroke of 8 dp; the thumb radius and the ring's inset are both
        // derived from it.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFF3F51B5);
        thumbPaint.setColor(0xFFFF4081);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // The listener is called after every set, even when the value is unchanged, and with
        // fromUser false for calls from outside.
        this.progress = Math.max(0, Math.min(100, progress));
        if (listener != null) {
            listener.onProgressChanged(this, this.progress, fromUser);
        }
        invalidate();
    }

    // the ring sits inside the view's square, the thumb's radius from its edge
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taking the smaller measured side keeps the view square, so the ring is a circle.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        ring.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(ring, ringPaint);
        // 3.6 degrees per point of progress; the start angle of -90 is the top because canvas
        // angles run clockwise from the right with y pointing down.
        float sweep = progress * 3.6f;
        canvas.drawArc(ring, -90, sweep, false, progressPaint);
        // The thumb sits at the arc's end: progress 25 gives sweep 90 and angle 0, so the thumb
        // lands at (cx + r, cy) on the right.
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)),
                ringPaint.getStrokeWidth() * 1.5f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a drag round the ring must not scroll the screen holding it
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveTo(event.getX(), event.getY());
                // Claiming the down event makes the view receive the moves and the up that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        // Other actions get the default View handling.
        return super.onTouchEvent(event);
    }

    // The angle of the touch round the centre, clockwise from the top, gives the progress.
    private void moveTo(float x, float y) {
        // The horizontal offset goes first and the upward offset second, so 0 points up and angles
        // grow clockwise: right of centre gives 90 (progress 25), below gives 180 (50), left gives
        // -90, made 270 (75).
        double degrees = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (degrees < 0) {
            degrees += 360;
        }
        // Rounding means a touch at 359 degrees gives 100 while one just right of the top gives 0.
        setProgress((int) Math.round(degrees / 3.6), true);
    }
}
