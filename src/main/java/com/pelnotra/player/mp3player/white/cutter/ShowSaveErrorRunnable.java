/*
 * Runs after saving fails; it shows the prepared message, either "No Space" or the failed string,
 * through the editor's static error display.
 */
package com.pelnotra.player.mp3player.white.cutter;

final class ShowSaveErrorRunnable implements Runnable {
    
	final SaveAudioThread thread;
	final CharSequence message;
	final Exception exception;
	
	ShowSaveErrorRunnable(SaveAudioThread thread, CharSequence message, Exception exception) {
	 this.thread=thread;
   	 this.message=message;
   	 this.exception=exception;
	}

	public final void run() 
	{
        AudioEditor.showError(this.message);
    }
}
