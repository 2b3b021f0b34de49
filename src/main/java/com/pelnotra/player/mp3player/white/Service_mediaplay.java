package com.pelnotra.player.mp3player.white;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pelnotra.player.mp3player.white.utils.common;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The playback service: one MediaPlayer playing a queue of media-store song ids. The activity and
 * the player screen drive it through its binder (ServiceStubImpl); the widget and the media
 * buttons send it commands by intent. Every change of track, play state or queue is broadcast and
 * shown on the widget.
 */
public class Service_mediaplay extends Service {

    // What the fade down (handler message 5) runs once it reaches its floor. 0 is none.
    static final int ACTION_PAUSE = 1;
    static final int ACTION_NEXT = 2;
    static final int ACTION_PREV = 3;

    // Broadcast on each change; Activity_main registers PlayerStateReceiver for them.
    public static final String META_CHANGED = "com.android.music.metachanged";
    public static final String PLAYSTATE_CHANGED = "com.android.music.playstatechanged";
    public static final String QUEUE_CHANGED = "com.android.music.queuechanged";

    // Commands, as the action or as the action SERVICECMD with a "command" extra.
    public static final String SERVICECMD = "com.pelnotra.player.mp3player.white";
    public static final String TOGGLEPAUSE_ACTION = SERVICECMD + ".togglepause";
    public static final String PAUSE_ACTION = SERVICECMD + ".pause";
    public static final String NEXT_ACTION = SERVICECMD + ".next";
    public static final String PREVIOUS_ACTION = SERVICECMD + ".previous";
    // The "command" extra with which Activity_main asks for the current track on the cast device.
    static final String CASTCMD = "cast";

    // enqueue actions
    public static final int NOW = 1;
    public static final int NEXT = 2;
    public static final int LAST = 3;

    // An idle service (nothing playing, nobody bound) stops itself after a minute.
    private static final int IDLE_DELAY = 60000;

