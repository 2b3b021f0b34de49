/*
 * Handles the rename dialog's buttons. On positive it reads the name from
 * PlaylistUtil.playlistNameInput, renames the playlist with the stored id, and shows a
 * confirmation toast. On negative it does nothing.
 */
package com.pelnotra.player.mp3player.white.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

final class RenamePlaylistCallback extends MaterialDialog.ButtonCallback {
	final ContentResolver resolver;
	final long playlistId;
final	Context context;

RenamePlaylistCallback(ContentResolver resolver,	long playlistId, Context context) 
{
		this.resolver = resolver;
		this.playlistId = playlistId;
		this.context = context;
	}

	@Override
	public final void onPositive(MaterialDialog dialog) 
	{
		// Relies on PlaylistUtil's dialog method having set the static input field for this
		// dialog.
		String name = PlaylistUtil.playlistNameInput.getText().toString();
		PlaylistUtil.renamePlaylist(resolver, playlistId, name);

			Toast.makeText(context, context.getResources().getString(R.string.name_chngd), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onNegative(MaterialDialog dialog) {
	}
}
