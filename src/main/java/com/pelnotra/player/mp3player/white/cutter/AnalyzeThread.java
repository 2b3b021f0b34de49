/*
 * Parses the editor's chosen file into a sound file object in the background, reporting progress
 * through the supplied listener. Each outcome first dismisses the editor's progress dialog, and
 * any UI follow-up is posted to the editor's handler so it runs on that handler's thread. A null
 * result or a thrown exception posts an error runnable and stops. On success the load-complete
 * step is posted 200 ms later when a load is pending; otherwise the editor finishes.
 */
package com.pelnotra.player.mp3player.white.cutter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer;
import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer.ProgressListener;

final class AnalyzeThread extends Thread {
    final AudioEditor editor;
    final ProgressListener listener;

    AnalyzeThread(AudioEditor editor, ProgressListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            try 
            {
                editor.soundFile = AudioAnalizer.create(editor.file.getAbsolutePath(),this.listener);
                if (editor.soundFile == null) {
                    editor.progressDialog.dismiss();

                    String errorMessage;
                    // The error text ends with the lowercased extension: for "Song.OGG" the split
                    // gives ["song", "ogg"], so the message is the failed string plus " ogg"; a
                    // name with no dot keeps only the failed string.
                    String[] components = editor.file.getName().toLowerCase().split("\\.");
                    if (components.length < 2) {
                        errorMessage = editor.getResources().getString(R.string.failed);
                    } else {
                        errorMessage = editor.getResources().getString(R.string.failed)
                                + " "
                                + components[components.length - 1];
                    }
                    Runnable runnable = new ShowMessageRunnable(this, errorMessage);
                    editor.handler.post(runnable);
                    return;
                }
            } 
            catch (final Exception e) 
            {
                editor.progressDialog.dismiss();
                e.printStackTrace();
                Runnable runnable = new ShowExceptionRunnable(this, e);
                editor.handler.post(runnable);
                return;
            }
            editor.progressDialog.dismiss();
            if (editor.loadPending) {
                Runnable runnable = new LoadCompleteRunnable(this);
                editor.handler.postDelayed(runnable, 200);
            } else {
                editor.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
