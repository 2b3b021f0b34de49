/*
 * Plays a tapped file from the folder browser. getAllSongsUnderSelectedFile returns song ids plus
 * a start index. When that index is -1, the file is first passed to scanMedia, and playback is
 * then started with those same ids and that index. Any exception is only logged.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.extras.PairValsForAudioUnderDir;

final
class DirPlayRunnable implements Runnable {
    final DirItemClickListener listener;
    /**
     * Raw list position, mapped to files with the up-row shift when hasParent is set.
     */
    final int position;


    public final void run() {
        try  {
            PairValsForAudioUnderDir songsUnderDir = MusicUtilities.getAllSongsUnderSelectedFile(listener.fragment.getActivity(), listener.fragment.files[(listener.fragment.hasParent ? position - 1 : position)]);
            if (songsUnderDir.getPos() == -1)
                MusicUtilities.scanMedia(listener.fragment.getActivity(), listener.fragment.files[(listener.fragment.hasParent ? position -1 : position)]);
            MusicUtilities.playAll(listener.fragment.getActivity(), songsUnderDir.getids(), songsUnderDir.getPos());
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DirPlayRunnable(DirItemClickListener listener, int position)
    {
        this.listener = listener;
        this.position = position;
    }
}