    private static final String[] TRACK_COLUMNS = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.YEAR
    };

    /**
     * When set, pause, next and previous act at once and a focus gain does not fade the volume
     * back up.
     */
    static boolean noFade = false;

    private static DelayedStopHandler delayedStopHandler;
    private static Equalizer equalizer;
    private static BassBoost bassBoost;
    // The connected cast device's client, set by Activity_main while casting.
    static GoogleApiClient castClient;

    MediaPlayerHandler handler;
    MediaPlayerHolder playerHolder;
    PowerManager.WakeLock wakeLock;
    /** 0 off, 1 repeat the current track, 2 repeat all. */
    int repeatMode = 0;
    /** 0 off, any other value picks the next track at random. */
    int shuffleMode = 0;
    /**
     * True while playback runs or is meant to: a track that ends or a player that dies then moves
     * on to the next one. isPlaying reports it.
     */
    boolean autoAdvance = false;
    /** Set when a transient focus loss paused playback, so the focus gain resumes it. */
    boolean resumeAfterFocus = false;
    /** True while a client is bound: the idle stop then leaves the service running. */
    boolean keepAlive = false;
    int lastStartId;
    int pendingAction = 0;
    // Both name the one provider instance, which updates every placed widget.
    widget_Prov_white widgetSmall = widget_Prov_white.getInstance();
    widget_Prov_white widgetLarge = widget_Prov_white.getInstance();

    private final ArrayList<Long> queue = new ArrayList<Long>();
    private int queuePos = -1;
    /** The playing file, and its media-store row (null when the file is not in the store). */
    private String path;
    private ContentValues trackInfo;

    private final RandomNoRepeat random = new RandomNoRepeat();
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private MediaIntentReceiver intentReceiver;
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    private MediaSession session;
    private BackgroundTask metadataTask;
    private final IBinder binder = new ServiceStubImpl(this);

    public static Equalizer getEqualizer() {
        return equalizer;
    }

    public static BassBoost getBassBoost() {
        return bassBoost;
    }

    // The idle check runs IDLE_DELAY after the last call; DelayedStopHandler looks again then.
    static void scheduleDelayedStop() {
        delayedStopHandler.removeCallbacksAndMessages(null);
        delayedStopHandler.sendEmptyMessageDelayed(0, IDLE_DELAY);
    }

    static void cancelDelayedStop() {
        delayedStopHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new MediaPlayerHandler(this);
        delayedStopHandler = new DelayedStopHandler(this);
        playerHolder = new MediaPlayerHolder(this);
        playerHolder.handler = handler;

        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.setReferenceCounted(false);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener(this);

        intentReceiver = new MediaIntentReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(SERVICECMD);
        filter.addAction(TOGGLEPAUSE_ACTION);
        filter.addAction(PAUSE_ACTION);
        filter.addAction(NEXT_ACTION);
        filter.addAction(PREVIOUS_ACTION);
        registerReceiver(intentReceiver, filter);

        // Held in a field: the preferences keep their listeners only weakly.
        prefsListener = new PrefsChangeListener(this);
        getPreferences().registerOnSharedPreferenceChangeListener(prefsListener);

        session = new MediaSession(this, "Service_mediaplay");
        session.setCallback(new MediaButtonCallback(this));
        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setActive(true);

        // The effects follow the player's audio session. A device without them leaves them null.
        int audioSession = getAudioSessionId();
        try {
            equalizer = new Equalizer(0, audioSession);
            equalizer.setEnabled(true);
        } catch (RuntimeException e) {
            equalizer = null;
        }
        try {
            bassBoost = new BassBoost(0, audioSession);
            bassBoost.setEnabled(true);
        } catch (RuntimeException e) {
            bassBoost = null;
        }

        // A service the system restarted while idle stops again on its own.
        scheduleDelayedStop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        cancelDelayedStop();
        keepAlive = true;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        cancelDelayedStop();
        keepAlive = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        keepAlive = false;
        scheduleDelayedStop();
        // true: a later bind arrives through onRebind
        return true;
    }

    /**
     * The widget's buttons and the media buttons arrive here, with the same actions and "command"
     * extras as MediaIntentReceiver handles.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (intent != null && CASTCMD.equals(intent.getStringExtra("command"))) {
            castCurrentTrack();
        } else if (intent != null) {
            intentReceiver.onReceive(this, intent);
        }
        // A start that leaves nothing playing still ends in the idle stop.
        scheduleDelayedStop();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        releaseResources();
        handler.removeCallbacksAndMessages(null);
        delayedStopHandler.removeCallbacksAndMessages(null);
        if (metadataTask != null) {
            metadataTask.cancel(false);
        }
        playerHolder.player.release();
        unregisterReceiver(intentReceiver);
        getPreferences().unregisterOnSharedPreferenceChangeListener(prefsListener);
        session.release();
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
        super.onDestroy();
    }

    /**
     * What an idle service gives back before it stops: the player's track, the audio focus and the
     * wake lock. A command that arrives after this opens the track again.
     */
    void releaseResources() {
        stopPlayback();
        audioManager.abandonAudioFocus(focusListener);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * The sleep timer: with timeout_enabled on, handler message 7 pauses playback after time_out
     * minutes. Turning it off, or a new time, cancels the pending one.
     */
    void onPreferenceChanged(String key) {
        if (!common.timeout_enabled.equals(key) && !common.time_out.equals(key)) {
            return;
        }
        handler.removeMessages(7);
        SharedPreferences prefs = getPreferences();
        if (prefs.getBoolean(common.timeout_enabled, false)) {
            // time_out is the ListPreference's value, a number of minutes as text
            long minutes = Long.parseLong(prefs.getString(common.time_out, "30"));
            handler.sendEmptyMessageDelayed(7, minutes * 60000L);
        }
    }

    // ---- playback ----

    /**
     * Opens one file, for play to start: the queue becomes its media-store id, or stays empty when
     * the store lacks it.
     */
    void open(String filePath) {
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?",
                new String[]{filePath}, null);
        long id = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        if (id >= 0) {
            open(new long[]{id}, 0);
            return;
        }
        stopPlayback();
        queue.clear();
        queuePos = -1;
        trackInfo = null;
        notifyChange(QUEUE_CHANGED);
        openPath(filePath);
        notifyChange(META_CHANGED);
    }

    /**
     * Makes list the queue and opens the song at position, for play to start; a negative position
     * picks a random song.
     */
    void open(long[] list, int position) {
        if (list.length == 0) {
            return;
        }
        stopPlayback();
        queue.clear();
        for (long id : list) {
            queue.add(id);
        }
        queuePos = position >= 0 ? position : random.nextNonRepeating(list.length);
        notifyChange(QUEUE_CHANGED);
        openCurrent();
        notifyChange(META_CHANGED);
    }

    void play() {
        // A reset player (stopped, or after an idle release) opens its track again.
        if (!playerHolder.prepared && (path == null || !openPath(path))) {
            return;
        }
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        playerHolder.player.start();
        pendingAction = 0;
        if (!noFade) {
            // fade in, also after a fade down or a focus gain that left the volume low
            handler.removeMessages(5);
            handler.removeMessages(6);
            handler.sendEmptyMessage(6);
        }
        if (!autoAdvance) {
            autoAdvance = true;
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    void pause() {
        if (autoAdvance) {
            // the holder also schedules the idle stop
            playerHolder.pause();
            autoAdvance = false;
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    void stop() {
        stopPlayback();
        notifyChange(PLAYSTATE_CHANGED);
        scheduleDelayedStop();
    }

    /** Resets the player; the queue and the track stay, so play starts the track again. */
    void stopPlayback() {
        if (playerHolder.prepared) {
            playerHolder.reset();
        }
        autoAdvance = false;
    }

    boolean isPlaying() {
        return autoAdvance;
    }

    /**
     * Moves on in the queue: a random track with shuffle on, else the following one. Past the
     * last track playback stops, unless repeat all is on or the user asked (force): then it wraps.
     */
    void next(boolean force) {
        if (queue.isEmpty()) {
            return;
        }
        if (shuffleMode != 0) {
            queuePos = random.nextNonRepeating(queue.size());
        } else if (queuePos + 1 < queue.size()) {
            queuePos++;
        } else if (repeatMode == 2 || force) {
            queuePos = 0;
        } else {
            if (autoAdvance) {
                autoAdvance = false;
                notifyChange(PLAYSTATE_CHANGED);
            }
            scheduleDelayedStop();
            return;
        }
        playCurrent();
    }

    /** The track before the current one; the first wraps to the last. */
    void prev() {
        if (queue.isEmpty()) {
            return;
        }
        queuePos = queuePos > 0 ? queuePos - 1 : queue.size() - 1;
        playCurrent();
    }

    void crossFadepause() {
        if (!fadeDown(ACTION_PAUSE)) {
            pause();
        }
    }

    void crossFadenext() {
        if (!fadeDown(ACTION_NEXT)) {
            next(true);
        }
    }

    void crossFadeprev() {
        if (!fadeDown(ACTION_PREV)) {
            prev();
        }
    }

    /**
     * Starts the fade down (message 5), which runs the action when it reaches its floor. Returns
     * false when there is nothing to fade (noFade, or nothing playing): the caller acts at once.
     */
    private boolean fadeDown(int action) {
        if (noFade || !isPlaying()) {
            return false;
        }
        pendingAction = action;
        handler.removeMessages(6);
        handler.sendEmptyMessage(5);
        return true;
    }

    /** The faded action ran: a later fade down (a duck) only lowers the volume. */
    void onFadeComplete() {
        pendingAction = 0;
    }

    long seek(long pos) {
        if (!playerHolder.prepared) {
            return -1;
        }
        if (pos < 0) {
            pos = 0;
        }
        if (pos > playerHolder.getDuration()) {
            pos = playerHolder.getDuration();
        }
        playerHolder.player.seekTo((int) pos);
        return pos;
    }

    long position() {
        return playerHolder.prepared ? playerHolder.getPosition() : -1;
    }

    long duration() {
        return playerHolder.prepared ? playerHolder.getDuration() : -1;
    }

    int getAudioSessionId() {
        return playerHolder.player.getAudioSessionId();
    }

    /** 1 while the external storage, where the music is, is mounted, else 0. */
    int getMediaMountedCount() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? 1 : 0;
    }

    /** Opens the track at queuePos and plays it; a file that won't open leaves playback stopped. */
    private void playCurrent() {
        if (openCurrent()) {
            play();
        } else {
            autoAdvance = false;
        }
        notifyChange(META_CHANGED);
    }

    private boolean openCurrent() {
        loadTrackInfo(queue.get(queuePos));
        return path != null && openPath(path);
    }

    private boolean openPath(String filePath) {
        path = filePath;
        playerHolder.reset();
        // set again each time: ErrorListener replaces a player whose server died
        MediaPlayer player = playerHolder.player;
        player.setOnCompletionListener(playerHolder.completionListener);
        player.setOnErrorListener(playerHolder.errorListener);
        try {
            player.setDataSource(filePath);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            return false;
        }
        playerHolder.prepared = true;
        return true;
    }

    // ---- queue ----

    long[] getQueue() {
        long[] list = new long[queue.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = queue.get(i);
        }
        return list;
    }

    long getSongIdByPos(int position) {
        return position >= 0 && position < queue.size() ? queue.get(position) : -1;
    }

    int getQueueSize() {
        return queue.size();
    }

    int getQueuePosition() {
        return queuePos;
    }

    void setQueuePosition(int index) {
        queuePos = index;
        playCurrent();
    }

    /**
     * action NOW (1) adds at the end and plays the first added song, NEXT (2) inserts after the
     * current song, LAST (3) adds at the end. An empty queue starts playing what was added.
     */
    void enqueue(long[] list, int action) {
        int at = action == NEXT && queuePos + 1 < queue.size() ? queuePos + 1 : queue.size();
        for (int i = 0; i < list.length; i++) {
            queue.add(at + i, list[i]);
        }
        notifyChange(QUEUE_CHANGED);
        if (action == NOW) {
            queuePos = at;
            playCurrent();
        } else if (queuePos < 0) {
            queuePos = 0;
            playCurrent();
        }
    }

    /** Moves one queue entry; the playing song keeps playing at its new index. */
    void moveQueueItem(int from, int to) {
        if (from >= queue.size()) {
            from = queue.size() - 1;
        }
        if (to >= queue.size()) {
            to = queue.size() - 1;
        }
        queue.add(to, queue.remove(from));
        if (queuePos == from) {
            queuePos = to;
        } else if (from < queuePos && to >= queuePos) {
            queuePos--;
        } else if (from > queuePos && to <= queuePos) {
            queuePos++;
        }
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * Removes the entries first..last (inclusive) and returns how many went. When the playing song
     * is among them, the song that takes its place opens (playing on if it was playing); an
     * emptied queue stops.
     */
    int removeTracks(int first, int last) {
        if (first < 0) {
            first = 0;
        }
        if (last >= queue.size()) {
            last = queue.size() - 1;
        }
        if (last < first) {
            return 0;
        }
        boolean removesCurrent = first <= queuePos && queuePos <= last;
        if (queuePos > last) {
            queuePos -= last - first + 1;
        }
        queue.subList(first, last + 1).clear();
        if (removesCurrent) {
            boolean wasPlaying = isPlaying();
            stopPlayback();
            if (queue.isEmpty()) {
                queuePos = -1;
                path = null;
                trackInfo = null;
                notifyChange(PLAYSTATE_CHANGED);
            } else {
                queuePos = first < queue.size() ? first : 0;
                if (openCurrent() && wasPlaying) {
                    play();
                }
            }
            notifyChange(META_CHANGED);
        }
        notifyChange(QUEUE_CHANGED);
        return last - first + 1;
    }

    /** Removes every entry of the song id; returns how many went. */
    int removeTrack(long id) {
        int removed = 0;
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (queue.get(i) == id) {
                removed += removeTracks(i, i);
            }
        }
        return removed;
    }

    int getShuffleMode() {
        return shuffleMode;
    }

    void setShuffleMode(int shufflemode) {
        shuffleMode = shufflemode;
    }

    int getRepeatMode() {
        return repeatMode;
    }

    void setRepeatMode(int repeatmode) {
        repeatMode = repeatmode;
    }

    // ---- track info, from the media store ----

    /** Reads the song's row again (after its tags were edited) and tells everyone. */
    void refreshSongDetail() {
        if (queuePos >= 0) {
            loadTrackInfo(queue.get(queuePos));
            notifyChange(META_CHANGED);
        }
    }

    private void loadTrackInfo(long id) {
        ContentValues info = null;
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, TRACK_COLUMNS,
                MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                info = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, info);
            }
            cursor.close();
        }
        trackInfo = info;
        path = info == null ? null : info.getAsString(MediaStore.Audio.Media.DATA);
    }

    private String info(String column) {
        ContentValues info = trackInfo;
        return info == null ? null : info.getAsString(column);
    }

    private long infoNumber(String column, long absent) {
        String value = info(column);
        return value == null ? absent : Long.parseLong(value);
    }

    String getPath() {
        return path;
    }

    long getAudioId() {
        return infoNumber(MediaStore.Audio.Media._ID, -1);
    }

    String getArtistName() {
        return info(MediaStore.Audio.Media.ARTIST);
    }

    long getArtistId() {
        return infoNumber(MediaStore.Audio.Media.ARTIST_ID, -1);
    }

    String getAlbumName() {
        return info(MediaStore.Audio.Media.ALBUM);
    }

    long getAlbumId() {
        return infoNumber(MediaStore.Audio.Media.ALBUM_ID, -1);
    }

    String getTrackName() {
        return info(MediaStore.Audio.Media.TITLE);
    }

    int getTrack() {
        return (int) infoNumber(MediaStore.Audio.Media.TRACK, 0);
    }

    int getYear() {
        return (int) infoNumber(MediaStore.Audio.Media.YEAR, 0);
    }

    // ---- telling others ----

    /** Loads the current track on the cast device; CastResultCallback hears the answer. */
    void castCurrentTrack() {
        MediaInfo media = new MediaInfo.Builder(getPath()).setContentType("audio/mpeg")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).build();
        new RemoteMediaPlayer().load(castClient, media, true).setResultCallback(new CastResultCallback(this));
    }

    /** Broadcasts a cast state change to Activity_main's PlayerStateReceiver. */
    void notifyCastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    /** Run by BackgroundTask off the main thread: the lock screen's title, artist and cover. */
    void updateMetadata(String title, String artist) {
        session.setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI,
                        "content://media/external/audio/albumart/" + getAlbumId())
                .build());
    }

    /** Broadcasts the change, updates the media session and refreshes the placed widgets. */
    private void notifyChange(String what) {
        sendBroadcast(new Intent(what));
        if (META_CHANGED.equals(what)) {
            // only the newest track's metadata is worth finishing
            if (metadataTask != null) {
                metadataTask.cancel(false);
            }
            metadataTask = new BackgroundTask(this);
            metadataTask.execute((Object[]) new String[]{getTrackName(), getArtistName()});
        }
        session.setPlaybackState(new PlaybackState.Builder()
                .setState(isPlaying() ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, position(), 1f)
                .build());
        int[] ids = AppWidgetManager.getInstance(this)
                .getAppWidgetIds(new ComponentName(this, widget_Prov_white.class));
        if (ids.length > 0) {
            widgetSmall.updateViews(this, ids);
            widgetLarge.updateViews(this, ids);
        }
    }
}
