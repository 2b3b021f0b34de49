/*
 * Runnable that passes a fixed array of song ids to MusicUtilities.add_to_plylst, using the
 * activity reached through the owning callback's parent listener.
 */
package com.pelnotra.player.mp3player.white;

final class AddToPlaylistRunnable implements Runnable {
    final long[] ids;

    final SongOptionsCallback owner;

    AddToPlaylistRunnable(final SongOptionsCallback owner, final long[] ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void run() {
        MusicUtilities.add_to_plylst(this.owner.parent.activity, this.ids);
    }
}
