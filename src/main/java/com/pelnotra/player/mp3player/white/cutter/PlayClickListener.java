/*
 * Starts editor playback from the current start position whenever the attached view is clicked.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;

final class PlayClickListener implements
        View.OnClickListener {

    final AudioEditor editor;


	PlayClickListener(AudioEditor editor) {
		this.editor=editor;
	}

	public final void onClick(View view) {
        this.editor.play(this.editor.startPos);
    }
}
