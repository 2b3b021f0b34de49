package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;

final class ZoomClickListener implements
        View.OnClickListener {
    final AudioEditor editor;
    final boolean zoomIn;

    ZoomClickListener(AudioEditor ed, boolean in) {
        this.editor = ed;
        this.zoomIn = in;
    }

    public final void onClick(View sender) {
        // The graph doubles or halves its scale; the editor follows its positions.
        if (zoomIn)
            editor.zoomIn();
        else
            editor.zoomOut();
    }
}
