package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

/**
 * Resolves the songs under the chosen folder's path when run, then hands the whole array to
 * add_to_plylst. Menu index 3 lands here.
 */
final
class DirPlaylistRunnable
        implements Runnable
{
    final DirDialogCallback parent;

    public final void run()
    {
        long[] songIds = MusicUtilities.getAllSongsUnderSelectedDir(parent.listener.fragment.getActivity(), parent.listener.fragment.files[(parent.listener.fragment.hasParent ? parent.position - 1 : parent.position)].getPath());
        MusicUtilities.add_to_plylst(parent.listener.fragment.getActivity(), songIds);
    }

    DirPlaylistRunnable(DirDialogCallback parent)
    {
        this.parent = parent;
    }

}
