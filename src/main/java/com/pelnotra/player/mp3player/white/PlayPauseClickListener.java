/*
 * View click handler that toggles playback through MusicUtilities.playPause.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        MusicUtilities.playPause();
    }
}
