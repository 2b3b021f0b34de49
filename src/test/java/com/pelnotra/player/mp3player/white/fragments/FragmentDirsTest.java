/*
 * Exercises the folder tab, Fragment_dirs, both inside the running app and as a bare fragment. The
 * app tests start the app through Host with the sample copy as external storage, switch the
 * library pager to tab 4 and find the fragment by the pager's tag. The listing test instead sets
 * currentDir on a new, unattached fragment and calls its listing methods directly. tearDown clears
 * the static service references that playback leaves set, since Robolectric keeps statics from one
 * test to the next.
 */
package com.pelnotra.player.mp3player.white.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.MusicUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The folder tab: browsing, playing from a file, its folder menu, and the listing rules. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDirsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File root;

    @Before
    public void setUp() throws Exception {
        root = Host.copySamples(tmp.newFolder("music"));
    }

    @After
    public void tearDown() {
        // Robolectric keeps static fields between tests; clearing them keeps one test's service
        // from reaching the next.
        MusicUtilities.sService = null;
        ReflectionHelpers.setStaticField(Fragment_player.class, "service", null);
    }

    static void settle() {
        // One second of looper time lets delayed work run, then Host.idle also drains background
        // tasks; every click in these tests waits this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Host.idle();
    }

    /** The folder tab of the app started on the sample folder. */
    Fragment_dirs startDirs(ActivityController<Activity_main>[] controller) {
        // Pointing external storage at the sample copy makes the tab open on that folder, as the
        // first listing checks.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        controller[0] = Host.setUp(root).startMain();
        ((ViewPager) controller[0].get().findViewById(R.id.pager_library)).setCurrentItem(4, false);
        settle();
        // The pager's fragments carry the tag "android:switcher:<pager id>:<position>", so
        // position 4 finds the folder tab.
        return (Fragment_dirs) controller[0].get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_library + ":4");
    }

    static String[] rows(Fragment_dirs dirs) {
        // Each row's view is built through the adapter and its title read, giving the text a user
        // would see.
        String[] rows = new String[dirs.getListAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) dirs.getListAdapter().getView(i, null, dirs.getListView())
                    .findViewById(R.id.txt_title)).getText().toString();
        }
        return rows;
    }

    static void click(ListView list, int pos) {
        shadowOf(list).performItemClick(pos);
        settle();
    }

    @Test
    public void opensAFolderPlaysItFromATappedFileAndGoesUpThroughTheParentRow() throws Exception {
        // The one-slot array carries the controller back out of startDirs so the test can pause,
        // stop and destroy the activity at the end.
        ActivityController<Activity_main>[] c = new ActivityController[1];
        Fragment_dirs dirs = startDirs(c);
        String[] top = {"...", "more", "Alpha_Dawn.mp3", "Alpha_Noon.mp3"};
        assertArrayEquals(top, rows(dirs));
        // Row 1 is the folder "more", and its rows are "..." followed by its two MP3 files.
        click(dirs.getListView(), 1);
        assertArrayEquals(new String[] {"...", "Beta_Rain.mp3", "Gamma_Wind.mp3"}, rows(dirs));
        click(dirs.getListView(), 2);
        assertEquals("Wind", MusicUtilities.sService.getTrackName());
        // Tapping Gamma_Wind plays it, with a queue of 2: the two songs of its folder.
        assertEquals(2, MusicUtilities.sService.getQueueSize());
        click(dirs.getListView(), 0);
        assertArrayEquals(top, rows(dirs));
        // Going back up through "..." shows the top listing again and leaves no saved scroll
        // positions behind.
        assertTrue(Fragment_dirs.scrollPositions.isEmpty());
        // Above the start folder there is no saved position; the parent is listed all the same.
        click(dirs.getListView(), 0);
        assertEquals(root.getParentFile(), dirs.currentDir);
        // Climbing above the start folder lands in its parent, where "music" is row 1, after
        // "...".
        assertEquals("music", rows(dirs)[1]);
        // At the file system's root there is no "..." row: a long press on row 0 opens its menu.
        while (dirs.hasParent) {
            click(dirs.getListView(), 0);
        }
        // Once hasParent is false, row 0 is a real entry, and a long press opens a menu titled
        // with that row's name.
        dirs.getListView().getOnItemLongClickListener().onItemLongClick(dirs.getListView(), null, 0, 0);
        assertEquals(rows(dirs)[0], ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        c[0].pause().stop().destroy();
    }

    @Test
    public void folderMenuQueuesItsSongsLastAndOffersThemToAPlaylist() throws Exception {
        ActivityController<Activity_main>[] c = new ActivityController[1];
        Fragment_dirs dirs = startDirs(c);
        // Row 2 is Alpha_Dawn, so the queue starts as the two top-level songs.
        click(dirs.getListView(), 2); // plays Dawn, Noon
        dirs.getListView().getOnItemLongClickListener().onItemLongClick(dirs.getListView(), null, 1, 1);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.onItemClick(menu.getListView(), null, 2, 2); // add to queue
        settle();
        long[] queue = MusicUtilities.sService.getQueue();
        assertEquals(4, queue.length);
        // Menu item 2 appends the folder's two songs after them, giving 4 entries, with the
        // folder's first song at index 2.
        assertEquals(MusicUtilities.getAllSongsUnderSelectedDir(c[0].get(), new File(root, "more").getPath())[0],
                queue[2]);
        dirs.getListView().getOnItemLongClickListener().onItemLongClick(dirs.getListView(), null, 1, 1);
        menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Menu item 3 opens the playlist chooser rather than acting at once.
        menu.onItemClick(menu.getListView(), null, 3, 3); // add to playlist
        settle();
        MaterialDialog playlists = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(c[0].get().getString(R.string.ad_to_playlist), playlists.getTitleView().getText().toString());
        c[0].pause().stop().destroy();
    }

    @Test
    public void listingPutsFoldersFirstThenAudioFilesByNameAndNullForAnUnreadableFolder() throws Exception {
        File dir = tmp.newFolder("mixed");
        for (String d : new String[] {"Zed", "alpha"}) new File(dir, d).mkdir();
        for (String f : new String[] {"b.MP3", "A.ogg", "notes.txt", "tune.mp3.txt"}) new File(dir, f).createNewFile();
        Fragment_dirs dirs = new Fragment_dirs();
        dirs.currentDir = dir;
        dirs.files = dirs.listAllFiles();
        String[] names = new String[dirs.files.length];
        for (int i = 0; i < names.length; i++) names[i] = dirs.files[i].getName();
        // Folders come first, then audio files, each group sorted without regard to case; the text
        // files are dropped, including tune.mp3.txt, since only the last extension counts.
        assertArrayEquals(new String[] {"alpha", "Zed", "A.ogg", "b.MP3"}, names);

        // "..." leads the rows only when there is a parent to go up to.
        dirs.hasParent = true;
        assertEquals(Arrays.asList("...", "alpha", "Zed", "A.ogg", "b.MP3"), Arrays.asList(dirs.getContentsArray()));
        dirs.hasParent = false;
        // Without a parent, the first row is the first folder.
        assertEquals("alpha", dirs.getContentsArray()[0]);

        assertTrue(Fragment_dirs.checkFileExtension("Song.Mp3"));
        assertFalse(Fragment_dirs.checkFileExtension("tune.mp3.txt"));
        dirs.currentDir = new File(dir, "gone");
        // A folder that doesn't exist gives null, not an empty array.
        assertNull(dirs.listAllFiles());
    }
}
