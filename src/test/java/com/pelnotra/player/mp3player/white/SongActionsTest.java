/*
 * Exercises the song actions of the main activity on copies of the sample music in a temporary
 * folder, set as external storage so deletes and tag or artwork edits act on the copies. Each
 * action is reached as a user would reach it: a row's menu button on a library tab, or the
 * expanded player's options after playing the track list. Items in the MaterialDialog lists are
 * then picked by position. Results are checked where each action should land: the files and their
 * tags, media store columns, playlists, the service's queue and current track, started intents and
 * toasts. After each step, settle runs the work posted on the main looper before the checks.
 */
package com.pelnotra.player.mp3player.white;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import com.pelnotra.player.mp3player.white.extras.ArtworkUtils;
import com.pelnotra.player.mp3player.white.fragments.Fragment_player;
import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** The song actions run from the player's options, the track and playlist menus, over copies of the samples. */
@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ActivityController<Activity_main> controller;
    Activity_main main;
    ContentResolver resolver;
    File root;

    @Before
    public void setUp() throws Exception {
        // The copied tree serves as external storage and as the host's root, so every path built
        // by file() points into the copy.
        root = Host.copySamples(tmp.newFolder("music"));
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        controller = Host.setUp(root).startMain();
        main = controller.get();
        resolver = main.getContentResolver();
    }

    @After
    public void tearDown() {
        // The music service and the player fragment are held in statics, which would reach the
        // next test if not cleared here.
        controller.pause().stop().destroy();
        MusicUtilities.sService = null;
        ReflectionHelpers.setStaticField(Fragment_player.class, "service", null);
    }

    static void settle() {
        // Advances the main looper by a second so work posted with a delay up to that runs, then
        // Host.idle finishes whatever it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Host.idle();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(int i) {
        // Calls the dialog's own list handler with position and id both i, as a tap on row i
        // delivers them; both lookups return the latest dialog.
        dialog().onItemClick(dialog().getListView(), null, i, i);
        settle();
    }

    static void press(DialogAction which) {
        dialog().getActionButton(which).performClick();
        settle();
    }

    /**
     * Searches the latest dialog's custom view, so it works only while that dialog is the latest
     * shown.
     */
    static EditText field(int id) {
        return (EditText) dialog().getCustomView().findViewById(id);
    }

    AbsListView tab(int pos) {
        ((ViewPager) main.findViewById(R.id.pager_library)).setCurrentItem(pos, false);
        settle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which is
        // how the page's list fragment is found.
        AbsListView list = ((ListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_library + ":" + pos)).getListView();
        // Robolectric does not lay out list rows on its own; populateItems creates them so
        // getChildAt can reach a row.
        shadowOf(list).populateItems();
        return list;
    }

    /** Opens the long-press menu of row i of tab pos and picks item. */
    void rowMenu(int pos, int row, int item) {
        // Rows are child views of the laid-out list; img_menu is the row's menu button, and choose
        // answers the dialog it opens.
        tab(pos).getChildAt(row).findViewById(R.id.img_menu).performClick();
        choose(item);
    }

    /** Plays the track list from Dawn (queue Dawn, Noon, Rain, Wind), repeating Dawn, and picks a player option. */
    void playerOption(int item) throws Exception {
        // Tab 1 is the track list; tapping row 0 starts Dawn with the whole list queued.
        shadowOf(tab(1)).performItemClick(0);
        main.getService().setRepeatMode(1);
        settle();
        // The panel is expanded before the player's menu button is clicked.
        main.slidingPanel.setPanelState(PanelState.EXPANDED);
        settle();
        main.findViewById(R.id.menu_player).performClick();
        choose(item);
    }

    <T extends Activity> T started(Class<T> type) {
        // Each call consumes the next started intent, so calls must follow the order in which
        // activities were started.
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    long song(String title) {
        return MusicUtilities.getMediaItemIdFromAbspath(main, file(title).getAbsolutePath());
    }

    /**
     * Maps a title to its copied path: Dawn gives Alpha_Dawn.mp3, Rain gives more/Beta_Rain.mp3,
     * and any other title, such as Wind, gives more/Gamma_Wind.mp3.
     */
    File file(String title) {
        return new File(root, title.equals("Dawn") || title.equals("Noon") ? "Alpha_" + title + ".mp3"
                : (title.equals("Rain") ? "more/Beta_" : "more/Gamma_") + title + ".mp3");
    }

    String column(long id, String name) {
        Cursor c = resolver.query(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                new String[] {name}, null, null, null);
        // Null when the id has no row, which the delete test uses to tell that a song's row is
        // gone.
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void addsTheSongToAnExistingPlaylistAndToANewOneNamedInTheDialog() throws Exception {
        // Created before the dialog opens, so the dialog can list it.
        long old = PlaylistUtil.createPlaylist(resolver, "Old");
        playerOption(1);
        // The add dialog lists a new-playlist entry at 0 and then the existing playlists, so Old
        // is at 1.
        assertEquals("Old", dialog().getListView().getAdapter().getItem(1).toString());
        choose(1);
        assertArrayEquals(new long[] {song("Dawn")}, MusicUtilities.getSongListForPlaylist(main, old));

        playerOption(1);
        choose(0);
        View create = dialog().getActionButton(DialogAction.POSITIVE);
        assertFalse(create.isEnabled());
        // The name field is a static of MusicUtilities; an existing name turns Create into the
        // overwrite label, and an empty name disables it.
        MusicUtilities.playlistNameInput.setText("Old");
        assertEquals(main.getString(R.string.overite), text(create));
        MusicUtilities.playlistNameInput.setText("");
        assertFalse(create.isEnabled());
        MusicUtilities.playlistNameInput.setText("New");
        assertTrue(create.isEnabled());
        assertEquals(main.getString(R.string.create), text(create));
        // Creating New adds the playing song, Dawn, as its only entry.
        press(DialogAction.POSITIVE);
        assertArrayEquals(new long[] {song("Dawn")},
                MusicUtilities.getSongListForPlaylist(main, PlaylistUtil.getPlaylist(resolver, "New")));
    }

    @Test
    public void deleteConfirmRemovesFileRowAndQueueEntryAndCancelLeavesAll() throws Exception {
        // Noon has to be in the queue so that its removal from the queue can be checked.
        shadowOf(tab(1)).performItemClick(0);
        settle();
        long noon = song("Noon");
        // Pass 0 cancels and checks Noon is untouched; pass 1 confirms and checks that the file,
        // the store row and the queue entry are gone. Cancel must come first, since after the
        // delete there is nothing left to cancel.
        for (int confirm = 0; confirm < 2; confirm++) {
            // Row 1 of the track list is Noon, and menu item 9 starts the delete activity.
            rowMenu(1, 1, 9);
            DeleteItems delete = started(DeleteItems.class);
            assertEquals(main.getString(R.string.perma_dlt) + " Noon", text(delete.findViewById(R.id.txt_description)));
            delete.findViewById(confirm == 1 ? R.id.btn_delete : R.id.btn_cancel).performClick();
            settle();
            assertTrue(delete.isFinishing());
            assertEquals(confirm == 0, file("Noon").exists());
            assertEquals(confirm == 0, column(noon, "_data") != null);
            assertEquals(confirm == 0, Arrays.stream(main.getService().getQueue()).anyMatch(id -> id == noon));
        }
    }

    @Test
    public void queueEditorListsTheQueuePlaysATappedRowAndRemovesALongPressedOne() throws Exception {
        playerOption(2);
        main.slidingPanel.setPanelState(PanelState.EXPANDED);
        settle();
        // The queue editor opens over the queue Dawn, Noon, Rain, Wind, so it lists four rows.
        main.findViewById(R.id.btn_queue).performClick();
        ActivityTrack editor = started(ActivityTrack.class);
        ListView list = (ListView) editor.findViewById(R.id.list_tracks);
        assertEquals(4, list.getCount());
        // Tapping position 2 moves playback to Rain.
        shadowOf(list).performItemClick(2);
        settle();
        assertEquals("Rain", main.getService().getTrackName());
        // A long press on position 3 removes Wind, the last entry, from both the service's queue
        // and the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
        settle();
        assertArrayEquals(new long[] {song("Dawn"), song("Noon"), song("Rain")}, main.getService().getQueue());
        assertEquals(3, list.getCount());
    }

    @Test
    public void playlistEditorFromThePlaylistMenuPlaysFromATapAndRemovesOnLongPress() throws Exception {
        long mix = PlaylistUtil.createPlaylist(resolver, "Mix");
        PlaylistUtil.addToPlaylist(main, new long[] {song("Noon"), song("Rain")}, mix);
        // Tab 5 lists playlists and Mix is its only row; menu item 4 starts an editor whose intent
        // must resolve to ActivityTrack.
        rowMenu(5, 0, 4);
        // Peeked rather than taken, so started() below can still consume the intent.
        Intent edit = shadowOf(main).peekNextStartedActivity();
        assertEquals(ActivityTrack.class.getName(),
                main.getPackageManager().resolveActivity(edit, 0).activityInfo.name);
        ActivityTrack editor = started(ActivityTrack.class);
        ListView list = (ListView) editor.findViewById(R.id.list_tracks);
        // The editor's rows come from a cursor over the playlist's members, in the order they were
        // added.
        Cursor rows = ((CursorAdapter) list.getAdapter()).getCursor();
        rows.moveToPosition(1);
        assertEquals("Rain", rows.getString(rows.getColumnIndex("title")));
        // Tapping a member plays it with the playlist as the queue, two songs here.
        shadowOf(list).performItemClick(1);
        settle();
        assertEquals("Rain", main.getService().getTrackName());
        assertEquals(2, main.getService().getQueueSize());
        // A long press on 0 removes Noon from the stored playlist and from the list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertArrayEquals(new long[] {song("Rain")}, MusicUtilities.getSongListForPlaylist(main, mix));
        assertEquals(1, list.getCount());
    }

    @Test
    public void aPlaylistIsRenamedAndDeletedFromItsMenu() {
        long mix = PlaylistUtil.createPlaylist(resolver, "Mix");
        // Item 3 renames, and its confirm button stays disabled until a name is typed.
        rowMenu(5, 0, 3);
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        field(R.id.playlist_name).setText("Road");
        press(DialogAction.POSITIVE);
        // The renamed playlist keeps its id.
        assertEquals(mix, PlaylistUtil.getPlaylist(resolver, "Road"));
        // Item 5 deletes after a confirm; getPlaylist then gives -1 for the name, and the tab has
        // no rows.
        rowMenu(5, 0, 5);
        press(DialogAction.POSITIVE);
        assertEquals(-1, PlaylistUtil.getPlaylist(resolver, "Road"));
        assertEquals(0, tab(5).getAdapter().getCount());
    }

    @Test
    public void editTagsShowsTheCurrentValuesAndSavesThemToTheFileAndTheStore() throws Exception {
        // A song whose path differs from Dawn's only where Dawn's has "_" keeps its tags.
        ContentValues other = new ContentValues();
        // In an SQL LIKE pattern "_" matches any one character, so this row would also change if
        // the tag update matched the path as a pattern.
        other.put(MediaStore.Audio.Media.DATA, file("Dawn").getPath().replace("Alpha_", "Alpha-"));
        other.put(MediaStore.Audio.Media.TITLE, "Zed");
        long otherId = ContentUris.parseId(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, other));
        // Option 3 opens the tag editor for the playing song, Dawn, with the sample's tags already
        // in its fields.
        playerOption(3);
        int[] ids = {R.id.edt_title, R.id.edt_artist, R.id.edt_album, R.id.edt_track, R.id.edt_year};
        String[] was = {"Dawn", "Alpha", "First Light", "1", "2015"};
        String[] now = {"Dusk", "Omega", "Last Light", "7", "1999"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(was[i], field(ids[i]).getText().toString());
            field(ids[i]).setText(now[i]);
        }
        // Saving must write the new values into the file's tag and the store's row and update the
        // service's track name.
        press(DialogAction.POSITIVE);
        Tag tag = AudioFileIO.read(file("Dawn")).getTag();
        FieldKey[] keys = {FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM, FieldKey.TRACK, FieldKey.YEAR};
        String[] cols = {"title", "artist", "album", "track", "year"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(now[i], tag.getFirst(keys[i]));
            assertEquals(now[i], column(song("Dawn"), cols[i]));
        }
        assertEquals("Dusk", main.getService().getTrackName());
        // The neighbouring row inserted above keeps its title.
        assertEquals("Zed", column(otherId, "title"));
    }

    @Test
    public void tagRulesAnEmptyRequiredFieldWritesNothingAShortYearAndAnEmptyTrackKeepTheirValues() throws Exception {
        playerOption(3);
        // With album empty, saving only shows the enterdata toast, so the title change is not
        // written either.
        field(R.id.edt_album).setText("");
        field(R.id.edt_title).setText("Dusk");
        press(DialogAction.POSITIVE);
        assertEquals(main.getString(R.string.enterdata), ShadowToast.getTextOfLatestToast());
        assertEquals("Dawn", AudioFileIO.read(file("Dawn")).getTag().getFirst(FieldKey.TITLE));

        // Playback is already running, so the player menu is reopened directly.
        main.findViewById(R.id.menu_player).performClick();
        choose(3);
        field(R.id.edt_title).setText("Dusk");
        // An empty track and a two-digit year are ignored, so the file and the store keep 1 and
        // 2015 while the title changes.
        field(R.id.edt_track).setText("");
        field(R.id.edt_year).setText("98");
        press(DialogAction.POSITIVE);
        Tag tag = AudioFileIO.read(file("Dawn")).getTag();
        assertEquals("Dusk", tag.getFirst(FieldKey.TITLE));
        assertEquals("1", tag.getFirst(FieldKey.TRACK));
        assertEquals("2015", tag.getFirst(FieldKey.YEAR));
        assertEquals("2015", column(song("Dawn"), "year"));

        // A file the tag library can't read is not written, and the user is told.
        Files.write(file("Dawn").toPath(), "no music".getBytes());
        main.findViewById(R.id.menu_player).performClick();
        choose(3);
        field(R.id.edt_title).setText("Noon");
        press(DialogAction.POSITIVE);
        assertEquals(main.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedImageBecomesTheAlbumArtAndAFailedPickSaysSo() throws Exception {
        // Taken before any change, so both checks at the end address the same album.
        long album = MusicUtilities.getAlbumIdFromSongid(main, song("Dawn"));
        // a missing file, then two pictures: the second replaces the first
        String[] picks = {"none.png", "src/main/res/drawable/default_img.png", "src/main/res/drawable/btn_play.png"};
        // Each round starts a pick, adds an image row for the path and returns its uri as the
        // result, as a gallery would.
        for (int i = 0; i < picks.length; i++) {
            playerOption(4);
            Intent pick = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, new File(picks[i]).getAbsolutePath());
            Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            // Cleared each round so the toast checked comes from this pick only.
            ShadowToast.reset();
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            settle();
            assertEquals(i > 0, ArtworkUtils.isArtAvail(main, album));
            // The missing file fails with a toast and adds no art; each real picture adds art with
            // no toast.
            assertEquals(i == 0 ? main.getString(R.string.artchange_failed) : null, ShadowToast.getTextOfLatestToast());
        }
        // The last picture must be both the file's embedded artwork and the store's album art,
        // byte for byte.
        byte[] png = Files.readAllBytes(new File(picks[2]).toPath());
        assertArrayEquals(png, AudioFileIO.read(file("Dawn")).getTag().getFirstArtwork().getBinaryData());
        assertArrayEquals(png, resolver.openInputStream(
                ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), album)).readAllBytes());
    }

    @Test
    public void trackMenuSetsTheRingtoneSendsTheFileAndShowsItsDetails() throws Exception {
        long rain = song("Rain");
        // Row 2 of the track list is Rain; menu item 7 sets it as the ringtone once the dialog is
        // confirmed.
        rowMenu(1, 2, 7);
        press(DialogAction.POSITIVE);
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, rain);
        assertEquals(uri.toString(), Settings.System.getString(resolver, Settings.System.RINGTONE));
        assertEquals("1", column(rain, MediaStore.Audio.Media.IS_RINGTONE));

        rowMenu(1, 2, 6);
        // Item 6 starts an intent that carries the real send in EXTRA_INTENT, with the song's
        // content uri as its stream.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Item 8 shows the details as text views in the order title, artist, album, full path.
        rowMenu(1, 2, 8);
        ViewGroup rows = (ViewGroup) dialog().getCustomView();
        String[] details = {"Rain", "Beta", "Weather", file("Rain").getAbsolutePath()};
        for (int i = 0; i < details.length; i++) {
            assertEquals(details[i], text(rows.getChildAt(i)));
        }
    }
}
