/*
 * Runs on the main thread after preparing the player fails; it shows the generic failed string
 * from the editor's resources, whatever the I/O exception said.
 */
package com.pelnotra.player.mp3player.white.cutter;

import com.pelnotra.player.mp3player.lavas.R;

import java.io.IOException;

final class PrepareErrorRunnable implements Runnable {
    final IOException exception;
    final PreparePlayerThread thread;

    PrepareErrorRunnable(PreparePlayerThread thread, IOException exception) {
        this.thread = thread;
        this.exception = exception;
    }

    public final void run() {
        String errorMessage = thread.editor.getResources().getString(R.string.failed);
        AudioEditor.showError(errorMessage);
    }
}
