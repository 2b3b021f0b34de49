/*
 * Drives the cutter activity AudioEditor end to end under Robolectric, each test on its own copy
 * of the sample MP3 folder. The editor is opened in one of two ways: from the track list's
 * long-press menu, or straight from an intent that carries a file path. The open helper then waits
 * for the editor's analyze and prepare threads and some looper time before any check runs. The
 * tests work the markers, zoom, play and save controls and read back the editor's fields, the
 * written file's bytes and the media store rows. The last two tests go on to the saved-cuts
 * activity, reached from the main activity's menu.
 */
package com.pelnotra.player.mp3player.white.cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cutter's jobs: open, edit, play and save an MP3, then handle the saved cuts. */
@RunWith(RobolectricTestRunner.class)
public class AudioEditorTest {

    /**
     * Each test gets a fresh folder, so files saved, renamed or deleted in one test never reach
     * the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Host host;
    File sample;

    @Before
    public void setUp() throws Exception {
        // The copy, not the shipped sample folder, is what the tests may change; sample points
        // into it.
        File music = Host.copySamples(tmp.newFolder("music"));
        sample = new File(music, "Alpha_Dawn.mp3");
        host = Host.setUp(music);
        // Storage must read as mounted here, before an activity starts, because the save test
        // writes under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device's player seeks accurately: ErrorTest's verdict, kept in the editor's preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(AudioEditor.class.getName(), 0)
                .edit().putBoolean(ErrorTest.PREF_SEEK_TEST_RESULT, true).commit();
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything that falls due, so timed
     * work such as the end of playback happens without real waiting.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup() takes the activity through create, start and resume; joining both loader threads
     * makes sure the file is read and the player prepared before 300 ms of looper time lets their
     * posted results reach the views.
     */
    static AudioEditor open(Intent intent) throws Exception {
        AudioEditor editor = Robolectric.buildActivity(AudioEditor.class, intent).setup().get();
        editor.analyzeThread.join();
        editor.prepareThread.join();
        idleFor(300);
        return editor;
    }

    AudioEditor open(File file) throws Exception {
        // The path travels in the "url" extra, the same extra the cut test reads from the intent
        // that the track menu starts.
        return open(new Intent(RuntimeEnvironment.getApplication(), AudioEditor.class).putExtra("url", file.getPath()));
    }

    static MaterialDialog dialog() {
        // Returns the dialog shown most recently; a cast failure here means the latest dialog was
        // not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(MaterialDialog list, int which) {
        // Taps a list row as the user would, with the row given as both position and id, then
        // Host.idle runs the work the choice queued.
        list.onItemClick(list.getListView(), null, which, which);
        Host.idle();
    }

    static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up all share one timestamp and y = 10, since only x decides where a
        // marker goes.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    @Test
    public void cutFromTrackMenuShowsWaveformWithMarkers() throws Exception {
        Activity_main main = host.startMain().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager_library);
        // Tab 1 of the library pager holds the track list.
        pager.setCurrentItem(1);
        Host.idle();
        // instantiateItem hands back the fragment for position 1, whose list view holds the
        // tracks; row 0 is long-pressed to open its menu.
        ListView tracks = ((ListFragment) pager.getAdapter().instantiateItem(pager, 1)).getListView();
        tracks.getOnItemLongClickListener().onItemLongClick(tracks, null, 0, 0);
        choose(dialog(), 5);  // Cut

