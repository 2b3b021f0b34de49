/*
 * Plays the song cursor of the genre on the cursor's current row.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.provider.MediaStore;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final class PlayGenreTask implements Runnable {
    final GenreMenuCallback parent;

    PlayGenreTask(GenreMenuCallback parent) {
        this.parent = parent;
    }

    public final void run() {
        long genreId = parent.cursor.getLong(parent.cursor.getColumnIndex(MediaStore.Audio.Genres._ID));
        // Start index 0 begins with the cursor's first song; GenreMenuCallback posts this for item
        // 0.
        MusicUtilities.playAll(this.parent.parent.fragment.getActivity(), MusicUtilities.getSongCursorForGenreId(this.parent.parent.fragment.getActivity(),genreId), 0);
    }
}
