/*
 * Reads the name field's text only when it runs, then passes it with the callback's editor to the
 * editor's static saveAs.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.widget.EditText;

final class SaveNameRunnable 
implements
        Runnable 
{
	
	final EditText input;
	final SaveNameCallback callback;
	SaveNameRunnable(SaveNameCallback callback,EditText input) 
	{
	 this.input=input;
	 this.callback=callback;
	 
	}

	public final void run() 
	{
        AudioEditor.saveAs(this.callback.editor, this.input.getText().toString());
    }
}
