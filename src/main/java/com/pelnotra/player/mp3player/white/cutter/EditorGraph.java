package com.pelnotra.player.mp3player.white.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer;

/**
 * Draws the loaded MP3 as a waveform, one bar a pixel from the frames' gains, with the selection
 * between start and end highlighted and the playback position as a line. Positions are pixels
 * at the current zoom level; touches and flings go to the listener.
 */
public class EditorGraph extends View {

    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformFling(float x);

        void waveformDraw();
    }

    /**
     * Pixels a frame takes at each zoom level; 0 is the farthest out.
     */
    static final double[] ZOOM_FACTORS = {0.125, 0.25, 0.5, 1, 2, 4, 8};

    WaveformListener listener;
    final GestureDetector gestureDetector;

    AudioAnalizer soundFile;
    /**
     * Each frame's gain scaled to 0-1.
     */
    double[] frameHeights;
    /**
     * One height (0-1) a pixel at the current zoom level; null until recomputeHeights.
     */
    double[] heightsAtZoom;
    int zoomLevel;
    int offset;
    int selectionStart;
    int selectionEnd;
    int playbackPos = -1;
    float density = 1;

    final Paint selectedPaint = new Paint();
    final Paint unselectedPaint = new Paint();
    final Paint borderPaint = new Paint();
    final Paint playbackPaint = new Paint();
    final Paint gridPaint = new Paint();

    public EditorGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);

        selectedPaint.setColor(Color.rgb(63, 81, 181));
        unselectedPaint.setColor(Color.rgb(176, 176, 176));
        borderPaint.setColor(Color.rgb(76, 175, 80));
        borderPaint.setStrokeWidth(2);
        playbackPaint.setColor(Color.rgb(244, 67, 54));
        gridPaint.setColor(Color.rgb(120, 120, 120));
        gridPaint.setAntiAlias(true);

        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is taken by the detector; everything else drags the waveform.
        if (gestureDetector.onTouchEvent(event))
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the frames' gains and starts at the closest zoom level that shows the whole file in
     * the view's width (or the farthest one).
     */
    public void setSoundFile(AudioAnalizer soundFile) {
        this.soundFile = soundFile;
        int numFrames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();

        int min = 255;
        int max = 0;
        for (int i = 0; i < numFrames; i++) {
            min = Math.min(min, gains[i]);
            max = Math.max(max, gains[i]);
        }
        // Each frame is averaged with its neighbours, then scaled so the quietest is 0 and the
        // loudest 1.
        frameHeights = new double[numFrames];
        for (int i = 0; i < numFrames; i++) {
            int prev = gains[Math.max(0, i - 1)];
            int next = gains[Math.min(numFrames - 1, i + 1)];
            double smooth = (prev + 2 * gains[i] + next) / 4.0;
            frameHeights[i] = max == min ? 0.5 : (smooth - min) / (max - min);
        }

        zoomLevel = 0;
        int width = getMeasuredWidth();
        while (zoomLevel < ZOOM_FACTORS.length - 1
                && numFrames * ZOOM_FACTORS[zoomLevel + 1] <= width)
            zoomLevel++;
        heightsAtZoom = null;
    }

    public boolean isInitialized() {
        return heightsAtZoom != null;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int level) {
        zoomLevel = Math.max(0, Math.min(ZOOM_FACTORS.length - 1, level));
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOM_FACTORS.length - 1;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    public void zoomIn() {
        if (canZoomIn())
            rescale(zoomLevel + 1);
    }

    public void zoomOut() {
        if (canZoomOut())
            rescale(zoomLevel - 1);
    }

    /**
     * Changes the zoom level keeping the selection on the same frames and the view's centre on
     * the same time.
     */
    private void rescale(int level) {
        double factor = ZOOM_FACTORS[level] / ZOOM_FACTORS[zoomLevel];
        int centre = getMeasuredWidth() / 2;
        selectionStart = (int) (selectionStart * factor);
        selectionEnd = (int) (selectionEnd * factor);
        offset = Math.max(0, (int) ((offset + centre) * factor) - centre);
        zoomLevel = level;
        recomputeHeights(density);
    }

    /**
     * Builds the per-pixel heights for the current zoom level: far out, a pixel shows the
     * loudest of its frames; close in, a frame spreads over several pixels.
     */
    public void recomputeHeights(float density) {
        this.density = density;
        gridPaint.setTextSize(12 * density);
        if (frameHeights == null)
            return;

        double factor = ZOOM_FACTORS[zoomLevel];
        heightsAtZoom = new double[maxPos()];
        for (int p = 0; p < heightsAtZoom.length; p++) {
            int first = (int) (p / factor);
            int last = Math.max(first + 1, (int) ((p + 1) / factor));
            double h = 0;
            for (int f = first; f < last && f < frameHeights.length; f++)
                h = Math.max(h, frameHeights[f]);
            heightsAtZoom[p] = h;
        }
        invalidate();
    }

    /**
     * The last pixel position: the end of the file at this zoom level.
     */
    public int maxPos() {
        if (frameHeights == null)
            return 0;
        return (int) (frameHeights.length * ZOOM_FACTORS[zoomLevel]);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / ZOOM_FACTORS[zoomLevel] * soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame()
                * ZOOM_FACTORS[zoomLevel] + 0.5);
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The playback line's pixel position, -1 for none.
     */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (heightsAtZoom == null)
            return;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int centre = height / 2;
        int shown = Math.min(width, heightsAtZoom.length - offset);

        // A grid line with its time every second, or every few seconds when they would crowd.
        double onePixel = pixelsToSeconds(1);
        int step = 1;
        while (step / onePixel < 60 * density)
            step *= 5;
        int firstSecond = (int) Math.ceil(offset * onePixel / step) * step;
        for (int s = firstSecond; ; s += step) {
            int x = secondsToPixels(s) - offset;
            if (x >= width)
                break;
            canvas.drawLine(x, 0, x, height, gridPaint);
            canvas.drawText(s / 60 + ":" + String.format("%02d", s % 60), x + 2 * density, gridPaint.getTextSize(), gridPaint);
        }

        for (int i = 0; i < shown; i++) {
            int pos = offset + i;
            Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : unselectedPaint;
            int half = (int) (heightsAtZoom[pos] * (centre - 1));
            canvas.drawLine(i, centre - half, i, centre + 1 + half, paint);
            if (pos == playbackPos)
                canvas.drawLine(i, 0, i, height, playbackPaint);
        }

        canvas.drawLine(selectionStart - offset + 0.5f, 0, selectionStart - offset + 0.5f, height, borderPaint);
        canvas.drawLine(selectionEnd - offset + 0.5f, 0, selectionEnd - offset + 0.5f, height, borderPaint);

        // The editor moves on flings, scrolls and playback from here, a frame at a time.
        if (listener != null)
            listener.waveformDraw();
    }
}
