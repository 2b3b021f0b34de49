/*
 * Reads and changes media store playlists through a ContentResolver. It finds a playlist id by
 * name, creates, deletes and renames playlists, appends songs with play orders after the existing
 * members, removes songs by audio id, and builds member queries sorted by play order. The
 * id-by-name lookup, which returns -1 when no playlist matches, underlies create, rename and the
 * name watcher's button label. The rename dialog shares its text field with RenamePlaylistCallback
 * through the static playlistNameInput, which the dialog method sets before showing the dialog.
 */
package com.pelnotra.player.mp3player.white.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

public class PlaylistUtil {
	
	/**
	 * Set by the dialog-building rename method and read by RenamePlaylistCallback when the
	 * positive button is pressed. Each new dialog replaces the previous field.
	 */
	static EditText playlistNameInput = null;

	public PlaylistUtil() {
	}
	
	/**
	 * Appends the songs returned by querytask to playlist id and returns how many were added. It
	 * returns 0 when id is -1 or the query gives a null cursor. The audio id must be column 0 of
	 * querytask's result.
	 */
	public static int addToPlaylist(ContentResolver resolver, long id, QueryTaskutils querytask) {
		int ret = 0;
		if (id != -1) {
			Uri uri = Playlists.Members.getContentUri("external", id);

			Cursor cursor = resolver.query(uri, new String[] {"play_order"},
                            null, null, null);
			int base = 0;
			// The new songs start after the play_order of the last row returned. For example, a
			// last play_order of 4 gives base 5, and an empty playlist keeps base 0.
			if (cursor.moveToLast())
				base = cursor.getInt(0) + 1;

			cursor.close();
			cursor = null;

			cursor = querytask.runQuery(resolver);
			
			if (cursor != null) {
				int len = cursor.getCount();
				if (len > 0) {
					ContentValues[] values = new ContentValues[len];
					
					// Each row gets play order base + i in cursor order, so base 5 with three rows
					// gives 5, 6 and 7. A single bulkInsert writes them all.
					for (int i = 0; i != len; ++i) {
						cursor.moveToPosition(i);
						values[i] = new ContentValues(2);
						values[i].put(Playlists.Members.PLAY_ORDER,
								Integer.valueOf(base + i));
						values[i].put(Playlists.Members.AUDIO_ID, cursor
								.getLong(0));
					}
					resolver.bulkInsert(uri, values);
				}
				cursor.close();
				cursor = null;
				ret = len;
			}
		}
		return ret;
	}

