/*
 * Robolectric tests that start the main activity over a temporary copy of the sample songs and
 * drive it through its library tabs, song list, row menus, search, now-playing bar, sliding player
 * panel and view intents. setUp copies the samples, points external storage at the copy and starts
 * the activity through Host. tearDown destroys the activity and then clears the static service
 * fields. Helpers move the main looper's clock forward and draw frames while the panel slides.
 * Each test then reads its results back from the service and from the views.
 */
package com.pelnotra.player.mp3player.white;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import com.pelnotra.player.mp3player.white.cutter.Activity_trimmed;
import com.pelnotra.player.mp3player.white.cutter.AudioEditor;
import com.pelnotra.player.mp3player.white.fragments.Fragment_player;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen run from the app's start over the sample songs: tabs, lists, menus, player. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so no test sees copied
     * samples from another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Host host;
    ActivityController<Activity_main> controller;
    Activity_main main;
    File root;

    @Before
    public void setUp() throws Exception {
        // The same copy serves as external storage and as Host's root, so paths such as
        // more/Beta_Rain.mp3 resolve under it.
        root = Host.copySamples(tmp.getRoot());
        // The folder tab starts at external storage, here the sample folder.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        host = Host.setUp(root);
        controller = host.startMain();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is destroyed first, while the service fields below are still set, and only
        // then are they cleared.
        controller.pause().stop().destroy();
        MusicUtilities.sService = null;
        // Fragment_player's static field named service is reset by reflection, the same way
        // MusicUtilities.sService is nulled above.
        ReflectionHelpers.setStaticField(Fragment_player.class, "service", null);
    }

    /** Lets ms of time pass (fades, long presses, layout), then runs what is due. */
    static void settle(long ms) {
        // idleFor advances the main looper's clock by ms and runs every post that falls due up to
        // then; Host.idle is called afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.idle();
    }

    /**
     * Moves the panel to state. Robolectric draws no frames by itself, so frames are drawn here
     * while the slide runs, as the screen would.
     */
    void slide(PanelState state) {
        main.slidingPanel.setPanelState(state);
        drawUntil(state);
    }

    void drawUntil(PanelState state) {
        View decor = main.getWindow().getDecorView();
        // One window-sized ARGB bitmap is reused as the target for every frame, and what is drawn
        // on it is never checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 100 frames of 16 ms each, about 1.6 s; the loop stops early once the panel
        // reports state, and callers that need the state assert it themselves.
        for (int i = 0; i < 100 && main.slidingPanel.getPanelState() != state; i++) {
            settle(16);
            decor.draw(canvas);
        }
        // A final 100 ms lets work posted at the end of the slide run.
        settle(100);
    }

    /** Shows tab pos and returns its fragment. */
    Fragment tab(int pos) {
        ((ViewPager) main.findViewById(R.id.pager_library)).setCurrentItem(pos, false);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, and the
        // settle before this lookup lets the shown page attach.
        settle(100);
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_library + ":" + pos);
    }

    static AbsListView listOf(Fragment f) {
        // A tab that is not a ListFragment must hold an AbsListView with id gridview_album, or
        // this cast fails.
        return f instanceof ListFragment ? ((ListFragment) f).getListView()
                : (AbsListView) f.getView().findViewById(R.id.gridview_album);
    }

    static void click(AbsListView list, int pos) {
        // The shadow fires the list's item click listener for pos, and 1000 ms then lets playback
        // and list changes run.
        shadowOf(list).performItemClick(pos);
        settle(1000);
    }

    static MaterialDialog dialog() {
        // The latest dialog shown anywhere; the cast fails if it is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks item i of the latest list dialog. */
    static void choose(int i) {
        MaterialDialog d = dialog();
        // The dialog's item handler is called directly with position and id both set to i and no
        // row view.
        d.onItemClick(d.getListView(), null, i, i);
        settle(1000);
    }

    /** Column 1 (the title) of each row of the song list over the tabs. */
    List<String> listTitles() {
        // Walking the cursor moves its position; column 1 holds the titles that the assertions
        // compare against, such as Dawn and Noon.
        Cursor c = ((android.support.v4.widget.CursorAdapter) main.listView.getAdapter()).getCursor();
        List<String> titles = new ArrayList<String>();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) titles.add(c.getString(1));
        return titles;
    }

    String track() throws RemoteException {
        return main.getService().getTrackName();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    Fragment_player player() {
        return (Fragment_player) main.getSupportFragmentManager().findFragmentById(R.id.player_holder);
    }

    long playlist(String name, long songId) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Playlists.NAME, name);
        // The new playlist's id is the last path segment of the URI the insert returns.
        long id = Long.parseLong(main.getContentResolver()
                .insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, v).getLastPathSegment());
        v = new ContentValues();
        v.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songId);
        // One member at play order 0, so the playlist holds only songId.
        v.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, 0);
        main.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), v);
        return id;
    }

    @Test
    public void sixTabsListTheLibraryWithFastScrollSections() {
        // getAllSongs()[3] is the song the playlists row plays in the row-menu test, Wind.
        playlist("Mix", MusicUtilities.getAllSongs(main)[3]);
        assertEquals("GENRES", ((ViewPager) main.findViewById(R.id.pager_library)).getAdapter().getPageTitle(3));
        // albums, tracks, artists, genres, folders ("...", more, two files), playlists
        int[] counts = {3, 4, 3, 3, 4, 1};
        for (int i = 0; i < 6; i++) {
            assertEquals("tab " + i, counts[i], listOf(tab(i)).getAdapter().getCount());
        }
        SectionIndexer tracks = (SectionIndexer) listOf(tab(1)).getAdapter();
        // The tracks are Dawn, Noon, Rain and Wind in that order, so section R starts at row 2,
        // the third row.
        assertEquals(2, tracks.getPositionForSection(Arrays.asList(tracks.getSections()).indexOf("R")));
        SectionIndexer albums = (SectionIndexer) listOf(tab(0)).getAdapter();
        assertEquals(1, albums.getPositionForSection(Arrays.asList(albums.getSections()).indexOf("O")));
    }

    @Test
    public void albumArtistAndGenreListTheirSongsOverTheTabsAndATapPlaysFromThatSong() throws Exception {
        // Each case gives tab, row, the title of the song list that opens, and its song titles in
        // order, separated by commas.
        Object[][] cases = {{0, 0, "First Light", "Dawn,Noon"}, {2, 1, "Beta", "Rain"},
                {3, 2, "Rock", "Dawn,Noon"}};
        for (Object[] c : cases) {
            click(listOf(tab((Integer) c[0])), (Integer) c[1]);
            assertEquals(View.VISIBLE, main.listHolder.getVisibility());
            assertEquals(c[2], text(R.id.txt_list_title));
            assertEquals(Arrays.asList(((String) c[3]).split(",")), listTitles());
            // Back closes the song list, so each case opens its own list from the tabs.
            main.onBackPressed();
            assertEquals(View.GONE, main.listHolder.getVisibility());
        }
        click(listOf(tab(0)), 0);
        // Row 1 of the first album's list is Noon, as in the first case, so playback starts there.
        click(main.listView, 1);
        assertEquals("Noon", track());
        assertTrue(main.getService().isPlaying());
        // A row's menu icon opens the tracks tab's song menu for that row; "add to queue" queues it.
        shadowOf(main.listView).populateItems();
        // populateItems lays the rows out so that getChildAt(0) finds the Dawn row.
        main.listView.getChildAt(0).findViewById(R.id.img_menu).performClick();
        assertEquals("Dawn", dialog().getTitleView().getText().toString());
        // The album queue of Dawn and Noon grows to three, with row 0's id appended at index 2.
        choose(2);
        long[] queue = main.getService().getQueue();
        assertEquals(3, queue.length);
        assertEquals(main.listView.getItemIdAtPosition(0), queue[2]);
        main.onBackPressed();
        // Tapping Rain in the tracks tab replaces the queue with all four tracks.
        click(listOf(tab(1)), 2);
        assertEquals("Rain", track());
        assertEquals(4, main.getService().getQueueSize());
    }

    @Test
    public void eachRowMenuIconOpensTheLongPressMenuWhosePlayItemPlays() throws Exception {
        playlist("Mix", MusicUtilities.getAllSongs(main)[3]);
        // tab, row, menu size, track playing after "play"
        Object[][] cases = {{0, 0, 5, "Dawn"}, {3, 0, 5, "Rain"}, {2, 0, 5, "Dawn"}, {1, 1, 10, "Noon"},
                {4, 1, 5, "Rain"}, {4, 2, 10, "Dawn"}, {5, 0, 6, "Wind"}};
        for (Object[] c : cases) {
            AbsListView list = listOf(tab((Integer) c[0]));
            shadowOf(list).populateItems();
            list.getChildAt((Integer) c[1]).findViewById(R.id.img_menu).performClick();
            // Track rows and audio-file rows give 10 items; album, artist, genre and folder rows
            // give 5; the playlist row gives 6.
            assertEquals("tab " + c[0], c[2], dialog().getListView().getAdapter().getCount());
            // A row bound while the menu is open (a scroll) leaves the menu on its own row.
            list.getAdapter().getView(list.getCount() - 1, null, list);
            // In each of these menus, item 0 is play.
            choose(0);
            assertEquals("tab " + c[0], c[3], track());
        }
    }

    @Test
    public void nowPlayingBarShowsTheTrackAndTogglesPlayback() throws Exception {
        click(listOf(tab(1)), 0);
        View play = main.findViewById(R.id.play_pause);
        assertEquals("Dawn", text(R.id.title));
        assertEquals("Alpha", text(R.id.artist));
        // The resource the drawable was created from shows the button's state: btn_pause while
        // playing, btn_play while paused.
        assertEquals(R.drawable.btn_pause, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        play.performClick();
        settle(1000);
        assertFalse(main.getService().isPlaying());
        assertEquals(R.drawable.btn_play, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        play.performClick();
        settle(1000);
        assertTrue(main.getService().isPlaying());
    }

    @Test
    public void expandedPanelShowsAWorkingPlayerAndCollapsingRemovesIt() throws Exception {
        click(listOf(tab(1)), 0);
        slide(PanelState.EXPANDED);
        View p = player().getView();
        // The first track, Dawn, lasts three seconds, shown as 0:03.
        assertEquals("0:03", text(p, R.id.totaltime));
        p.findViewById(R.id.btn_play).performClick();
        settle(1000);
        assertFalse(main.getService().isPlaying());
        // Holding next scans forward, 10x the time held (a bit over 260 ms); the release does not skip.
        main.getService().seek(0);
        View next = p.findViewById(R.id.btn_nxt);
        next.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle(ViewConfiguration.getLongPressTimeout()); // the long press: count 0
        settle(260); // count 1
        next.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(10);
        assertEquals("Dawn", track());
        long scanned = main.getService().position();
        // Scanning from 0 must land between 2600 and 3000 ms, so the position stays inside the
        // 0:03 track.
        assertTrue(String.valueOf(scanned), scanned >= 2600 && scanned < 3000);
        // Dragging the seek bar back to its first tenth seeks there.
        View bar = p.findViewById(android.R.id.progress);
        // Down at half the width, then move and up at one tenth of it, so the seek lands near a
        // tenth of the track, well under half of scanned.
        int[] xs = {bar.getWidth() / 2, bar.getWidth() / 10, bar.getWidth() / 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], xs[i], bar.getHeight() / 2, 0));
        }
        settle(10);
        assertTrue(main.getService().position() < scanned / 2);
        next.performClick();
        settle(1000);
        assertEquals("Noon", track());
        p.findViewById(R.id.btn_prev).performClick();
        settle(1000);
        assertEquals("Dawn", track());
        p.findViewById(R.id.btn_shuffle).performClick();
        p.findViewById(R.id.btn_repeat).performClick();
        // One press each leaves shuffle mode at 1 and repeat mode at 2.
        assertEquals(1, main.getService().getShuffleMode());
        assertEquals(2, main.getService().getRepeatMode());
        ((ViewPager) p.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        settle(1000);
        assertEquals("Rain", track());
        main.findViewById(R.id.btn_queue).performClick();
        Intent queue = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTrack.class.getName(), queue.getComponent().getClassName());
        assertEquals("nowplaying", queue.getStringExtra("playlist"));
        main.onBackPressed();
        // Back starts the collapse, and frames are drawn until it ends; the player fragment is
        // then gone.
        drawUntil(PanelState.COLLAPSED);
        assertEquals(PanelState.COLLAPSED, main.slidingPanel.getPanelState());
        assertNull(player());
    }

    @Test
    public void playerOptionMenuRunsEachOfItsNineItems() throws Exception {
        click(listOf(tab(1)), 0);
        slide(PanelState.EXPANDED);
        // started activity class, or dialog title, or the panel state after the item
        Object[] outcomes = {AudioEditor.class, R.string.ad_to_playlist, PanelState.COLLAPSED,
                R.string.editag, Intent.ACTION_PICK, Intent.ACTION_CHOOSER, R.string.set_ringtone,
                DeleteItems.class, Activity_Equalizer.class};
        for (int i = 0; i < 9; i++) {
            // An item may collapse the panel or leave a dialog open, so the panel is expanded
            // again before each pick.
            slide(PanelState.EXPANDED);
            main.findViewById(R.id.menu_player).performClick();
            MaterialDialog options = dialog();
            assertEquals(9, options.getListView().getAdapter().getCount());
            choose(i);
            // The outcome's type picks the check: a Class means an activity was started, a String
            // an intent action, an Integer a dialog title resource, and a PanelState the state
            // after the collapse.
            Object o = outcomes[i];
            if (o instanceof Class) {
                assertEquals(((Class<?>) o).getName(),
                        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            } else if (o instanceof String) {
                assertEquals(o, shadowOf(main).getNextStartedActivity().getAction());
            } else if (o instanceof Integer) {
                assertEquals(main.getString((Integer) o), dialog().getTitleView().getText().toString());
            } else {
                drawUntil(PanelState.COLLAPSED);
                assertEquals(o, main.slidingPanel.getPanelState());
            }
        }
        // Before the service is bound, cut and share do nothing.
        main.service = null;
        // Items 0 and 5 are the cut item (AudioEditor) and the share item (chooser) from the
        // outcomes above.
        for (int i : new int[] {0, 5}) {
            slide(PanelState.EXPANDED);
            main.findViewById(R.id.menu_player).performClick();
            choose(i);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void menuPlaysAllAndOpensThemeEqualizerCutsAndSettings() throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_playall);
        settle(1000);
        assertTrue(main.getService().isPlaying());
        // Play all queues every sample song, four in all.
        assertEquals(4, main.getService().getQueueSize());
        shadowOf(main).clickMenuItem(R.id.action_theme);
        settle(100);
        assertEquals(main.getString(R.string.colorpick_title), dialog().getTitleView().getText().toString());
        // Each menu id is paired with the activity class it must start.
        Object[][] opens = {{R.id.action_equalizer, Activity_Equalizer.class},
                {R.id.action_saved_cuts, Activity_trimmed.class}, {R.id.action_settings, SettingsFragment.class}};
        for (Object[] o : opens) {
            shadowOf(main).clickMenuItem((Integer) o[0]);
            assertEquals(((Class<?>) o[1]).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchFiltersSongsAsYouTypeAndClosingRestoresTheList() {
        SearchView search = (SearchView) main.findViewById(R.id.action_search);
        search.setIconified(false);
        search.setQuery("ai", false);
        settle(10);
        // Only Rain contains ai, and the album cover stays hidden while searching.
        assertEquals(Arrays.asList("Rain"), listTitles());
        assertEquals(View.GONE, main.albumCoverHolder.getVisibility());
        search.setQuery("  N ", false);
        // The spaces around N must be ignored: all four titles contain an n, so every song
        // matches.
        assertEquals(Arrays.asList("Dawn", "Noon", "Rain", "Wind"), listTitles());
        View close = search.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        close.performClick(); // clears the text
        close.performClick(); // closes
        assertEquals(View.GONE, main.listHolder.getVisibility());

        // An album list open before the search comes back when it closes.
        click(listOf(tab(0)), 2);
        search.setIconified(false);
        search.setQuery("wind", false);
        assertEquals(Arrays.asList("Wind"), listTitles());
        close.performClick();
        close.performClick();
        assertEquals(Arrays.asList("Rain"), listTitles());
        assertEquals(View.VISIBLE, main.albumCoverHolder.getVisibility());
    }

    @Test
    public void anAudioFileViewedFromAnotherAppPlays() throws Exception {
        File rain = new File(root, "more/Beta_Rain.mp3");
        // newIntent hands the file URI to the running activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(rain), "audio/*"));
        settle(1000);
        assertEquals("Rain", track());
        assertTrue(main.getService().isPlaying());
        assertEquals("Rain", text(R.id.title));
        // A media-store content: URI plays its song as the library does, sent to the running
        // activity and on a cold start.
        long noon = MusicUtilities.getMediaItemIdFromAbspath(main, new File(root, "Alpha_Noon.mp3").getPath());
        controller.newIntent(viewSong(noon));
        settle(1000);
        // The queue is just that one song.
        assertArrayEquals(new long[]{noon}, main.getService().getQueue());
        assertEquals("Noon", text(R.id.title));
        assertEquals("Alpha", text(R.id.artist));
        long wind = MusicUtilities.getMediaItemIdFromAbspath(main, new File(root, "more/Gamma_Wind.mp3").getPath());
        // The running activity is destroyed so that the next one receives the intent when it is
        // created.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Activity_main.class, viewSong(wind)).setup();
        main = controller.get();
        settle(1000);
        assertArrayEquals(new long[]{wind}, main.getService().getQueue());
        assertEquals("Wind", text(R.id.title));
    }

    static Intent viewSong(long id) {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), "audio/*");
    }
}
