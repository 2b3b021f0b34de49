/*
 * Runnable that queues every song from MusicUtilities.getAllSongs and starts playback at the
 * position returned by Activity_main.getPlayPosition. For example, with 10 songs that method
 * receives 9, the last index. The player list is then refreshed.
 */
package com.pelnotra.player.mp3player.white;

final class PlayAllRunnable implements Runnable {

    final Activity_main activity;

    PlayAllRunnable(final Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final long[] songIds = MusicUtilities.getAllSongs(this.activity);
        // A null id array means nothing is played and nothing is refreshed.
        if (songIds != null) {
            MusicUtilities
                    .playAll(this.activity, songIds, Activity_main.getPlayPosition(songIds.length - 1));
            // Show list after play.
            this.activity.refreshPlayerAdapter();
        }
    }

}
