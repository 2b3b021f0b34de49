/*
 * Runnable that opens a ColorChooserDialog over the main activity and passes -1 as the second
 * argument to show.
 */
package com.pelnotra.player.mp3player.white;

import com.pelnotra.player.mp3player.white.colorpick.ColorChooserDialog;

final class ThemeColorRunnable implements Runnable {

    final Activity_main activity;

    ThemeColorRunnable(final Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new ColorChooserDialog().show(this.activity, -1);
    }

}
