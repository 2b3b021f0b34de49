package com.pelnotra.player.mp3player.white;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;

/**
 * Edits a track list: the extra "playlist" is "nowplaying" for the service's queue, otherwise a
 * playlist id as a decimal string. A tap plays from that row, a long press removes the song.
 * Both lists come as a cursor with title, artist and audio_id, one row a position.
 */
public class ActivityTrack extends ActionBarActivity {

    static final String NOWPLAYING = "nowplaying";

    String playlist;
    ListView listView;
    SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);

        playlist = getIntent().getStringExtra("playlist");

        listView = (ListView) findViewById(R.id.list_tracks);
        adapter = new SimpleCursorAdapter(this, R.layout.row_track_edit, null,
                new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST },
                new int[] { R.id.txt_title, R.id.txt_artist }, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TrackEditClickListener(this));
        listView.setOnItemLongClickListener(new TrackEditLongClickListener(this));

        refresh();
    }

    @Override
    protected void onDestroy() {
        Cursor old = adapter.swapCursor(null);
        if (old != null)
            old.close();
        super.onDestroy();
    }

    boolean isNowPlaying() {
        return NOWPLAYING.equals(playlist);
    }

    /**
     * Reads the list again; called after each removal.
     */
    void refresh() {
        Cursor cursor;
        if (isNowPlaying()) {
            cursor = queueCursor();
        } else {
            cursor = PlaylistUtil.buildPlaylistQuery(getContentResolver(), Long.valueOf(playlist), null);
        }
        Cursor old = adapter.swapCursor(cursor);
        if (old != null)
            old.close();
    }

    /**
     * The queue in play order. A queued id missing from the media store keeps its row, untitled.
     */
    Cursor queueCursor() {
        MatrixCursor result = new MatrixCursor(new String[] { MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Playlists.Members.AUDIO_ID });
        long[] queue = new long[0];
        try {
            queue = MusicUtilities.sService.getQueue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < queue.length; i++) {
            String title = null;
            String artist = null;
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST },
                    MediaStore.Audio.Media._ID + "=?", new String[] { String.valueOf(queue[i]) }, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    title = cursor.getString(0);
                    artist = cursor.getString(1);
                }
                cursor.close();
            }
            result.addRow(new Object[] { i, title, artist, queue[i] });
        }
        return result;
    }

    /**
     * The audio ids of the shown list, in row order.
     */
    long[] getAudioIds() {
        Cursor cursor = adapter.getCursor();
        int column = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
        long[] ids = new long[cursor.getCount()];
        for (int i = 0; i < ids.length; i++) {
            cursor.moveToPosition(i);
            ids[i] = cursor.getLong(column);
        }
        return ids;
    }
}
