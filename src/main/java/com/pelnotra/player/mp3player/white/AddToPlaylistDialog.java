package com.pelnotra.player.mp3player.white;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;

/**
 * Picks the playlist that songIds go to. Row 0 opens the new-playlist dialog; every other row is
 * a playlist of the media store, in name order, and playlistIds[which - 1] is its id.
 */
public class AddToPlaylistDialog {

    final Context context;
    final long[] songIds;
    long[] playlistIds;

    public AddToPlaylistDialog(Context context, long[] songIds) {
        this.context = context;
        this.songIds = songIds;
    }

    /**
     * The playlists are read when the dialog opens, so one created meanwhile shows next time.
     */
    public void show() {
        Cursor cursor = PlaylistUtil.queryPlaylists(context.getContentResolver());
        int count = cursor != null ? cursor.getCount() : 0;
        String[] names = new String[count + 1];
        playlistIds = new long[count];
        names[0] = context.getString(R.string.new_playlist);
        // queryPlaylists returns _id then name.
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            playlistIds[i] = cursor.getLong(0);
            names[i + 1] = cursor.getString(1);
        }
        if (cursor != null)
            cursor.close();

        new MaterialDialog.Builder(context)
                .title(R.string.ad_to_playlist)
                .items(names)
                .itemsCallback(new PlaylistChoiceCallback(this))
                .negativeText(android.R.string.cancel).show();
    }

    /**
     * The positive button starts disabled; PlaylistNameWatcher enables it once a name is typed.
     */
    void showNewPlaylist() {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.new_playlist)
                .customView(R.layout.diag_nw_playlist, false)
                .positiveText(R.string.create)
                .negativeText(android.R.string.cancel)
                .callback(new CreatePlaylistCallback(this)).build();

        final View positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        // Stored statically so CreatePlaylistCallback can read the typed name on confirm.
        MusicUtilities.playlistNameInput = dialog.getCustomView().findViewById(R.id.playlist_name);
        positiveAction.setEnabled(false);
        MusicUtilities.playlistNameInput.addTextChangedListener(new PlaylistNameWatcher(this, positiveAction));
        dialog.show();
    }
}
