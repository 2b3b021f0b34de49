package com.pelnotra.player.mp3player.white;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.extras.PairValsForAudioUnderDir;
import com.pelnotra.player.mp3player.white.utils.common;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Library queries over the media store and playback calls through the bound service. Song cursors
 * all share one shape: 0 _id, 1 title, 2 artist, 3 album id, so the main list and its fast-scroll
 * indexer can read them by position.
 */
public class MusicUtilities {

    /** Set by ServiceConnectionWrapper while the playback service is bound, null otherwise. */
    public static myaidlservice sService = null;

    /** The name field of the new-playlist dialog; CreatePlaylistCallback reads it on confirm. */
    public static EditText playlistNameInput = null;

    // The wrapper bound for each callback, so unbindFromService can hand the same one back.
    static final HashMap<ServiceConnection, ServiceConnectionWrapper> connections =
            new HashMap<ServiceConnection, ServiceConnectionWrapper>();

    // loader types of getCursorArtiAlbuGend and getSongCursorForArtiAlbu
    public static final int TYPE_ARTIST = 100;
    public static final int TYPE_ALBUM = 101;
    public static final int TYPE_GENRE = 102;

    // Only music rows, so ringtones and notification sounds stay out of the library.
    static final String MUSIC_ONLY = MediaStore.Audio.Media.IS_MUSIC + "!=0";

    static final String[] SONG_COLUMNS = new String[] {
            /* 0 */MediaStore.Audio.Media._ID,
            /* 1 */MediaStore.Audio.Media.TITLE,
            /* 2 */MediaStore.Audio.Media.ARTIST,
            /* 3 */MediaStore.Audio.Media.ALBUM_ID,
            /* 4 */MediaStore.Audio.Media.ALBUM,
            /* 5 */MediaStore.Audio.Media.DATA,
            /* 6 */MediaStore.Audio.Media.DURATION
    };

    // The rows shown by the details dialogs, one line each.
    static final String[] DETAIL_COLUMNS = new String[] {
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA
    };

    static final String TITLE_ORDER = MediaStore.Audio.Media.TITLE + " COLLATE NOCASE";

    public MusicUtilities() {
    }

    /**
     * Starts the playback service and binds to it. callback is told about the connection after
     * sService is set.
     */
    public static boolean bindToService(Context context, ServiceConnection callback) {
        Intent intent = new Intent(context, Service_mediaplay.class);
        context.startService(intent);
        ServiceConnectionWrapper wrapper = new ServiceConnectionWrapper(callback);
        if (context.bindService(intent, wrapper, Context.BIND_AUTO_CREATE)) {
            connections.put(callback, wrapper);
            return true;
        }
        return false;
    }

    /**
     * Ends the binding made for callback. Once no binding is left, sService is cleared; the
     * service itself goes on while it plays.
     */
    public static void unbindFromService(Context context, ServiceConnection callback) {
        ServiceConnectionWrapper wrapper = connections.remove(callback);
        if (wrapper == null) {
            return;
        }
        context.unbindService(wrapper);
        if (connections.isEmpty()) {
            sService = null;
        }
    }

