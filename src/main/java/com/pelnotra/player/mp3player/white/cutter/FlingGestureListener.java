/*
 * Turns a fling on the waveform into a call to the graph's listener with the horizontal velocity
 * only; vertical velocity is dropped and the event is always reported as consumed.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final EditorGraph graph;

    FlingGestureListener(EditorGraph graph) {
        this.graph = graph;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
                                    float vx, float vy) {
        graph.listener.waveformFling(vx);
        return true;
    }
}
