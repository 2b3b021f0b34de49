/*
 * Appends the song ids that getAllSongsUnderSelectedFile returns for the selected row's file to
 * the current queue at Service_mediaplay.LAST.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final class EnqueueAllUnderDirTask implements Runnable {
    final SongMenuCallback parent;

    EnqueueAllUnderDirTask(SongMenuCallback parent) {
        this.parent = parent;
    }

    public final void run() {
        // The row index drops by one when hasParent is set; SongMenuCallback posts this task for
        // item 3.
        MusicUtilities.addToCurrentQueue(this.parent.owner.fragment.getActivity(), MusicUtilities.getAllSongsUnderSelectedFile(this.parent.owner.fragment.getActivity(), this.parent.owner.fragment.files[this.parent.owner.fragment.hasParent ? this.parent.position - 1 : this.parent.position]).getids(), Service_mediaplay.LAST);
    }
}
