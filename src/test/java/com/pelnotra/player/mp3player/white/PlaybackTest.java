/*
 * Exercises Service_mediaplay, as Host builds it, through its AIDL binder, its broadcast and
 * started-service commands, the media-button receiver and the home-screen widget. setUp takes the
 * binder from onBind and reads every song id from the media store in _ID order. Tests open a queue
 * of those ids, then move the main looper's clock with idle(ms) so that fades, track ends, the
 * sleep timer and the idle stop can fire. assertPlaying checks the service's own flag and the
 * shadow MediaPlayer's state together. Tests that don't look at fades set the static noFade, and
 * tearDown resets it along with MusicUtilities.sService.
 */
package com.pelnotra.player.mp3player.white;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import com.pelnotra.player.mp3player.white.fragments.Fragment_track;
import com.pelnotra.player.mp3player.white.utils.common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Service_mediaplay through its binder, its command intents, the media buttons and the widget. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    Application app;
    Host host;
    Service_mediaplay s;
    myaidlservice binder;
    long[] ids;

    @Before
    public void setUp() {
        // Storage is reported as mounted before the service is set up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        host = Host.setUp(Host.sampleDir());
        s = host.service;
        // asInterface on a binder from the same process returns the local Stub, so binder calls
        // run straight on the service.
        binder = myaidlservice.Stub.asInterface(s.onBind(new Intent(app, Service_mediaplay.class)));
        Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, null, null, MediaStore.Audio.Media._ID);
        ids = new long[c.getCount()];
        while (c.moveToNext()) {
            // The cursor position is the array index, so ids keep the query's _ID order.
            ids[c.getPosition()] = c.getLong(0);
        }
        c.close();
    }

    @After
    public void tearDown() {
        // Both are static and would otherwise carry into the next test.
        Service_mediaplay.noFade = false;
        MusicUtilities.sService = null;
    }

    static void idle(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs everything posted for that
        // span; Host.idle follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.idle();
    }

    void playFrom(int pos) throws Exception {
        binder.open(ids, pos);
        binder.play();
        Host.idle();
    }

    /** Lets the playing track run to its end. */
    void endTrack() {
        // Runs the time left plus 50 ms. At duration 3000 and position 1200 that is 1850 ms, just
        // past the end, where the service picks what comes next.
        idle(s.duration() - s.position() + 50);
    }

    String title(long id) {
        Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE}, "_id=?", new String[]{String.valueOf(id)}, null);
        // The id has to exist; on an empty result moveToFirst fails and getString throws.
        c.moveToFirst();
        String title = c.getString(0);
        c.close();
        return title;
    }

    /** Playing by the service's word and by the player's. */
    void assertPlaying(boolean playing) {
        assertEquals(playing, s.isPlaying());
        // STARTED is the shadow player's playing state; paused and stopped both fail it.
        assertEquals(playing, shadowOf(s.playerHolder.player).getState() == ShadowMediaPlayer.State.STARTED);
    }

    float volume() {
        // Fade levels are read from the left channel.
        return shadowOf(s.playerHolder.player).getLeftVolume();
    }

    AudioManager.OnAudioFocusChangeListener focus() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener from the last focus request; tests call it directly to stand for the
        // system's focus changes.
        return shadowOf(am).getLastAudioFocusRequest().listener;
    }

    @Test
    public void tappingASongPlaysTheListFromItAndNextPrevAndTheTrackEndMoveOn() throws Exception {
        Activity_main main = host.startMain().get();
        Fragment_track tracks = null;
        // The last Fragment_track found is kept; if none is attached, tracks stays null and the
        // test fails at getListView.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_track) {
                tracks = (Fragment_track) f;
            }
        }
        ListView list = tracks.getListView();
        long tapped = list.getItemIdAtPosition(1);
        // Tapping row 1 queues the whole list at position 1.
        list.performItemClick(null, 1, tapped);
        Host.idle();
        assertPlaying(true);
        assertEquals(1, s.getQueuePosition());
        assertEquals(tapped, s.getAudioId());
        assertEquals(title(tapped), s.getTrackName());
        assertEquals(list.getCount(), s.getQueueSize());

        // next and prev go through MusicUtilities.sService, the way the screens send them.
        MusicUtilities.sService.next();
        idle(500); // the crossfade
        assertEquals(2, s.getQueuePosition());
        assertPlaying(true);
        MusicUtilities.sService.prev();
        idle(500);
        assertEquals(1, s.getQueuePosition());
        // The track's end moves to position 2 and keeps playing, as next does.
        endTrack();
        assertEquals(2, s.getQueuePosition());
        assertPlaying(true);
        assertEquals(s.getQueue()[2], s.getAudioId());
    }

    @Test
    public void repeatAndShuffleDecideWhatFollowsTheEnd() throws Exception {
        // noFade makes each change happen at once, so endTrack alone gives enough time.
        Service_mediaplay.noFade = true;
        int last = ids.length - 1;
        playFrom(last);
        endTrack(); // repeat off: the queue's end stops
        assertPlaying(false);
        assertEquals(last, s.getQueuePosition());

        // Repeat modes as used here are 0 off, 1 current track and 2 whole queue; play is needed
        // again because the end with repeat off stopped playback.
        binder.setRepeatMode(2);
        binder.play();
        endTrack(); // repeat all wraps
        assertEquals(0, s.getQueuePosition());
        assertPlaying(true);

        binder.setRepeatMode(1);
        endTrack(); // repeat current replays
        assertEquals(0, s.getQueuePosition());
        assertPlaying(true);
        // The replay starts from the track's beginning, under 100 ms in.
        assertTrue(s.position() < 100);

        binder.setRepeatMode(0);
        binder.setShuffleMode(1);
        for (int i = 0; i < 3; i++) {
            int before = s.getQueuePosition();
            endTrack();
            // Each shuffled end must land on a position other than the one that ended.
            assertNotEquals(before, s.getQueuePosition());
            assertPlaying(true);
        }
        binder.next(); // the user's next under shuffle, too
        assertPlaying(true);
        // Under shuffle, the queue and the playing id still agree.
        assertEquals(binder.getQueue()[s.getQueuePosition()], s.getAudioId());
    }

    @Test
    public void seekMovesWithinTheTrackAndStopsAtItsEnds() throws Exception {
        // With nothing open, seek returns -1.
        assertEquals(-1, binder.seek(500)); // nothing open
        playFrom(0);
        // seek returns the position it moved to.
        assertEquals(700, binder.seek(700));
        idle(10);
        // After 10 ms of play the position is at least 700 and under 800.
        assertTrue(binder.position() >= 700 && binder.position() < 800);
        // Seeks clamp to the track: -5 gives 0, and duration + 1000 gives the duration.
        assertEquals(0, binder.seek(-5));
        assertEquals(binder.duration(), binder.seek(binder.duration() + 1000));
    }

    @Test
    public void queueEditsPlayNextAddLastRemoveAndMove() throws Exception {
        Service_mediaplay.noFade = true;
        long a = ids[0], b = ids[1], c = ids[2], d = ids[3];
        // Queue a b, with a playing at 0.
        binder.open(new long[]{a, b}, 0);
        binder.play();
        binder.enqueue(new long[]{c}, 2); // play next
        binder.enqueue(new long[]{d}, 3); // add to queue
        // Action 2 put c right after the playing a; action 3 put d last.
        assertArrayEquals(new long[]{a, c, b, d}, binder.getQueue());
        // Position 4 lies past the four entries, so the result is -1.
        assertEquals(-1, binder.getSongIdByPos(4));
        assertEquals(a, binder.getAudioId());

        binder.setQueuePosition(2);
        assertEquals(b, binder.getAudioId());
        assertPlaying(true);
        binder.moveQueueItem(2, 0); // b a c d: the playing song moves along
        // The queue position follows b to 0.
        assertEquals(0, binder.getQueuePosition());
        assertEquals(b, binder.getSongIdByPos(0));

        // removeTrack returns how many entries it took out; once the playing b is gone, a at
        // position 0 plays.
        assertEquals(1, binder.removeTrack(b)); // the playing one: a takes its place
        assertEquals(a, binder.getAudioId());
        assertEquals(0, binder.getQueuePosition());
        assertPlaying(true);
        // b is already gone, so 0.
        assertEquals(0, binder.removeTrack(b));
        binder.setQueuePosition(2); // a c [d]
        // removeTracks(first, last) counts both ends. Removing a, one entry before d, shifts d
        // from 2 to 1, and playback goes on.
        assertEquals(1, binder.removeTracks(0, 0)); // one before the playing one
        assertEquals(1, binder.getQueuePosition());
        assertEquals(d, binder.getAudioId());
        // first after last removes nothing.
        assertEquals(0, binder.removeTracks(3, 2));
        // A last past the end is clamped, so 0..9 removes the two left, c and d. The empty queue
        // then reports position -1 and no path.
        assertEquals(2, binder.removeTracks(0, 9)); // all: playback stops
        assertPlaying(false);
        assertEquals(-1, binder.getQueuePosition());
        assertNull(binder.getPath());

        binder.enqueue(new long[]{c}, 3); // an empty queue starts with what is added
        assertEquals(c, binder.getAudioId());
        assertPlaying(true);
        binder.enqueue(new long[]{a, b}, 1); // now: plays the first added at once
        assertEquals(1, binder.getQueuePosition());
        // a, the first song added, sits at position 1, right after c.
        assertEquals(a, binder.getAudioId());
    }

    @Test
    public void focusLossPausesGainResumesAndDuckingFadesDownAndBackUp() throws Exception {
        binder.setRepeatMode(1); // keeps one track playing across the waits
        playFrom(0);
        // 1100 ms covers the fade-in after play, bringing the volume to 1.
        idle(1100);
        assertEquals(1f, volume(), 0.001f);

        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        idle(500);
        // Ducking lowers the volume to 0.2 within 500 ms without pausing.
        assertEquals(0.2f, volume(), 0.001f);
        assertPlaying(true);
        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(900);
        // Gain brings the volume back to 1 within 900 ms.
        assertEquals(1f, volume(), 0.001f);

        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Host.idle();
        // A transient loss pauses, and the gain after it resumes.
        assertPlaying(false);
        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Host.idle();
        assertPlaying(true);
        idle(1100); // resumed from silence
        assertEquals(1f, volume(), 0.001f);

        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Host.idle();
        focus().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Host.idle();
        assertPlaying(false); // a permanent loss never resumes
    }

    @Test
    public void pauseNextAndPrevFadeDownFirstUnlessNoFade() throws Exception {
        binder.setRepeatMode(1);
        playFrom(0);
        idle(1100);
        binder.pause();
        Host.idle();
        assertPlaying(true); // still fading
        idle(450);
        assertPlaying(false);
        // The fade ends at 0.2, where the pause happens, and pendingAction is back at 0 once it is
        // done.
        assertEquals(0.2f, volume(), 0.001f);
        assertEquals(0, s.pendingAction);

        binder.play();
        idle(1000);
        // next waits for its fade too: the position is still 0 right away and becomes 1 after 450
        // ms.
        binder.next();
        assertEquals(0, binder.getQueuePosition());
        idle(450);
        assertEquals(1, binder.getQueuePosition());
        binder.prev();
        idle(450);
        // prev fades the same way, and playback goes on.
        assertEquals(0, binder.getQueuePosition());
        assertPlaying(true);

        Service_mediaplay.noFade = true;
        // With noFade, next and pause take effect at once, with no idle in between.
        binder.next();
        assertEquals(1, binder.getQueuePosition());
        binder.pause();
        assertPlaying(false);
    }

    @Test
    public void sleepTimerPausesAfterItsMinutesAndClearsItself() throws Exception {
        Service_mediaplay.noFade = true;
        binder.setRepeatMode(1);
        playFrom(0);
        // The timeout is stored as minutes in a string, "15", beside its on/off switch.
        s.getPreferences().edit().putString(common.time_out, "15").putBoolean(common.timeout_enabled, true).commit();
        // Still playing a second before 15 minutes, paused a second after.
        idle(15 * 60000 - 1000);
        assertPlaying(true);
        idle(2000);
        assertPlaying(false);
        // Firing turns the timer's switch preference off.
        assertFalse(s.getPreferences().getBoolean(common.timeout_enabled, true));

        binder.play(); // switched off before it fires: nothing happens
        // Turning the switch on and then off before the time leaves playback going past 15
        // minutes.
        s.getPreferences().edit().putBoolean(common.timeout_enabled, true).commit();
        s.getPreferences().edit().putBoolean(common.timeout_enabled, false).commit();
        idle(15 * 60000 + 1000);
        assertPlaying(true);
    }

    @Test
    public void idleServiceStopsItselfButNotWhilePlayingOrBound() throws Exception {
        Service_mediaplay.noFade = true;
        binder.setRepeatMode(2);
        playFrom(0);
        binder.pause();
        // Paused for 61 s while bound: the service doesn't stop itself.
        idle(61000); // still bound
        assertFalse(shadowOf(s).isStoppedBySelf());

        binder.play();
        // onUnbind is called directly; playing keeps the service up past 61 s.
        s.onUnbind(new Intent()); // unbound while playing
        idle(61000);
        assertFalse(shadowOf(s).isStoppedBySelf());
        binder.pause();
        // After the pause while unbound, the stop comes between 59 s and 61 s.
        idle(59000);
        assertFalse(shadowOf(s).isStoppedBySelf());
        idle(2000);
        assertTrue(shadowOf(s).isStoppedBySelf());
        // Stopping releases the player, so prepared is false.
        assertFalse(s.playerHolder.prepared); // released
        binder.play(); // a later play opens the track again
        assertPlaying(true);
    }

    @Test
    public void commandIntentsAndTheWidgetShowAndControlPlayback() throws Exception {
        Service_mediaplay.noFade = true;
        playFrom(0);
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        // createWidget places a widget of this provider with this layout.
        int widget = shadowOf(awm).createWidget(widget_Prov_white.class, R.layout.album_appwidget_white);
        Host.idle(); // a newly placed widget: filled by the running service
        View view = shadowOf(awm).getViewFor(widget);
        assertEquals(title(ids[0]), ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals(s.getArtistName(), ((TextView) view.findViewById(R.id.artist)).getText().toString());
        assertNotNull(s.getArtistName());
        ImageView cover = (ImageView) view.findViewById(R.id.cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertNotNull(cover.getDrawable());
        ImageView play = (ImageView) view.findViewById(R.id.control_play);
        // While playing, the play control shows the pause image.
        assertEquals(R.drawable.btn_pause_light, shadowOf(play.getDrawable()).getCreatedFromResId());

        view.findViewById(R.id.control_next).performClick();
        // The click's command reaches the service only once deliverStartedServices runs.
        host.deliverStartedServices();
        assertEquals(1, s.getQueuePosition());
        // The view is fetched again, because the widget is redrawn after the change.
        view = shadowOf(awm).getViewFor(widget);
        assertEquals(title(ids[1]), ((TextView) view.findViewById(R.id.title)).getText().toString());
        view.findViewById(R.id.control_play).performClick(); // togglepause
        host.deliverStartedServices();
        assertPlaying(false);
        play = (ImageView) shadowOf(awm).getViewFor(widget).findViewById(R.id.control_play);
        // Paused, the control shows the play image.
        assertEquals(R.drawable.btn_play_light, shadowOf(play.getDrawable()).getCreatedFromResId());

        app.sendBroadcast(new Intent(Service_mediaplay.TOGGLEPAUSE_ACTION));
        Host.idle();
        assertPlaying(true);
        // SERVICECMD carries its command in the "command" extra.
        app.sendBroadcast(new Intent(Service_mediaplay.SERVICECMD).putExtra("command", "previous"));
        Host.idle();
        assertEquals(0, s.getQueuePosition());
        app.sendBroadcast(new Intent(Service_mediaplay.NEXT_ACTION));
        app.sendBroadcast(new Intent(Service_mediaplay.PAUSE_ACTION));
        // The two broadcasts are handled in order, next and then pause.
        Host.idle();
        assertEquals(1, s.getQueuePosition());
        assertPlaying(false);
        binder.play();
        idle(500);
        app.sendBroadcast(new Intent(Service_mediaplay.SERVICECMD).putExtra("command", "stop"));
        Host.idle();
        assertPlaying(false);
        assertTrue(s.position() < 50); // stop rewinds
    }

    Intent key(int action, int code) {
        // A media-button intent carries its key event in EXTRA_KEY_EVENT.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code));
    }

    @Test
    public void mediaButtonKeysBecomeServiceCommands() throws Exception {
        Service_mediaplay.noFade = true;
        playFrom(0);
        MediabuttonIntentReceiverLolipoplater receiver = new MediabuttonIntentReceiverLolipoplater();
        receiver.onReceive(app, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        receiver.onReceive(app, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)); // release: nothing
        host.deliverStartedServices();
        assertEquals(1, s.getQueuePosition());
        receiver.onReceive(app, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        // HEADSETHOOK acts as play/pause, so after previous the player is back at 0 and paused.
        receiver.onReceive(app, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        host.deliverStartedServices();
        assertEquals(0, s.getQueuePosition());
        assertPlaying(false);
        receiver.onReceive(app, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        host.deliverStartedServices();
        assertPlaying(true);
        receiver.onReceive(app, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)); // not ours
        // A volume key starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        receiver.onReceive(app, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        host.deliverStartedServices();
        assertPlaying(false);
    }
}
