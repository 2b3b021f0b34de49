package com.pelnotra.player.mp3player.white;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The equalizer's curve: one point a band, left to right, each 0-100 from the bottom; 50 is flat
 * and drawn as a middle line.
 */
public class BandChartView extends View {

    // kept as passed; the equalizer screen changes it in place and passes it again
    int[] data = new int[0];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint flatPaint = new Paint();
    private final Path path = new Path();

    public BandChartView(Context context) {
        this(context, null);
    }

    public BandChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setColor(0xFF3F51B5);
        flatPaint.setColor(Color.LTGRAY);
    }

    public void setChartData(int[] data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        canvas.drawLine(0, h / 2, w, h / 2, flatPaint);
        path.reset();
        for (int i = 0; i < data.length; i++) {
            // each band in the middle of its own column
            float x = w * (2 * i + 1) / (2 * data.length);
            float y = h - h * data[i] / 100f;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, linePaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
