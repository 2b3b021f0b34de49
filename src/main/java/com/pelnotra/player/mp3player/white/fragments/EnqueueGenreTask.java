/*
 * Adds the song ids of the genre on the cursor's current row to the current queue at
 * Service_mediaplay.NEXT.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.provider.MediaStore;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final class EnqueueGenreTask implements Runnable {
    final GenreMenuCallback parent;

    EnqueueGenreTask(GenreMenuCallback parent) {
        this.parent = parent;
    }

    public final void run() {
        // GenreMenuCallback posts this for item 1, play_next, after moving the cursor to the
        // long-pressed row.
        long genreId = this.parent.cursor.getLong(parent.cursor.getColumnIndex(MediaStore.Audio.Genres._ID));
        MusicUtilities.addToCurrentQueue(this.parent.parent.fragment.getActivity(), MusicUtilities.getSongsIdsFromGenreId(parent.parent.fragment.getActivity(),genreId), Service_mediaplay.NEXT);
    }
}
