/*
 * Recomputes the end marker through the editor's static updater, then makes the marker visible, in
 * that order.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;

final class ShowEndMarkerRunnable implements Runnable {
    final AudioEditor editor;

    ShowEndMarkerRunnable(AudioEditor editor) {
        this.editor = editor;
    }

    public void run() {
        AudioEditor.updateEndMarker(editor);
        editor.endMarker.setVisibility(View.VISIBLE);
    }
}
