package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;

final class ActionClickListener implements
        View.OnClickListener {
    final AudioEditor editor;

    ActionClickListener(AudioEditor ed) {
		this.editor=ed;
	}

	public final void onClick(View sender) {
        // Starts saving for this editor.
        AudioEditor.saveAudio(editor);
    }
}
