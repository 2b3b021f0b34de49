/*
 * When the media player reaches its end, this hands off to the editor's stop-playback routine,
 * holding this listener's lock during the call.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements
        MediaPlayer.OnCompletionListener {
    final AudioEditor editor;

    PlaybackCompletionListener(AudioEditor editor) {
		this.editor=editor;
	}

	public synchronized final void onCompletion(MediaPlayer mp) {
        this.editor.stopPlayback();
    }
}
