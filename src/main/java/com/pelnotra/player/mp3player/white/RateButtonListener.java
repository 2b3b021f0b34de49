/*
 * Button callback for the rating prompt library. It keeps a reference to the main activity and
 * receives the index of the pressed button.
 */
package com.pelnotra.player.mp3player.white;

import hotchemi.android.rate.OnClickButtonListener;

final class RateButtonListener implements OnClickButtonListener {

    final Activity_main activity;

    RateButtonListener(final Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickButton(final int which) {
        Activity_main.class.getName();
        Integer.toString(which);
    }

}
