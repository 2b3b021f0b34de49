/*
 * Adds the selected file's media id to the current queue at Service_mediaplay.NEXT, as a
 * one-element array.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final class EnqueueSongTask implements Runnable {
    final SongMenuCallback parent;

    EnqueueSongTask(SongMenuCallback parent) {
        this.parent = parent;
    }

    public final void run() {
        // SongMenuCallback posts this for item 1; the row index drops by one when hasParent is
        // set.
        MusicUtilities.addToCurrentQueue(this.parent.owner.fragment.getActivity(), new long[]{MusicUtilities.getMediaItemIdFromAbspath(this.parent.owner.fragment.getActivity(), this.parent.owner.fragment.files[this.parent.owner.fragment.hasParent ? this.parent.position - 1 : this.parent.position].getAbsolutePath())}, Service_mediaplay.NEXT);
    }
}
