/*
 * Plays, from the first track, every song found under the folder chosen in the menu. The stored
 * position is mapped to fragment.files with the same up-row shift as DirDialogCallback.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final
class DirPlayAllRunnable
        implements Runnable
{
    final DirDialogCallback parent;

    public final void run()
    {
        MusicUtilities.playAll(parent.listener.fragment.getActivity(), MusicUtilities.getAllSongsUnderSelectedDir(parent.listener.fragment.getActivity(), parent.listener.fragment.files[(parent.listener.fragment.hasParent ? parent.position - 1 : parent.position)].getPath()), 0);
    }

    DirPlayAllRunnable(DirDialogCallback parent)
    {
        this.parent = parent;
    }

}