    /**
     * Returns null when the provider refuses the query.
     */
    public static Cursor query(Context context, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException ex) {
            return null;
        }
    }

    /**
     * 100 artists, 101 albums, 102 genres, each sorted by its name, which is column 1. Any other
     * type gives null.
     */
    public static Cursor getCursorArtiAlbuGend(Context context, int type) {
        switch (type) {
            case TYPE_ARTIST:
                return query(context, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                        new String[] {MediaStore.Audio.Artists._ID,
                                MediaStore.Audio.Artists.ARTIST,
                                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                                MediaStore.Audio.Artists.NUMBER_OF_TRACKS},
                        null, null, MediaStore.Audio.Artists.ARTIST + " COLLATE NOCASE");
            case TYPE_ALBUM:
                return query(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        new String[] {MediaStore.Audio.Albums._ID,
                                MediaStore.Audio.Albums.ALBUM,
                                MediaStore.Audio.Albums.ARTIST,
                                MediaStore.Audio.Albums.NUMBER_OF_SONGS},
                        null, null, MediaStore.Audio.Albums.ALBUM + " COLLATE NOCASE");
            case TYPE_GENRE:
                return query(context, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                        new String[] {MediaStore.Audio.Genres._ID,
                                MediaStore.Audio.Genres.NAME},
                        null, null, MediaStore.Audio.Genres.NAME + " COLLATE NOCASE");
            default:
                return null;
        }
    }

    /**
     * Every song of the library, by title.
     */
    public static Cursor getAllSongCursor(Context context) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                MUSIC_ONLY, null, TITLE_ORDER);
    }

    /**
     * The songs of one album (type 101, key is the album name) or one artist (type 100, key is
     * the artist id), by title.
     */
    public static Cursor getSongCursorForArtiAlbu(Context context, String key, int type) {
        String column = type == TYPE_ARTIST ? MediaStore.Audio.Media.ARTIST_ID
                : MediaStore.Audio.Media.ALBUM;
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                MUSIC_ONLY + " AND " + column + "=?", new String[] {key}, TITLE_ORDER);
    }

    public static Cursor getSongCursorForArtiAlbu(Context context, long key, int type) {
        return getSongCursorForArtiAlbu(context, String.valueOf(key), type);
    }

    /**
     * The members of a genre, by title. The member rows also carry audio_id, which
     * getSongsIdsFromCursor prefers.
     */
    public static Cursor getSongCursorForGenreId(Context context, long genreId) {
        String[] cols = Arrays.copyOf(SONG_COLUMNS, SONG_COLUMNS.length + 1);
        cols[SONG_COLUMNS.length] = MediaStore.Audio.Genres.Members.AUDIO_ID;
        return query(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                cols, null, null, TITLE_ORDER);
    }

    /**
     * The song ids of a cursor, in its row order. Playlist and genre member rows give their
     * audio_id, other rows their _id. The cursor's position is left after its last row.
     */
    public static long[] getSongsIdsFromCursor(Context context, Cursor cursor) {
        if (cursor == null) {
            return new long[0];
        }
        int idColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID);
        if (idColumn < 0) {
            idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        }
        long[] ids = new long[cursor.getCount()];
        cursor.moveToPosition(-1);
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getLong(idColumn);
        }
        return ids;
    }

    /**
     * Reads the ids and closes the cursor; a refused query gives an empty list.
     */
    static long[] idsAndClose(Context context, Cursor cursor) {
        if (cursor == null) {
            return new long[0];
        }
        try {
            return getSongsIdsFromCursor(context, cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * All song ids by title, or null when the provider refuses the query.
     */
    public static long[] getAllSongs(Context context) {
        Cursor cursor = getAllSongCursor(context);
        if (cursor == null) {
            return null;
        }
        return idsAndClose(context, cursor);
    }

    public static long[] getSongsIdsFromAlbum_name(Context context, String album) {
        return idsAndClose(context, getSongCursorForArtiAlbu(context, album, TYPE_ALBUM));
    }

    public static long[] getSongsIdsFromArtistid(Context context, String artistId) {
        return idsAndClose(context, getSongCursorForArtiAlbu(context, artistId, TYPE_ARTIST));
    }

    public static long[] getSongsIdsFromGenreId(Context context, long genreId) {
        return idsAndClose(context, getSongCursorForGenreId(context, genreId));
    }

    /**
     * The playlist's songs in play order.
     */
    public static long[] getSongListForPlaylist(Context context, long playlistId) {
        return idsAndClose(context, query(context,
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[] {MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER));
    }

    /**
     * Every song whose file lies anywhere under the folder path, by path.
     */
    public static long[] getAllSongsUnderSelectedDir(Context context, String path) {
        return idsAndClose(context, query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[] {path + "/%"},
                MediaStore.Audio.Media.DATA));
    }

    /**
     * The songs of the file's own folder (not its subfolders), by path, with the index of file
     * among them; -1 when the media store does not hold the file.
     */
    public static PairValsForAudioUnderDir getAllSongsUnderSelectedFile(Context context, File file) {
        String dir = file.getParent();
        String path = file.getAbsolutePath();
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA
                        + " NOT LIKE ?", new String[] {dir + "/%", dir + "/%/%"},
                MediaStore.Audio.Media.DATA);
        long[] ids = new long[0];
        int pos = -1;
        if (cursor != null) {
            ids = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
                if (path.equals(cursor.getString(1))) {
                    pos = i;
                }
            }
            cursor.close();
        }
        return new PairValsForAudioUnderDir(ids, pos);
    }

    /**
     * The media-store id of the file at path, -1 when it is not there.
     */
    public static long getMediaItemIdFromAbspath(Context context, String path) {
        String id = firstValue(context, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, path);
        return id == null ? -1 : Long.parseLong(id);
    }

    /**
     * The file path of song id, null when it is not there.
     */
    public static String getPathById(Context context, long id) {
        return firstValue(context, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, String.valueOf(id));
    }

    /**
     * The album id of song id, -1 when it is not there.
     */
    public static long getAlbumIdFromSongid(Context context, long id) {
        String albumId = firstValue(context, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media._ID,
                String.valueOf(id));
        return albumId == null ? -1 : Long.parseLong(albumId);
    }

    /**
     * column of the first song whose key column equals value, null when there is none.
     */
    private static String firstValue(Context context, String column, String key, String value) {
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {column},
                key + "=?", new String[] {value}, null);
        String found = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                found = cursor.getString(0);
            }
            cursor.close();
        }
        return found;
    }

    /**
     * Title, artist, album and path of song id; the caller closes the cursor.
     */
    public static Cursor getSongDetailsFrmId(Context context, long id) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, DETAIL_COLUMNS,
                MediaStore.Audio.Media._ID + "=?", new String[] {String.valueOf(id)}, null);
    }

    public static Cursor getSongDetailsFromAbspath(Context context, String path) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, DETAIL_COLUMNS,
                MediaStore.Audio.Media.DATA + "=?", new String[] {path}, null);
    }

    /**
     * Plays the cursor's songs from row position.
     */
    public static void playAll(Context context, Cursor cursor, int position) {
        playAll(context, getSongsIdsFromCursor(context, cursor), position);
    }

    /**
     * Makes list the queue and plays it from position (a negative position plays from the
     * start). When the same list is already queued at that position, playback just goes on.
     * Nothing happens without the service or with an empty list.
     */
    public static void playAll(Context context, long[] list, int position) {
        if (sService == null || list == null || list.length == 0) {
            return;
        }
        if (position < 0 || position >= list.length) {
            position = 0;
        }
        try {
            if (sService.getQueuePosition() == position
                    && sService.getAudioId() == list[position]
                    && Arrays.equals(list, sService.getQueue())) {
                sService.play();
                return;
            }
            sService.open(list, position);
            sService.play();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public static void playPlaylist(Context context, long playlistId) {
        playAll(context, getSongListForPlaylist(context, playlistId), 0);
    }

    /**
     * Hands list to the queue: action 1 plays it now, 2 puts it after the current song, 3 at the
     * end. A toast tells how many songs were added.
     */
    public static void addToCurrentQueue(Context context, long[] list, int action) {
        if (sService == null || list == null) {
            return;
        }
        try {
            sService.enqueue(list, action);
            String message = list.length + " " + context.getResources().getString(R.string.songs_added);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        if (sService != null) {
            try {
                return sService.isPlaying();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    public static void pause() {
        if (sService != null) {
            try {
                sService.pause();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pauses while playing, plays otherwise.
     */
    public static void playPause() {
        if (sService != null) {
            try {
                if (sService.isPlaying()) {
                    sService.pause();
                } else {
                    sService.play();
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * secs as m:ss, or h:mm:ss from one hour on.
     */
    public static String makeTimeString(Context context, long secs) {
        if (secs >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", secs / 3600, (secs / 60) % 60, secs % 60);
        }
        return String.format(Locale.US, "%d:%02d", secs / 60, secs % 60);
    }

    /**
     * Asks the system scanner to read the file again, so the media store holds its current tags.
     */
    public static void scanMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    public static void scanMedia(Context context, File file) {
        scanMedia(context, file.getAbsolutePath());
    }

    /**
     * Offers the song's file to the apps that can send it.
     */
    public static void sendSongbyId(Context context, long id) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
        context.startActivity(Intent.createChooser(intent,
                context.getResources().getString(R.string.send_via)));
    }

    /**
     * Asks before making song id, called name, the ringtone; SetRingtoneCallback does it.
     */
    public static void setRingtone(Context context, long id, String name) {
        new MaterialDialog.Builder(context)
                .title(R.string.set_ringtone)
                .content(name)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .callback(new SetRingtoneCallback(context, id))
                .show();
    }

    public static void add_to_plylst(Context context, long[] ids) {
        new AddToPlaylistDialog(context, ids).show();
    }

    /**
     * Fills the now-playing bar from the service: title, artist, the album cover and the
     * play/pause image. Nothing changes without the service.
     */
    public static void updateNowPlaying(Activity activity) {
        if (sService == null) {
            return;
        }
        TextView title = activity.findViewById(R.id.title);
        TextView artist = activity.findViewById(R.id.artist);
        ImageView playPause = activity.findViewById(R.id.play_pause);
        if (title == null || artist == null || playPause == null) {
            return;
        }
        ImageView cover = activity.findViewById(R.id.nowplaying_cover);
        try {
            title.setText(sService.getTrackName());
            artist.setText(sService.getArtistName());
            playPause.setImageResource(sService.isPlaying() ? R.drawable.btn_pause : R.drawable.btn_play);
            if (cover != null) {
                cover.setImageBitmap(common.getBitmapFromAlbumId(activity, 100, 100,
                        sService.getAlbumId()));
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
