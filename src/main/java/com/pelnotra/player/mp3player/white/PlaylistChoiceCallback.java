package com.pelnotra.player.mp3player.white;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;

/**
 * Row 0 asks for a new playlist's name; any other row adds owner.songIds to that playlist.
 */
final class PlaylistChoiceCallback implements MaterialDialog.ListCallback {

    final AddToPlaylistDialog owner;

    PlaylistChoiceCallback(AddToPlaylistDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (which == 0) {
            owner.showNewPlaylist();
        } else {
            PlaylistUtil.addToPlaylist(owner.context, owner.songIds, owner.playlistIds[which - 1]);
        }
    }

}
