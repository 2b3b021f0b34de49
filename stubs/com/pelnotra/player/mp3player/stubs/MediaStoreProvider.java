// Stand-in for the Android system's media provider, which the Robolectric host lacks (see the class
// comment below).
package com.pelnotra.player.mp3player.stubs;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.reference.GenreTypes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Android system's media provider (authority "media", MediaStore), which the
 * Robolectric host lacks. It keeps the media store in an in-memory SQLite database and serves the
 * standard MediaStore URIs and columns on any volume name (external, internal, external_primary):
 * audio media (the table "audio"), albums and artists (views over the audio rows), genres and
 * their members, playlists and their members, images media, and album art (the album's embedded
 * picture, read with jaudiotagger and cached until deleted). It fills itself the way the system's
 * media scanner does: scan(folder) reads the tags of every MP3 below the folder, and an
 * ACTION_MEDIA_SCANNER_SCAN_FILE broadcast or a "scan_file" call (MediaStore.scanFile) rescans
 * that one file (or drops its row when the file is gone). Nothing is canned: every row comes from
 * scanned files and the app's own writes.
 */
public class MediaStoreProvider extends ContentProvider {

    static final String UNKNOWN = MediaStore.UNKNOWN_STRING;

    static final int AUDIO = 1, AUDIO_ID = 2, AUDIO_GENRES = 3, ALBUMS = 4, ALBUM_ID = 5,
            ARTISTS = 6, ARTIST_ID = 7, ARTIST_ALBUMS = 8, GENRES = 9, GENRE_ID = 10,
            GENRE_MEMBERS = 11, PLAYLISTS = 12, PLAYLIST_ID = 13, PLAYLIST_MEMBERS = 14,
            PLAYLIST_MEMBER_ID = 15, IMAGES = 16, IMAGE_ID = 17, ALBUMARTS = 18, ALBUMART = 19;

    static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // "*" is the volume: external, internal, external_primary, ...
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI("media", "*/audio/media/#/genres", AUDIO_GENRES);
        MATCHER.addURI("media", "*/audio/albums", ALBUMS);
        MATCHER.addURI("media", "*/audio/albums/#", ALBUM_ID);
        MATCHER.addURI("media", "*/audio/artists", ARTISTS);
        MATCHER.addURI("media", "*/audio/artists/#", ARTIST_ID);
        MATCHER.addURI("media", "*/audio/artists/#/albums", ARTIST_ALBUMS);
        MATCHER.addURI("media", "*/audio/genres", GENRES);
        MATCHER.addURI("media", "*/audio/genres/#", GENRE_ID);
        MATCHER.addURI("media", "*/audio/genres/#/members", GENRE_MEMBERS);
        MATCHER.addURI("media", "*/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "*/audio/playlists/#", PLAYLIST_ID);
        MATCHER.addURI("media", "*/audio/playlists/#/members", PLAYLIST_MEMBERS);
        MATCHER.addURI("media", "*/audio/playlists/#/members/#", PLAYLIST_MEMBER_ID);
        MATCHER.addURI("media", "*/images/media", IMAGES);
        MATCHER.addURI("media", "*/images/media/#", IMAGE_ID);
        MATCHER.addURI("media", "*/audio/albumart", ALBUMARTS);
        MATCHER.addURI("media", "*/audio/albumart/#", ALBUMART);
    }

    /** The audio columns after _id (MediaStore.Audio.Media names), with their SQL types. */
    static final String[] AUDIO_COLUMNS = { "_data TEXT", "_display_name TEXT", "_size INTEGER",
            "mime_type TEXT", "title TEXT", "title_key TEXT", "artist TEXT DEFAULT '" + UNKNOWN + "'",
            "artist_id INTEGER", "artist_key TEXT", "album TEXT DEFAULT '" + UNKNOWN + "'",
            "album_id INTEGER", "album_key TEXT", "album_artist TEXT", "composer TEXT", "genre TEXT",
            "track INTEGER DEFAULT 0", "year INTEGER", "duration INTEGER", "bookmark INTEGER",
            "is_music INTEGER DEFAULT 0", "is_podcast INTEGER DEFAULT 0",
            "is_ringtone INTEGER DEFAULT 0", "is_alarm INTEGER DEFAULT 0",
            "is_notification INTEGER DEFAULT 0", "is_audiobook INTEGER DEFAULT 0",
            "date_added INTEGER DEFAULT (strftime('%s','now'))", "date_modified INTEGER" };

