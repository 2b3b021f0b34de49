/*
 * Recomputes the start marker through the editor's static updater and only then makes it visible.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;

final class ShowStartMarkerRunnable implements Runnable {
    final AudioEditor editor;

    ShowStartMarkerRunnable(AudioEditor editor) {
        this.editor = editor;
    }

    public void run() {
        AudioEditor.updateStartMarker(editor);
        editor.startMarker.setVisibility(View.VISIBLE);
    }
}