        // The Cut item starts the editor as a new activity; its intent is opened with the same
        // waits as a direct open.
        Intent cut = shadowOf(main).getNextStartedActivity();
        AudioEditor editor = open(cut);
        // Being among the shown dialogs but no longer showing means the progress dialog appeared
        // during loading and was dismissed once loading finished.
        assertTrue(ShadowDialog.getShownDialogs().contains(editor.progressDialog));
        assertFalse(editor.progressDialog.isShowing());
        // Reading the same file on its own gives the frame count the editor's copy must match.
        AudioAnalizer read = AudioAnalizer.create(cut.getStringExtra("url"), null);
        assertEquals(read.getNumFrames(), editor.soundFile.getNumFrames());
        assertTrue(editor.graph.isInitialized());
        assertEquals(0, editor.startPos);
        // The markers start around the whole waveform: the start at position 0, the end at the
        // graph's last position.
        assertEquals(editor.graph.maxPos(), editor.endPos);
        assertEquals(View.VISIBLE, editor.startMarker.getVisibility());
        assertEquals(View.VISIBLE, editor.endMarker.getVisibility());
        assertTrue(editor.statusText.getText().toString().startsWith("22050 Hz, 32 kbps"));
    }

    @Test
    public void fileThatIsNoMp3ShowsTheFailure() throws Exception {
        File text = tmp.newFile("notes.txt");
        Files.write(text.toPath(), "no music here".getBytes());
        AudioEditor editor = open(text);
        // A text file is not MP3 data, so loading fails with this message and the waveform is
        // never set up.
        assertEquals("Failed txt", dialog().getContentView().getText().toString());
        assertFalse(editor.graph.isInitialized());
    }

    @Test
    public void markersMoveByKeysAndTouchThenZoomAndFling() throws Exception {
        AudioEditor e = open(sample);
        int max = e.maxPos;
        e.startMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // One key press, down then up, moves the start marker exactly one position.
        e.startMarker.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, e.startPos);
        touch(e.endMarker, MotionEvent.ACTION_DOWN, 100);
        touch(e.endMarker, MotionEvent.ACTION_MOVE, 60);
        touch(e.endMarker, MotionEvent.ACTION_UP, 60);
        // Dragging from x = 100 to x = 60 moves the end marker 40 positions left, from max to max
        // - 40.
        assertEquals(max - 40, e.endPos);
        // The start marker can't be dragged past the end one.
        touch(e.startMarker, MotionEvent.ACTION_DOWN, 0);
        touch(e.startMarker, MotionEvent.ACTION_MOVE, 5000);
        touch(e.startMarker, MotionEvent.ACTION_UP, 5000);
        // A 5000-pixel drag would carry the start marker far past the end, but it stops at endPos
        // (max - 40).
        assertEquals(e.endPos, e.startPos);
        // The start now sits 30 positions left of the end, at max - 70, so the zoom checks below
        // see two different values.
        e.markerLeft(e.startMarker, 30);

        e.findViewById(R.id.zoom_in).performClick();
        // Zooming in doubles every position: maxPos becomes 2 * max, the start 2 * (max - 70) and
        // the end 2 * (max - 40).
        assertEquals(2 * max, e.maxPos);
        assertEquals(2 * (max - 70), e.startPos);
        assertEquals(2 * (max - 40), e.endPos);
        // A second zoom leaves maxPos at four times the first value before the fling.
        e.findViewById(R.id.zoom_in).performClick();

        int offset = e.offset;
        // A negative x velocity is a swipe to the left, which must scroll the view toward later
        // positions and so raise offset.
        new FlingGestureListener(e.graph).onFling(null, null, -3000, 0);
        assertTrue(e.offset > offset);
    }

    @Test
    public void playsTheSelectionFromTheStartMarkerToTheEndMarker() throws Exception {
        AudioEditor e = open(sample);
        // The start moves 50 positions right, to 50, and the end 40 positions left, to max - 40.
        e.markerRight(e.startMarker, 50);
        e.markerLeft(e.endMarker, 40);
        e.findViewById(R.id.play).performClick();
        // Runs the work queued by the play click before the player is checked.
        Host.idle();
        assertTrue(e.mediaPlayer.isPlaying());
        // No looper time has passed since playback began, so the player still reports the position
        // it was started at: the start marker's 50 positions in milliseconds.
        assertEquals(e.graph.pixelsToMillisecs(50), e.mediaPlayer.getCurrentPosition());

        // Advances past the selection's length by 30 ms so the editor's end-of-selection handling
        // has run.
        idleFor(e.playEndMsec - e.playStartMsec + 30);
        assertFalse(e.isPlaying);
        assertFalse(e.mediaPlayer.isPlaying());
        // The 30 ms tolerance allows for playback stopping anywhere within the margin given above.
        assertEquals(e.graph.pixelsToMillisecs(e.endPos), e.mediaPlayer.getCurrentPosition(), 30);
    }

    @Test
    public void savesTheSelectedFramesInMp3CutterAndListsThem() throws Exception {
        AudioEditor e = open(sample);
        // Moving both markers 20 positions inward makes the cut a slice strictly inside the file.
        e.markerRight(e.startMarker, 20);
        e.markerLeft(e.endMarker, 20);
        e.findViewById(R.id.save).performClick();
        MaterialDialog name = dialog();
        ((EditText) name.getCustomView().findViewById(R.id.filename)).setText("Intro");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        // The first idle runs the name dialog's queued work, which starts saveThread; the join
        // waits for the file to be written; the second idle runs whatever the finished thread
        // posted.
        Host.idle();
        e.saveThread.join();
        Host.idle();

        // The dialog's name plus ".mp3" lands in the Mp3Cutter folder of external storage.
        File out = new File(Environment.getExternalStorageDirectory(), "Mp3Cutter/Intro.mp3");
        // Marker positions become frame indices; the cut holds frames first up to, but not
        // including, last.
        int first = e.positionToFrame(e.startPos);
        int last = e.positionToFrame(e.endPos);
        AudioAnalizer cut = AudioAnalizer.create(out.getPath(), null);
        assertEquals(last - first, cut.getNumFrames());
        int[] at = e.soundFile.getFrameOffsets();
        byte[] src = Files.readAllBytes(sample.toPath());
        // The saved file must be exactly the source's bytes from the start of frame first to the
        // start of frame last, with nothing added.
        assertArrayEquals(Arrays.copyOfRange(src, at[first], at[last]), Files.readAllBytes(out.toPath()));

        // The new file must also be registered in the media store under its name, as music.
        Cursor c = e.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {"title", "is_music"}, "_data=?", new String[] {out.getPath()}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Intro", c.getString(0));
        assertEquals(1, c.getInt(1));
        c.close();

        Activity_trimmed cuts = openSavedCuts();
        // The new cut is the first row of the saved-cuts list.
        assertEquals(out.getPath(), cuts.listView.getAdapter().getItem(0));
    }

    /**
     * The main menu's saved-cuts item starts Activity_trimmed; that intent is built and idled so
     * the list has loaded before it is returned.
     */
    Activity_trimmed openSavedCuts() {
        Activity_main main = host.startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_saved_cuts);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity_trimmed cuts = Robolectric.buildActivity(Activity_trimmed.class, intent).setup().get();
        Host.idle();
        return cuts;
    }

    MaterialDialog options(Activity_trimmed cuts) {
        // Clicking row 0 opens its options dialog; by the tests' use, item 0 plays, 1 sends, 2
        // sets as, 3 renames and 4 deletes.
        cuts.listView.performItemClick(null, 0, 0);
        return dialog();
    }

    @Test
    public void savedCutsPlaySendSetAsRenameAndDelete() throws Exception {
        // The folder is filled directly, so these tests don't depend on a save.
        File dir = new File(Environment.getExternalStorageDirectory(), "Mp3Cutter");
        dir.mkdirs();
        // "Cut" also stands in the folder name, which a rename must leave alone.
        File cut = new File(dir, "Cut.mp3");
        Files.copy(sample.toPath(), cut.toPath());
        Activity_trimmed cuts = openSavedCuts();

        choose(options(cuts), 0);
        Intent play = shadowOf(cuts).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(cut), play.getData());
        choose(options(cuts), 1);
        // The started intent wraps the send intent in EXTRA_INTENT, and it is the wrapped one
        // whose stream must be the cut.
        Intent send = shadowOf(cuts).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(cut), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Set as ringtone and alarm at once: each default is a row of this file with its flag.
        choose(options(cuts), 2);
        MaterialDialog setAs = dialog();
        // Indices 0 and 1 are ringtone and alarm, matching the two rows of defaults below.
        setAs.setSelectedIndices(new Integer[] {0, 1});
        setAs.getActionButton(DialogAction.POSITIVE).performClick();
        String[][] defaults = {{Settings.System.RINGTONE, "is_ringtone"}, {Settings.System.ALARM_ALERT, "is_alarm"}};
        for (String[] d : defaults) {
            // Each setting holds a content URI; querying it must give this file's row with its
            // flag set to 1.
            Cursor c = cuts.getContentResolver().query(Uri.parse(Settings.System.getString(cuts.getContentResolver(), d[0])),
                    new String[] {d[1], "_data"}, null, null, null);
            assertTrue(d[0], c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(cut.getPath(), c.getString(1));
            c.close();
        }

        // A name another file has is refused.
        new File(dir, "Taken.mp3").createNewFile();
        choose(options(cuts), 3);
        ((EditText) dialog().getCustomView().findViewById(R.id.playlist_name)).setText("Taken");
        // Renaming onto an existing Taken.mp3 shows the failure toast and leaves Cut.mp3 where it
        // was.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(cuts.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        assertTrue(cut.isFile());

        choose(options(cuts), 3);
        MaterialDialog rename = dialog();
        ((EditText) rename.getCustomView().findViewById(R.id.playlist_name)).setText("Chorus");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the rename's queued work; afterwards the file must carry the new name, the success
        // toast must show and the list's first row must hold the new path.
        Host.idle();
        File renamed = new File(dir, "Chorus.mp3");
        assertTrue(renamed.isFile());
        assertEquals(cuts.getString(R.string.name_chngd), ShadowToast.getTextOfLatestToast());
        assertEquals(renamed.getPath(), cuts.listView.getAdapter().getItem(0));

        choose(options(cuts), 4);
        // Confirming the delete item removes the file and empties the list.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Host.idle();
        assertFalse(renamed.exists());
        assertEquals(0, cuts.listView.getAdapter().getCount());
    }
}