    SQLiteDatabase db;

    public MediaStoreProvider() {
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder cols = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (String c : AUDIO_COLUMNS) {
            cols.append(", ").append(c);
            names.append(", a.").append(c.substring(0, c.indexOf(' ')));
        }
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT" + cols + ")");
        // Album and artist ids follow the names, as the system's scanner keys them.
        db.execSQL("CREATE TABLE album_ids (_id INTEGER PRIMARY KEY, album TEXT UNIQUE)");
        db.execSQL("CREATE TABLE artist_ids (_id INTEGER PRIMARY KEY, artist TEXT UNIQUE)");
        String keys = " BEGIN INSERT OR IGNORE INTO album_ids(album) VALUES (NEW.album);"
                + " INSERT OR IGNORE INTO artist_ids(artist) VALUES (NEW.artist);"
                + " UPDATE audio SET album_id = (SELECT _id FROM album_ids WHERE album = NEW.album),"
                + " artist_id = (SELECT _id FROM artist_ids WHERE artist = NEW.artist),"
                + " title_key = lower(NEW.title), album_key = lower(NEW.album),"
                + " artist_key = lower(NEW.artist) WHERE _id = NEW._id; END";
        db.execSQL("CREATE TRIGGER audio_inserted AFTER INSERT ON audio" + keys);
        db.execSQL("CREATE TRIGGER audio_renamed AFTER UPDATE OF title, album, artist ON audio" + keys);
        db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
        db.execSQL("CREATE VIEW album_info AS SELECT audio.album_id AS _id, audio.album_id AS album_id,"
                + " album, album_key, MIN(year) AS minyear, MAX(year) AS maxyear, artist, artist_id,"
                + " artist_key, count(*) AS numsongs, album_art._data AS album_art FROM audio"
                + " LEFT JOIN album_art ON audio.album_id = album_art.album_id WHERE is_music = 1"
                + " GROUP BY audio.album_id");
        db.execSQL("CREATE VIEW artist_info AS SELECT artist_id AS _id, artist, artist_key,"
                + " count(DISTINCT album_id) AS number_of_albums, count(*) AS number_of_tracks"
                + " FROM audio WHERE is_music = 1 GROUP BY artist_id");
        db.execSQL("CREATE TABLE audio_genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE audio_genres_map (audio_id INTEGER NOT NULL, genre_id INTEGER NOT NULL,"
                + " UNIQUE (audio_id, genre_id))");
        db.execSQL("CREATE VIEW genre_members AS SELECT a.*, m.audio_id AS audio_id, m.genre_id AS genre_id"
                + " FROM audio_genres_map m JOIN audio a ON a._id = m.audio_id");
        db.execSQL("CREATE TABLE audio_playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " name TEXT, date_added INTEGER DEFAULT (strftime('%s','now')),"
                + " date_modified INTEGER DEFAULT (strftime('%s','now')))");
        db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " audio_id INTEGER NOT NULL, playlist_id INTEGER NOT NULL, play_order INTEGER NOT NULL)");
        db.execSQL("CREATE VIEW playlist_members AS SELECT m._id AS _id, m.audio_id AS audio_id,"
                + " m.playlist_id AS playlist_id, m.play_order AS play_order" + names
                + " FROM audio_playlists_map m JOIN audio a ON a._id = m.audio_id");
        // Deleting songs takes them out of playlists and genres; a genre left empty goes too.
        db.execSQL("CREATE TRIGGER audio_deleted AFTER DELETE ON audio BEGIN"
                + " DELETE FROM audio_playlists_map WHERE audio_id = OLD._id;"
                + " DELETE FROM audio_genres_map WHERE audio_id = OLD._id;"
                + " DELETE FROM audio_genres WHERE _id NOT IN (SELECT genre_id FROM audio_genres_map); END");
        db.execSQL("CREATE TRIGGER playlist_deleted AFTER DELETE ON audio_playlists BEGIN"
                + " DELETE FROM audio_playlists_map WHERE playlist_id = OLD._id; END");
        db.execSQL("CREATE TRIGGER genre_deleted AFTER DELETE ON audio_genres BEGIN"
                + " DELETE FROM audio_genres_map WHERE genre_id = OLD._id; END");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, _size INTEGER, mime_type TEXT, title TEXT, width INTEGER,"
                + " height INTEGER, date_added INTEGER DEFAULT (strftime('%s','now')), date_modified INTEGER)");

        // The system's scanner answers a request to scan one file.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        getContext().registerReceiver(new ScanFileReceiver(), filter, Context.RECEIVER_EXPORTED);
        return true;
    }

    /** Rescans the file an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast names. */
    final class ScanFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() != null && intent.getData().getPath() != null)
                scan(new File(intent.getData().getPath()));
        }
    }

    /**
     * For a URI: { table or view read, table written (null: read only), the URI's own condition,
     * its argument, default sort order }.
     */
    static String[] route(Uri uri) {
        List<String> s = uri.getPathSegments();
        String id = s.size() > 3 ? s.get(3) : null;
        switch (MATCHER.match(uri)) {
            case AUDIO: return new String[] { "audio", "audio", null, null, "title_key" };
            case AUDIO_ID: return new String[] { "audio", "audio", "_id = ?", id, null };
            case AUDIO_GENRES: return new String[] { "audio_genres", null,
                    "_id IN (SELECT genre_id FROM audio_genres_map WHERE audio_id = ?)", id, "name" };
            case ALBUMS: return new String[] { "album_info", null, null, null, "album_key" };
            case ALBUM_ID: return new String[] { "album_info", null, "_id = ?", id, null };
            case ARTISTS: return new String[] { "artist_info", null, null, null, "artist_key" };
            case ARTIST_ID: return new String[] { "artist_info", null, "_id = ?", id, null };
            case ARTIST_ALBUMS: return new String[] { "album_info", null,
                    "_id IN (SELECT album_id FROM audio WHERE artist_id = ?)", id, "album_key" };
            case GENRES: return new String[] { "audio_genres", "audio_genres", null, null, "name" };
            case GENRE_ID: return new String[] { "audio_genres", "audio_genres", "_id = ?", id, null };
            case GENRE_MEMBERS: return new String[] { "genre_members", "audio_genres_map",
                    "genre_id = ?", id, "title_key" };
            case PLAYLISTS: return new String[] { "audio_playlists", "audio_playlists", null, null, "name" };
            case PLAYLIST_ID: return new String[] { "audio_playlists", "audio_playlists", "_id = ?", id, null };
            case PLAYLIST_MEMBERS: return new String[] { "playlist_members", "audio_playlists_map",
                    "playlist_id = ?", id, "play_order" };
            case PLAYLIST_MEMBER_ID: return new String[] { "playlist_members", "audio_playlists_map",
                    "_id = ?", s.get(5), null };
            case IMAGES: return new String[] { "images", "images", null, null, null };
            case IMAGE_ID: return new String[] { "images", "images", "_id = ?", id, null };
            case ALBUMARTS: return new String[] { "album_art", "album_art", null, null, null };
            case ALBUMART: return new String[] { "album_art", "album_art", "album_id = ?", id, null };
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /** The URI's own condition ANDed with the caller's selection. */
    static String where(String own, String selection) {
        if (own == null) return selection;
        return TextUtils.isEmpty(selection) ? own : own + " AND (" + selection + ")";
    }

    /** The URI's own argument first, then the caller's. */
    static String[] args(String own, String[] selectionArgs) {
        if (own == null) return selectionArgs;
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        all[0] = own;
        if (n > 0) System.arraycopy(selectionArgs, 0, all, 1, n);
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] r = route(uri);
        Cursor c = db.query(r[0], projection, where(r[2], selection), args(r[3], selectionArgs),
                null, null, sortOrder != null ? sortOrder : r[4]);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] r = route(uri);
        if (r[1] == null) throw new UnsupportedOperationException("Cannot insert into " + uri);
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        int match = MATCHER.match(uri);
        if (match == PLAYLIST_MEMBERS) v.put("playlist_id", r[3]);
        if (match == GENRE_MEMBERS) v.put("genre_id", r[3]);
        if (match == AUDIO && v.getAsString("_data") != null) {
            // A row inserted without names gets them from its file, as the scanner would.
            String name = new File(v.getAsString("_data")).getName();
            if (!v.containsKey("_display_name")) v.put("_display_name", name);
            if (!v.containsKey("title")) v.put("title", baseName(name));
        }
        long row = db.insertWithOnConflict(r[1], null, v, match == ALBUMARTS
                ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE);
        if (row == -1) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, row);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] r = route(uri);
        if (r[1] == null) throw new UnsupportedOperationException("Cannot delete from " + uri);
        String where = where(r[2], selection);
        String[] args = args(r[3], selectionArgs);
        if (r[1].equals("album_art")) {
            // Drops the cached pictures (not pictures inserted from elsewhere), so the next open
            // reads the album's files again.
            String cache = new File(getContext().getCacheDir(), "albumart").getAbsolutePath();
            Cursor c = db.query("album_art", new String[] { "_data" }, where, args, null, null, null);
            while (c.moveToNext())
                if (c.getString(0) != null && c.getString(0).startsWith(cache)) new File(c.getString(0)).delete();
            c.close();
        }
        int n = db.delete(r[1], where, args);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] r = route(uri);
        if (r[1] == null) throw new UnsupportedOperationException("Cannot update " + uri);
        ContentValues v = new ContentValues(values);
        if (r[1].equals("audio_playlists") && !v.containsKey("date_modified"))
            v.put("date_modified", System.currentTimeMillis() / 1000);
        int n = db.update(r[1], v, where(r[2], selection), args(r[3], selectionArgs));
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case ALBUMART: return "image/jpeg";
            case AUDIO_ID: case IMAGE_ID: case PLAYLIST_MEMBER_ID:
                return column(route(uri), "mime_type");
            case AUDIO: case GENRE_MEMBERS: case PLAYLIST_MEMBERS: return "vnd.android.cursor.dir/audio";
            case IMAGES: return "vnd.android.cursor.dir/image";
            case PLAYLISTS: return "vnd.android.cursor.dir/playlist";
            case PLAYLIST_ID: return "vnd.android.cursor.item/playlist";
        }
        return null;
    }

    /** One column of the row a route's own condition selects, or null. */
    String column(String[] r, String name) {
        Cursor c = db.query(r[0], new String[] { name }, r[2], args(r[3], null), null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * albumart/<albumId> opens the album's picture; audio and image rows open their file.
     * FileNotFoundException when there is none.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = MATCHER.match(uri);
        String path = null;
        if (match == ALBUMART) path = albumArt(ContentUris.parseId(uri));
        else if (match == AUDIO_ID || match == IMAGE_ID) path = column(route(uri), "_data");
        if (path == null || !new File(path).exists())
            throw new FileNotFoundException("No file for " + uri);
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * The cached picture of the album, or else the embedded picture of its most recently
     * changed MP3 that has one, written to the cache; null when none of its files has a picture.
     */
    String albumArt(long albumId) {
        String path = column(route(Uri.parse("content://media/external/audio/albumart/" + albumId)), "_data");
        if (path != null && new File(path).exists()) return path;
        Cursor c = db.query("audio", new String[] { "_data" }, "album_id = ?",
                new String[] { String.valueOf(albumId) }, null, null, null);
        List<File> files = new ArrayList<File>();
        while (c.moveToNext())
            if (c.getString(0) != null) files.add(new File(c.getString(0)));
        c.close();
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            try {
                Tag tag = AudioFileIO.read(f).getTag();
                Artwork art = tag == null ? null : tag.getFirstArtwork();
                if (art != null) return cacheArt(albumId, art.getBinaryData());
            } catch (Exception e) {
                // An unreadable file has no picture to give; try the next one.
            }
        }
        return null;
    }

    /** Writes an album's picture to the cache and records its path as the album's album_art. */
    String cacheArt(long albumId, byte[] data) throws java.io.IOException {
        File out = new File(getContext().getCacheDir(), "albumart/" + albumId);
        out.getParentFile().mkdirs();
        FileOutputStream os = new FileOutputStream(out);
        try {
            os.write(data);
        } finally {
            os.close();
        }
        ContentValues v = new ContentValues();
        v.put("album_id", albumId);
        v.put("_data", out.getAbsolutePath());
        db.insertWithOnConflict("album_art", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        return out.getAbsolutePath();
    }

    /** MediaStore.scanFile (and so MediaScannerConnection's scanFile) call "scan_file" with a path. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return super.call(method, arg, extras);
        scan(new File(arg));
        Cursor c = db.query("audio", new String[] { "_id" }, "_data = ?",
                new String[] { new File(arg).getAbsolutePath() }, null, null, null);
        Bundle out = new Bundle();
        if (c.moveToFirst())
            out.putParcelable(Intent.EXTRA_STREAM,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
        c.close();
        return out;
    }

    /**
     * Scans a folder (recursively) or one file the way the system's media scanner does: every
     * *.mp3 gets an audio row from its tags, with its album, artist and genre. A file already in
     * the store has its row refreshed; a file that is gone loses its row. Returns the number of
     * rows added.
     */
    public int scan(File folder) {
        int added = 0;
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null)
                for (File f : files) added += scan(f);
        } else if (folder.getName().toLowerCase(Locale.ROOT).endsWith(".mp3")) {
            added += scanFile(folder);
        }
        return added;
    }

    int scanFile(File file) {
        String path = file.getAbsolutePath();
        Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] byPath = { path };
        if (!file.exists()) {
            delete(media, "_data = ?", byPath);
            return 0;
        }
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_display_name", file.getName());
        v.put("_size", file.length());
        v.put("mime_type", "audio/mpeg");
        v.put("is_music", 1);
        v.put("date_modified", file.lastModified() / 1000);
        String title = "", artist = "", album = "", genre = "";
        Artwork art = null;
        try {
            AudioFile audio = AudioFileIO.read(file);
            Tag tag = audio.getTag();
            if (tag != null) {
                title = tag.getFirst(FieldKey.TITLE);
                artist = tag.getFirst(FieldKey.ARTIST);
                album = tag.getFirst(FieldKey.ALBUM);
                genre = genreName(tag.getFirst(FieldKey.GENRE));
                v.put("track", number(tag.getFirst(FieldKey.TRACK)));
                int year = number(tag.getFirst(FieldKey.YEAR));
                if (year > 0) v.put("year", year);
                art = tag.getFirstArtwork();
            }
            v.put("duration", audio.getAudioHeader().getTrackLength() * 1000L);
        } catch (Exception e) {
            // A file jaudiotagger can't read is still listed, under its file name.
        }
        v.put("title", TextUtils.isEmpty(title) ? baseName(file.getName()) : title);
        v.put("artist", TextUtils.isEmpty(artist) ? UNKNOWN : artist);
        v.put("album", TextUtils.isEmpty(album) ? UNKNOWN : album);
        v.put("genre", genre);

        long id = -1;
        Cursor c = db.query("audio", new String[] { "_id" }, "_data = ?", byPath, null, null, null);
        if (c.moveToFirst()) id = c.getLong(0);
        c.close();
        int added = 0;
        if (id == -1) {
            Uri row = insert(media, v);
            if (row == null) return 0;
            id = ContentUris.parseId(row);
            added = 1;
        } else {
            update(ContentUris.withAppendedId(media, id), v, null, null);
        }

        String[] audioId = { String.valueOf(id) };
        db.delete("audio_genres_map", "audio_id = ?", audioId);
        if (!TextUtils.isEmpty(genre)) {
            db.execSQL("INSERT OR IGNORE INTO audio_genres(name) VALUES (?)", new Object[] { genre });
            db.execSQL("INSERT INTO audio_genres_map(audio_id, genre_id) SELECT ?, _id FROM audio_genres"
                    + " WHERE name = ?", new Object[] { id, genre });
        }
        db.execSQL("DELETE FROM audio_genres WHERE _id NOT IN (SELECT genre_id FROM audio_genres_map)");

        if (art != null) {
            Cursor a = db.query("audio", new String[] { "album_id" }, "_id = ?", audioId, null, null, null);
            long albumId = a.moveToFirst() ? a.getLong(0) : -1;
            a.close();
            try {
                if (albumId != -1 && column(route(Uri.parse(
                        "content://media/external/audio/albumart/" + albumId)), "_data") == null)
                    cacheArt(albumId, art.getBinaryData());
            } catch (java.io.IOException e) {
                // The picture is read again when the album art is opened.
            }
        }
        return added;
    }

    /** "(17)" or "17" (ID3v1 numbers) become the genre's name; other text stays. */
    static String genreName(String genre) {
        String g = genre == null ? "" : genre.trim();
        if (g.matches("\\(?\\d+\\)?")) {
            String name = GenreTypes.getInstanceOf().getValueForId(number(g.replace("(", "")));
            if (name != null) return name;
        }
        return g;
    }

    /** The leading number of "3/12" or "2015-04-01"; 0 when there is none. */
    static int number(String s) {
        int n = 0;
        for (int i = 0; s != null && i < s.length() && Character.isDigit(s.charAt(i)) && n < 100000000; i++)
            n = n * 10 + (s.charAt(i) - '0');
        return n;
    }

    static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
