/*
 * Handles confirmation in the save-name dialog: on the positive button it reads the filename field
 * and posts the save to a Handler on the current thread's looper, so saving runs after this click
 * callback returns.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.os.Handler;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

final class SaveNameCallback extends MaterialDialog.ButtonCallback
{
    final AudioEditor editor;


	SaveNameCallback(AudioEditor editor) 
	{
		this.editor=editor;
	}

	@Override
    public final void onNegative(final MaterialDialog materialDialog) {

    }

	@Override
    public final void onPositive(final MaterialDialog materialDialog) {
        
		EditText audioName = materialDialog.getCustomView().findViewById(R.id.filename);
        
		Handler responseHandler = new Handler();
        responseHandler.post(new SaveNameRunnable(this, audioName));
    }
	

}
