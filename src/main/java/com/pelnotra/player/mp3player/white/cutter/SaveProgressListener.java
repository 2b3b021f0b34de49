/*
 * Serves as the progress listener handed to the analyzer after a save; it ignores each reported
 * fraction and answers true every time.
 */
package com.pelnotra.player.mp3player.white.cutter;

import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer.ProgressListener;

final class SaveProgressListener implements
        ProgressListener {
    final SaveAudioThread thread;
    
	SaveProgressListener(SaveAudioThread thread) {
		this.thread=thread;
	}

	public final boolean reportProgress(double fractionComplete) {
        return true;
    }
}
