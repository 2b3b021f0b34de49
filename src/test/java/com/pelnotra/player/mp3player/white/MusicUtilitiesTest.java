/*
 * Checks MusicUtilities' static helpers against a media store built from sample songs copied into
 * a temporary folder. Library queries are read through column, which walks and closes each cursor.
 * songId ties a title to its id through the all-songs cursor and getAllSongs. The queue test binds
 * MusicUtilities.sService to the running service and reads the service's queue directly, and
 * tearDown clears that static. The Indexer test uses an in-memory MatrixCursor in place of the
 * store.
 */
package com.pelnotra.player.mp3player.white;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;

import com.pelnotra.player.mp3player.start.Host;
import com.pelnotra.player.mp3player.white.extras.Indexer;
import com.pelnotra.player.mp3player.white.extras.PairValsForAudioUnderDir;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Library cursors, fast-scroll sections and queue calls of MusicUtilities over the sample songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicUtilitiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Host host;
    Application app;
    File root;

    @Before
    public void setUp() throws Exception {
        // Copies are used, not the shared sample folder, so a test can add a file without touching
        // the samples. As the assertions read them, Dawn and Noon by Alpha on "First Light" sit in
        // the root, while Rain by Beta and Wind by Gamma sit under "more".
        root = Host.copySamples(tmp.getRoot());
        host = Host.setUp(root);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // sService is static, so it is cleared to keep a bound service from carrying into the next
        // test.
        MusicUtilities.sService = null;
    }

    /** Reads column i of every row (by name when name is given) and closes the cursor. */
    static List<String> column(Cursor c, int i, String name) {
        List<String> values = new ArrayList<String>();
        // The loop starts from the cursor's current position, so it needs a fresh cursor to read
        // every row; once closed, the cursor can't be used again.
        while (c.moveToNext()) {
            values.add(c.getString(name == null ? i : c.getColumnIndexOrThrow(name)));
        }
        c.close();
        return values;
    }

    long songId(String title) {
        // The title's index picks the id, so the cursor and getAllSongs must list songs in the
        // same order; an unknown title gives indexOf -1 and an ArrayIndexOutOfBoundsException.
        Cursor c = MusicUtilities.getAllSongCursor(app);
        List<String> titles = column(c, 1, null);
        return MusicUtilities.getAllSongs(app)[titles.indexOf(title)];
    }

    @Test
    public void indexerSectionsFollowTheFirstLetterOfItsColumn() {
        MatrixCursor c = new MatrixCursor(new String[] {"_id", "name"});
        for (String name : new String[] {"3 Doors", "Abba", "apple", "Beta", "Zed"}) {
            // Each row's id is the row count so far, so rows 0–4 get ids 0–4.
            c.addRow(new Object[] {c.getCount(), name});
        }
        // The Indexer reads column 1, the names.
        Indexer indexer = new Indexer(1);
        indexer.setCursor(c);
        Object[] sections = Indexer.getSections();
        // "#" comes first and A to Z follow; "3 Doors" and, below, a null name both land in "#".
        assertEquals(27, sections.length);
        assertEquals("#", sections[0]);
        assertEquals("A", sections[1]);
        assertEquals("Z", sections[26]);
        // Row 2 is set before the lookups, so the position check after them means something.
        c.moveToPosition(2);
        // A and a share one section; a letter with no names points at the next name on.
        assertEquals(1, indexer.getPositionForSection(1));
        // Section 2 (B) starts at "Beta", row 3, because "apple" counts as A. Section 3 (C) has no
        // names, so it points at "Zed", row 4.
        assertEquals(3, indexer.getPositionForSection(2));
        assertEquals(4, indexer.getPositionForSection(3));
        assertEquals(0, indexer.getSectionForPosition(0));
        // Row 2, "apple", shares section 1 with "Abba". Row 9 lies past the five rows and gets
        // section 0.
        assertEquals(1, indexer.getSectionForPosition(2));
        assertEquals(26, indexer.getSectionForPosition(4));
        assertEquals(0, indexer.getSectionForPosition(9));
        // The adapter's cursor stays on its row.
        assertEquals(2, c.getPosition());
        c.addRow(new Object[] {5, null});
        // A null name, added as row 5, also falls in section 0.
        assertEquals(0, indexer.getSectionForPosition(5));
    }

    @Test
    public void libraryCursorsCarryTheirNameAtIndexOneInNameOrder() {
        // Type codes 100, 101 and 102 select artists, albums and genres; the second entry names
        // the provider column that holds the name.
        Object[][] kinds = {{100, "artist", "Alpha", "Beta", "Gamma"},
                {101, "album", "First Light", "Open Air", "Weather"},
                {102, "name", "Jazz", "Pop", "Rock"}};
        for (Object[] kind : kinds) {
            int type = (Integer) kind[0];
            String name = (String) kind[1];
            List<String> expected = Arrays.asList((String) kind[2], (String) kind[3], (String) kind[4]);
            assertEquals(expected, column(MusicUtilities.getCursorArtiAlbuGend(app, type), 1, null));
            // Reading by column name as well proves that the named column is the one at index 1.
            assertEquals(expected, column(MusicUtilities.getCursorArtiAlbuGend(app, type), 0, name));
        }
        // An unknown type code returns null, not an empty cursor.
        assertNull(MusicUtilities.getCursorArtiAlbuGend(app, 7));

        // Songs: 1 title, 2 artist, 3 album id, as the main list reads them.
        assertEquals(Arrays.asList("Dawn", "Noon", "Rain", "Wind"),
                column(MusicUtilities.getAllSongCursor(app), 1, null));
        assertEquals(Arrays.asList("Alpha", "Alpha", "Beta", "Gamma"),
                column(MusicUtilities.getAllSongCursor(app), 2, null));
        Cursor songs = MusicUtilities.getAllSongCursor(app);
        while (songs.moveToNext()) {
            // Column 3 must equal the album id the store gives for the song id in column 0.
            assertEquals(MusicUtilities.getAlbumIdFromSongid(app, songs.getLong(0)), songs.getLong(3));
        }
        songs.close();

        // For albums (101) the lookup takes the album name; for artists (100), below, it takes the
        // artist id.
        assertEquals(Arrays.asList("Dawn", "Noon"),
                column(MusicUtilities.getSongCursorForArtiAlbu(app, "First Light", 101), 1, null));
        Cursor artists = MusicUtilities.getCursorArtiAlbuGend(app, 100);
        artists.moveToPosition(1);
        // In name order, position 1 is "Beta".
        long beta = artists.getLong(0);
        artists.close();
        assertEquals(Arrays.asList("Rain"),
                column(MusicUtilities.getSongCursorForArtiAlbu(app, beta, 100), 1, null));
        // This lookup takes the artist id as a string.
        assertArrayEquals(new long[] {songId("Rain")},
                MusicUtilities.getSongsIdsFromArtistid(app, String.valueOf(beta)));

        Cursor genres = MusicUtilities.getCursorArtiAlbuGend(app, 102);
        genres.moveToPosition(2);
        // In name order, position 2 is "Rock".
        long rock = genres.getLong(0);
        genres.close();
        assertEquals(Arrays.asList("Dawn", "Noon"),
                column(MusicUtilities.getSongCursorForGenreId(app, rock), 1, null));
        assertArrayEquals(new long[] {songId("Dawn"), songId("Noon")},
                MusicUtilities.getSongsIdsFromGenreId(app, rock));
        // An album name with no songs gives an empty array, not null.
        assertArrayEquals(new long[0], MusicUtilities.getSongsIdsFromAlbum_name(app, "Nothing"));
    }

    @Test
    public void playAllAndQueueActionsReachTheRunningService() {
        // Binding completes only after the idle, which is when sService gets set.
        MusicUtilities.bindToService(app, null);
        Host.idle();
        assertNotNull(MusicUtilities.sService);
        long dawn = songId("Dawn"), noon = songId("Noon"), rain = songId("Rain"), wind = songId("Wind");

        // Position 1 starts the queue at Noon.
        MusicUtilities.playAll(app, new long[] {dawn, noon}, 1);
        Host.idle();
        assertArrayEquals(new long[] {dawn, noon}, host.service.getQueue());
        assertEquals(1, host.service.getQueuePosition());
        assertTrue(MusicUtilities.isPlaying());

        // 3 appends, 2 goes right after the current song.
        MusicUtilities.addToCurrentQueue(app, new long[] {rain}, 3);
        Host.idle();
        // The toast counts the songs added, here one.
        assertEquals("1 songs added", ShadowToast.getTextOfLatestToast());
        MusicUtilities.addToCurrentQueue(app, new long[] {wind}, 2);
        Host.idle();
        // Wind lands right after Noon and pushes Rain from index 2 to 3; Noon stays current.
        assertArrayEquals(new long[] {dawn, noon, wind, rain}, host.service.getQueue());
        assertEquals(noon, host.service.getAudioId());

        // Pausing fades the volume down first, for about 400 ms.
        MusicUtilities.playPause();
        // One second covers the fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MusicUtilities.isPlaying());

        // A position of -1 (a file the store lacks) plays the list from its start.
        long[] all = MusicUtilities.getAllSongs(app);
        MusicUtilities.playAll(app, all, -1);
        Host.idle();
        assertArrayEquals(all, host.service.getQueue());
        assertEquals(0, host.service.getQueuePosition());
        assertTrue(MusicUtilities.isPlaying());

        // Without the service nothing is queued and nothing is announced.
        MusicUtilities.sService = null;
        ShadowToast.reset();
        MusicUtilities.addToCurrentQueue(app, new long[] {rain}, 3);
        MusicUtilities.playAll(app, new long[] {rain}, 0);
        Host.idle();
        // Neither call shows a toast or changes the queue, and isPlaying reports false while
        // sService is null, even though the service was last told to play.
        assertNull(ShadowToast.getLatestToast());
        assertArrayEquals(all, host.service.getQueue());
        assertFalse(MusicUtilities.isPlaying());
    }

    @Test
    public void folderSongsGiveThePositionOfTheChosenFileOrMinusOne() throws Exception {
        // Wind is the second of its folder's two songs, Rain and Wind, so its position is 1.
        PairValsForAudioUnderDir wind =
                MusicUtilities.getAllSongsUnderSelectedFile(app, new File(root, "more/Gamma_Wind.mp3"));
        assertArrayEquals(new long[] {songId("Rain"), songId("Wind")}, wind.getids());
        assertEquals(1, wind.getPos());
        // Only the file's own folder, not its subfolders.
        PairValsForAudioUnderDir noon =
                MusicUtilities.getAllSongsUnderSelectedFile(app, new File(root, "Alpha_Noon.mp3"));
        // Noon sits in the root with Dawn; the two songs under "more" are left out.
        assertArrayEquals(new long[] {songId("Dawn"), songId("Noon")}, noon.getids());
        assertEquals(1, noon.getPos());

        File unscanned = new File(root, "more/Extra.mp3");
        // The copy exists on disk but was never added to the store.
        Files.copy(new File(root, "Alpha_Dawn.mp3").toPath(), unscanned.toPath());
        PairValsForAudioUnderDir extra = MusicUtilities.getAllSongsUnderSelectedFile(app, unscanned);
        // A file the store lacks gives position -1, while the ids still list the folder's two
        // stored songs.
        assertEquals(-1, extra.getPos());
        assertEquals(2, extra.getids().length);
        // The path lookup gives -1 for the copy, and the id -1 gives a null path.
        assertEquals(-1, MusicUtilities.getMediaItemIdFromAbspath(app, unscanned.getAbsolutePath()));
        assertNull(MusicUtilities.getPathById(app, -1));

        // A folder's songs include its subfolders'.
        assertEquals(4, MusicUtilities.getAllSongsUnderSelectedDir(app, root.getPath()).length);
        // The root covers all 4 songs, the 2 under "more" among them.
        assertEquals(2, MusicUtilities.getAllSongsUnderSelectedDir(app, new File(root, "more").getPath()).length);
    }
}
