package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;

final class ZoomClickListener implements
        View.OnClickListener {
    final AudioEditor editor;
    final boolean zoomIn;

    ZoomClickListener(AudioEditor editor, boolean zoomIn) {
        this.editor = editor;
        this.zoomIn = zoomIn;
    }

    public final void onClick(View view) {
        // The graph doubles or halves its scale; the editor follows its positions.
        if (zoomIn)
            editor.zoomIn();
        else
            editor.zoomOut();
    }
}
