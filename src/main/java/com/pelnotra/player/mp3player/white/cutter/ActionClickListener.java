/*
 * Forwards a click on the attached view to the editor's static save routine, passing the editor
 * held since construction.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;

final class ActionClickListener implements
        View.OnClickListener {
    final AudioEditor editor;

    ActionClickListener(AudioEditor editor) {
		this.editor=editor;
	}

	public final void onClick(View view) {
        AudioEditor.saveAudio(editor);
    }
}
