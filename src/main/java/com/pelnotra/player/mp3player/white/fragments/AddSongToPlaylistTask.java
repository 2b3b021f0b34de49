/*
 * Adds the selected file's media id, looked up from its absolute path, to a playlist as a
 * one-element array.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final class AddSongToPlaylistTask implements Runnable {
    final SongMenuCallback parent;

    AddSongToPlaylistTask(SongMenuCallback parent) {
        this.parent = parent;
    }

    public final void run() {
        // The list row is shifted down by one when hasParent is set, so row 3 reads files[2].
        MusicUtilities.add_to_plylst(this.parent.owner.fragment.getActivity(), new long[]{MusicUtilities.getMediaItemIdFromAbspath(this.parent.owner.fragment.getActivity(), this.parent.owner.fragment.files[this.parent.owner.fragment.hasParent ? this.parent.position - 1 : this.parent.position].getAbsolutePath())});
    }
}
