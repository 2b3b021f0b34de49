/*
 * Adds the song ids that getSongsIdsFromGenreId returns for the selected genre to a playlist
 * through MusicUtilities.add_to_plylst.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.provider.BaseColumns;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final class AddGenreToPlaylistTask implements Runnable {
    final GenreMenuCallback parent;

    AddGenreToPlaylistTask(GenreMenuCallback parent) {
        this.parent = parent;
    }

    public final void run() {
        // Reads whichever row the genre cursor is on when the task runs; GenreMenuCallback moves
        // it there before posting.
        long genreId = this.parent.cursor.getLong(this.parent.cursor.getColumnIndex(BaseColumns._ID));
        MusicUtilities.add_to_plylst(this.parent.parent.fragment.getActivity(), MusicUtilities.getSongsIdsFromGenreId(this.parent.parent.fragment.getActivity(), genreId));
    }
}