	/**
	 * Appends songs one insert at a time, numbering play orders from the current member count. A
	 * playlist with 3 members gives the new songs 3, 4 and so on. A toast then shows the number of
	 * songs passed in.
	 */
	public static void addToPlaylist(Context context, long songs[], Long playlistId) {
		ContentResolver resolver = context.getContentResolver();

		String[] cols = new String[]{
		"count(*)"
		};
		Uri uri = android.provider.MediaStore.Audio.Playlists.Members.getContentUri(
		"external", playlistId.longValue());
		Cursor cur = resolver.query(uri, cols, null, null, null);
		cur.moveToFirst();
		final int base = cur.getInt(0);
		cur.close();
		for (int i = 0; i < songs.length; i++) {
			ContentValues values = new ContentValues();
			values.put("play_order", Integer.valueOf(base + i));
			values.put("audio_id", Long.valueOf(songs[i]));
			resolver.insert(uri, values);
		}
		String message = songs.length + " "+context.getResources().getString(R.string.songs_added);
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs a member query for the playlist, optionally filtered by selection, returning id, title,
	 * artist, audio id and play order sorted by play order. The caller owns the returned cursor
	 * and must close it.
	 */
	public static Cursor buildPlaylistQuery(ContentResolver resolver, Long playListId,
			String selection) {

		String cols[] = new String[] { MediaStore.Audio.Playlists.Members._ID,
				MediaStore.Audio.Playlists.Members.TITLE,
				MediaStore.Audio.Playlists.Members.ARTIST,
				MediaStore.Audio.Playlists.Members.AUDIO_ID,
				MediaStore.Audio.Playlists.Members.PLAY_ORDER };

		Uri uri = Playlists.Members.getContentUri("external", playListId);

		QueryTaskutils querytask = new QueryTaskutils(uri, cols, selection, null,
				Playlists.Members.PLAY_ORDER);
		Cursor cursor = querytask.runQuery(resolver);
		return cursor;
	}

	/**
	 * Builds the same play-order-sorted member query with caller-chosen columns but does not run
	 * it.
	 */
	public static QueryTaskutils buildPlaylistQuery(long listId, String[] columns, String selection) {
		Uri uri = Playlists.Members.getContentUri("external", listId);
		QueryTaskutils query = new QueryTaskutils(uri,
				columns, selection, null, Playlists.Members.PLAY_ORDER);

		// query type for playlists
		query.type=3;
		return query;
	}

	/**
	 * Returns the id of the playlist with this name, creating it when none exists. An existing
	 * playlist keeps its id but loses all its members, so saving under an existing name overwrites
	 * it.
	 */
	public static long createPlaylist(ContentResolver resolver, String name) {
		long playlistId = getPlaylist(resolver, name);
		if (playlistId == -1) {
			ContentValues values = new ContentValues(1);
			values.put(MediaStore.Audio.PlaylistsColumns.NAME, name);

			Uri uri = resolver.insert(Playlists.EXTERNAL_CONTENT_URI, values);
			// The new playlist's id is the last path segment of the Uri returned by insert.
			playlistId = Long.parseLong(uri.getLastPathSegment());
		} else {
			Uri uri = Playlists.Members.getContentUri("external", playlistId);
			resolver.delete(uri, null, null);
		}
		return playlistId;
	}

	public static void deletePlaylist(ContentResolver resolver, long id) {
		Uri uri = ContentUris.withAppendedId(Playlists.EXTERNAL_CONTENT_URI, id);
		resolver.delete(uri, null, null);
	}

	public static long getPlaylist(ContentResolver resolver, String name) {
		long playlistId = -1;
		Cursor cursor = resolver.query(Playlists.EXTERNAL_CONTENT_URI,
				new String[] { Playlists._ID },
				MediaStore.Audio.PlaylistsColumns.NAME + "=?",
				new String[] { name }, null);
		if (cursor != null) {
			// When several playlists share the name, only the first row's id is returned.
			if (cursor.moveToNext()) {
				playlistId = cursor.getLong(0);
			}
			cursor.close();
			cursor = null;
		}
		return playlistId;
	}

	public static Cursor queryPlaylists(ContentResolver resolver) {
		String[] cols = new String[] { Playlists._ID,
				MediaStore.Audio.PlaylistsColumns.NAME };

		Cursor cursor = resolver.query(Playlists.EXTERNAL_CONTENT_URI, cols,
				null, null, MediaStore.Audio.PlaylistsColumns.NAME);
		return cursor;
	}

	/**
	 * Deletes every member row of the playlist whose audio id equals id, so repeated entries of
	 * the same song are all removed. The play orders of the remaining members are left as they
	 * are.
	 */
	public static void removeFromPlaylist(ContentResolver resolver, int id,
			long playlist ) {
		
		String predicate = "" + id;
		String[] cols = new String[] {
			    "count(*)"
			};
			Uri uri = android.provider.MediaStore.Audio.Playlists.Members.getContentUri("external", playlist);
			Cursor cur = resolver.query(uri, cols, null, null, null);
			cur.moveToFirst();
			int base = cur.getInt(0);
			cur.close();

			ContentValues values = new ContentValues();
			String where = android.provider.MediaStore.Audio.Playlists.Members.AUDIO_ID + " = "+predicate;
			resolver.delete(uri, where, null);
	}
	
	

	/**
	 * Gives playlistId the new name. If another playlist already has that name, that playlist is
	 * deleted first, so the name ends up on one playlist. When the name already belongs to
	 * playlistId, nothing is written.
	 */
	public static void renamePlaylist(ContentResolver resolver, long playlistId,
			String name) {
		long id = getPlaylist(resolver, name);
		if (id != playlistId) {
			if (id != -1) {
				deletePlaylist(resolver, id);
			}

			ContentValues values = new ContentValues(1);
			values.put(Playlists.NAME, name);

			resolver.update(Playlists.EXTERNAL_CONTENT_URI, values,
					Playlists._ID + "=" + playlistId, null);
		}
	}

	/**
	 * Shows a rename dialog whose positive button starts disabled until PlaylistNameWatcher sees a
	 * non-empty name.
	 */
	public static void renamePlaylist(final Context context, final long playlistId) {
		final ContentResolver resolver = context.getContentResolver();

		MaterialDialog dialog = new MaterialDialog.Builder(
				context)
				.title(R.string.rename)
				.customView(R.layout.diag_nw_playlist, false).positiveText(
						R.string.create).negativeText(android.R.string.cancel)
				.callback(new RenamePlaylistCallback(resolver, playlistId, context)).build();

		final View positiveAction = dialog
				.getActionButton(DialogAction.POSITIVE);
		// Stored in a static field so RenamePlaylistCallback can read the typed name.
		playlistNameInput = dialog.getCustomView().findViewById(
				R.id.playlist_name);
		positiveAction.setEnabled(false);
		playlistNameInput.addTextChangedListener(new PlaylistNameWatcher(positiveAction, resolver));
		dialog.show();

	}
}
