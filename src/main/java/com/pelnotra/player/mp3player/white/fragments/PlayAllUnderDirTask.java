/*
 * Plays the songs that getAllSongsUnderSelectedFile returns for the selected row's file, starting
 * at the index it also returns.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.extras.PairValsForAudioUnderDir;

final class PlayAllUnderDirTask implements Runnable {
    final SongMenuCallback parent;

    PlayAllUnderDirTask(SongMenuCallback parent) {
        this.parent = parent;
    }

    public final void run() {
        // SongMenuCallback posts this for item 0; the row index drops by one when hasParent is
        // set.
        PairValsForAudioUnderDir songsUnderDir = MusicUtilities.getAllSongsUnderSelectedFile(this.parent.owner.fragment.getActivity(), this.parent.owner.fragment.files[this.parent.owner.fragment.hasParent ? this.parent.position - 1 : this.parent.position]);
        MusicUtilities.playAll(this.parent.owner.fragment.getActivity(), songsUnderDir.getids(), songsUnderDir.getPos());
    }
}
