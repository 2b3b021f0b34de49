/*
 * Saves the selected range in the background: it writes the editor's sound file from startOffset
 * for (endOffset - startOffset) units to the given path. It then reads the written file back
 * through the audio analyzer with a listener that answers true to every report. The progress
 * dialog is dismissed on both outcomes before the result is posted to the editor's handler.
 */
package com.pelnotra.player.mp3player.white.cutter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer;

import java.io.File;

final class SaveAudioThread extends Thread {

	final String path;
	final int startOffset;
	final int endOffset;
	final CharSequence title;
	final AudioEditor editor;
    
	SaveAudioThread(AudioEditor editor, String path, int startOffset, int endOffset,CharSequence title)
    {
		this.editor=editor;
		this.path=path;
		this.startOffset=startOffset;
		this.endOffset=endOffset;
		this.title=title;
    }

    @Override
    public final void run() {
        File outFile = new File(this.path);
        try {
            editor.soundFile.WriteFile(outFile,
                    this.startOffset, this.endOffset - this.startOffset);
            SaveProgressListener listener = new SaveProgressListener(this);
            AudioAnalizer.create(this.path,
                    listener);
        } catch (final Exception e) {
            editor.progressDialog.dismiss();
            CharSequence errorMessage;
            Exception finalException = null;
            // A "No Space" message keeps that text and posts no exception; any other error shows
            // the failed string with the exception attached.
            if ("No Space".equals(e.getMessage())) {
                errorMessage = "No Space";
            } else {
                errorMessage = editor.getString(R.string.failed);
                finalException = e;
            }
            Runnable runnable = new ShowSaveErrorRunnable(this, errorMessage, finalException);
            editor.handler.post(runnable);
            return;
        }

        editor.progressDialog.dismiss();
        Runnable runnable = new SaveCompleteRunnable(this, outFile);
        editor.handler.post(runnable);
    }
}
