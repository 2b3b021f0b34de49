/*
 * Dialog button callback for the new-playlist prompt: the positive button builds and fills the
 * playlist, and the negative button does nothing.
 */
package com.pelnotra.player.mp3player.white;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;

/**
 * Creates a playlist named from MusicUtilities.playlistNameInput, then adds owner.songIds to the id
 * that createPlaylist returns.
 */
final class CreatePlaylistCallback extends MaterialDialog.ButtonCallback {

    final AddToPlaylistDialog owner;

    CreatePlaylistCallback(AddToPlaylistDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The name is read from a static field shared with MusicUtilities, so it is whatever text
        // that field holds when the button is pressed.
        final String playlistName = MusicUtilities.playlistNameInput.getText().toString();
        final long id = PlaylistUtil.createPlaylist(owner.context.getContentResolver(), playlistName);
        PlaylistUtil.addToPlaylist(owner.context, owner.songIds, id);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {

    }

}
