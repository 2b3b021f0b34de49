package com.pelnotra.player.mp3player.white.cutter;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * The MP3 cutter: reads the file named by the "url" extra, draws its waveform with a start and
 * an end marker, plays the selection between them and saves it as a new MP3 in the Mp3Cutter
 * folder. Positions (startPos, endPos, offset) are pixels at the graph's zoom level.
 */
public class AudioEditor extends ActionBarActivity implements MarkerGripView.MarkerListener,
        EditorGraph.WaveformListener {

    /**
     * The editor on screen, for showError; null when none is.
     */
    static AudioEditor current;

    File file;
    AudioAnalizer soundFile;
    Handler handler;
    ProgressDialog progressDialog;
    long lastProgressTime;
    /**
     * Cleared to stop the reading (the progress listener returns it).
     */
    boolean loadingKeepGoing;
    /**
     * Whether the read file is still to be shown; when cleared, the editor closes instead.
     */
    boolean loadPending;
    Thread analyzeThread;
    Thread prepareThread;
    Thread saveThread;

    MediaPlayer mediaPlayer;
    /**
     * Whether the player seeks accurately (ErrorTest's verdict). When it does not, it plays the
     * selected frames' bytes instead of seeking.
     */
    boolean seekTest;
    boolean isPlaying;
    int playStartMsec;
    int playEndMsec;
    /**
     * Milliseconds the player's position is behind the file's, when it plays a range of bytes.
     */
    int playStartOffset;

    EditorGraph graph;
    MarkerGripView startMarker;
    MarkerGripView endMarker;
    TextView statusText;
    ImageButton playButton;
    String caption = "";
    float density;

    int width;
    int maxPos;
    int startPos;
    int endPos;
    int lastStartPos;
    int lastEndPos;
    int offset;
    int offsetGoal;
    int flingVelocity;
    boolean startVisible;
    boolean endVisible;
    boolean touchDragging;
    boolean keyDown;
    float touchStart;
    int touchInitialOffset;
    int touchInitialStartPos;
    int touchInitialEndPos;

    Runnable syncRunnable;
    Runnable endRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        handler = new Handler();
        file = new File(getIntent().getExtras().getString("url"));
        density = getResources().getDisplayMetrics().density;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(file.getName());

        loadGui();

        syncRunnable = new SyncPositionRunnable(this);
        handler.postDelayed(syncRunnable, 100);
        endRunnable = new PlaybackEndRunnable(this);

        loadFromFile();
    }

    @Override
    protected void onDestroy() {
        // A read still going stops, and closes this editor rather than showing it.
        loadingKeepGoing = false;
        loadPending = false;
        handler.removeCallbacks(syncRunnable);
        if (mediaPlayer != null) {
            if (isPlaying)
                stopPlayback();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (current == this)
            current = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int saveZoomLevel = graph.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        loadGui();
        // The new graph starts at the zoom level that fits it; the one in use comes back once
        // it is laid out.
        handler.postDelayed(new ZoomRunnable(this, saveZoomLevel), 500);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void loadGui() {
        setContentView(R.layout.audio_editor);

        graph = (EditorGraph) findViewById(R.id.waveform);
        graph.setListener(this);
        startMarker = (MarkerGripView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        endMarker = (MarkerGripView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        statusText = (TextView) findViewById(R.id.status_text);
        statusText.setText(caption);

        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.save).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.zoom_in).setOnClickListener(new ZoomClickListener(this, true));
        findViewById(R.id.zoom_out).setOnClickListener(new ZoomClickListener(this, false));
        updatePlayButton();

        // The markers are hidden in the layout: updateDisplay shows them where they belong.
        startVisible = false;
        endVisible = false;
        if (soundFile != null && !graph.isInitialized()) {
            graph.setSoundFile(soundFile);
            graph.recomputeHeights(density);
            maxPos = graph.maxPos();
        }
        updateDisplay();
    }

    void loadFromFile() {
        lastProgressTime = System.currentTimeMillis();
        loadingKeepGoing = true;
        loadPending = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.loading);
        progressDialog.show();

        prepareThread = new PreparePlayerThread(this);
        prepareThread.start();
        analyzeThread = new AnalyzeThread(this, new EditorProgressListener(this));
        analyzeThread.start();
    }

    /**
     * Shows the read file: its waveform with the whole file selected.
     */
    static void loadComplete(AudioEditor editor) {
        editor.graph.setSoundFile(editor.soundFile);
        editor.graph.recomputeHeights(editor.density);
        editor.maxPos = editor.graph.maxPos();
        editor.lastStartPos = -1;
        editor.lastEndPos = -1;
        editor.touchDragging = false;
        editor.offset = 0;
        editor.offsetGoal = 0;
        editor.flingVelocity = 0;
        editor.startPos = 0;
        editor.endPos = editor.maxPos;

        AudioAnalizer sf = editor.soundFile;
        double seconds = sf.getNumFrames() * (double) sf.getSamplesPerFrame() / sf.getSampleRate();
        editor.caption = editor.getString(R.string.cutter_caption, sf.getSampleRate(),
                sf.getAvgBitrateKbps(), seconds);
        editor.updateDisplay();
    }

    /**
     * Shows a message over the editor on screen.
     */
    static void showError(CharSequence message) {
        AudioEditor editor = current;
        if (editor == null || editor.isFinishing())
            return;
        new MaterialDialog.Builder(editor)
                .content(message)
                .positiveText(android.R.string.ok)
                .show();
    }

    /**
     * Asks for the new file's name; SaveNameCallback goes on to saveAs.
     */
    static void saveAudio(AudioEditor editor) {
        if (editor.soundFile == null)
            return;
        if (editor.isPlaying)
            editor.stopPlayback();

        MaterialDialog dialog = new MaterialDialog.Builder(editor)
                .title(R.string.save)
                .customView(R.layout.diag_save_cut, false)
                .positiveText(R.string.save)
                .negativeText(android.R.string.cancel)
                .callback(new SaveNameCallback(editor))
                .build();
        EditText name = dialog.getCustomView().findViewById(R.id.filename);
        name.setText(editor.getString(R.string.cutter_default_name,
                FilenameUtils.getBaseName(editor.file.getName())));
        dialog.show();
    }

    /**
     * Writes the selected frames to Mp3Cutter/name.mp3 on a SaveAudioThread. An empty name or
     * one already there is refused.
     */
    static void saveAs(AudioEditor editor, String name) {
        name = name.trim();
        if (name.length() == 0) {
            showError(editor.getString(R.string.enterdata));
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "Mp3Cutter");
        dir.mkdirs();
        File outFile = new File(dir, name + ".mp3");
        if (outFile.exists()) {
            showError(editor.getString(R.string.already_avail));
            return;
        }

        int startFrame = editor.positionToFrame(editor.startPos);
        int endFrame = editor.positionToFrame(editor.endPos);

        editor.progressDialog = new ProgressDialog(editor);
        editor.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        editor.progressDialog.setTitle(R.string.please_wait);
        editor.progressDialog.setIndeterminate(true);
        editor.progressDialog.setCancelable(false);
        editor.progressDialog.show();

        editor.saveThread = new SaveAudioThread(editor, outFile.getAbsolutePath(), startFrame,
                endFrame, name);
        editor.saveThread.start();
    }

    /**
     * The frame at a pixel position; the end of the graph is the end of the file.
     */
    int positionToFrame(int pos) {
        if (pos >= maxPos)
            return soundFile.getNumFrames();
        return Math.min(soundFile.getNumFrames(), graph.secondsToFrames(graph.pixelsToSeconds(pos)));
    }

    /**
     * Plays from startPosition to the end marker (to the end of the file from past it):
     * PlaybackEndRunnable stops it there. A second call while playing stops.
     */
    synchronized void play(int startPosition) {
        if (isPlaying) {
            stopPlayback();
            return;
        }
        if (mediaPlayer == null || soundFile == null)
            return;  // not ready yet

        try {
            int endPosition = startPosition < endPos ? endPos : maxPos;
            playStartMsec = graph.pixelsToMillisecs(startPosition);
            playEndMsec = graph.pixelsToMillisecs(endPosition);
            playStartOffset = 0;

            if (seekTest) {
                mediaPlayer.seekTo(playStartMsec);
            } else {
                // This player's seeks land off the mark: it is given just the selected frames.
                int numFrames = soundFile.getNumFrames();
                int startFrame = Math.min(positionToFrame(startPosition), numFrames - 1);
                int endFrame = Math.max(startFrame + 1, positionToFrame(endPosition));
                int startByte = soundFile.getFrameOffsets()[startFrame];
                int endByte = soundFile.getFrameOffsets()[endFrame - 1] + soundFile.getFrameLens()[endFrame - 1];

                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                FileInputStream in = new FileInputStream(file);
                try {
                    mediaPlayer.setDataSource(in.getFD(), startByte, endByte - startByte);
                    mediaPlayer.prepare();
                } finally {
                    in.close();
                }
                playStartOffset = playStartMsec;
            }

            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            isPlaying = true;
            mediaPlayer.start();
            handler.post(endRunnable);
            updateDisplay();
            updatePlayButton();
        } catch (Exception e) {
            e.printStackTrace();
            showError(getString(R.string.failed));
        }
    }

    synchronized void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
        handler.removeCallbacks(endRunnable);
        graph.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    void updatePlayButton() {
        playButton.setImageResource(isPlaying ? R.drawable.btn_pause : R.drawable.btn_play);
    }

    void zoomIn() {
        zoom(true);
    }

    void zoomOut() {
        zoom(false);
    }

    private void zoom(boolean in) {
        if (!graph.isInitialized())
            return;
        boolean endAtEnd = endPos >= maxPos;
        graph.setParameters(startPos, endPos, offset);
        if (in)
            graph.zoomIn();
        else
            graph.zoomOut();
        maxPos = graph.maxPos();
        startPos = graph.getStart();
        // An end marker at the end of the file stays there.
        endPos = endAtEnd ? maxPos : graph.getEnd();
        offset = graph.getOffset();
        offsetGoal = offset;
        updateDisplay();
    }

    /**
     * Moves the graph and markers to the current positions: playback, a fling or a scroll
     * toward offsetGoal advance a step each time (the graph calls back on each redraw).
     */
    synchronized void updateDisplay() {
        if (!graph.isInitialized())
            return;
        width = graph.getMeasuredWidth();
        maxPos = graph.maxPos();

        if (isPlaying) {
            int now = mediaPlayer.getCurrentPosition() + playStartOffset;
            int pos = graph.millisecsToPixels(now);
            graph.setPlayback(pos);
            if (pos < offset || pos > offset + width)
                offsetGoal = trapOffset(pos - width / 2);
        }

        if (!touchDragging) {
            if (flingVelocity != 0) {
                // A thirtieth of the speed a redraw, slowing by a tenth each time.
                offset += flingVelocity / 30;
                flingVelocity = flingVelocity * 9 / 10;
                if (Math.abs(flingVelocity) < 30)
                    flingVelocity = 0;
                if (offset != trapOffset(offset)) {
                    offset = trapOffset(offset);
                    flingVelocity = 0;
                }
                offsetGoal = offset;
            } else if (offsetGoal != offset) {
                // A tenth of the way (at least a pixel) a redraw.
                int step = (offsetGoal - offset) / 10;
                if (step == 0)
                    step = offsetGoal > offset ? 1 : -1;
                offset += step;
            }
        }

        graph.setParameters(startPos, endPos, offset);
        graph.invalidate();

        int startX = startPos - offset;
        if (startX + startMarker.getLayoutParams().width / 2 >= 0 && startX <= width) {
            if (!startVisible) {
                startVisible = true;
                handler.postDelayed(new ShowStartMarkerRunnable(this), 0);
            }
        } else if (startVisible) {
            startMarker.setVisibility(View.INVISIBLE);
            startVisible = false;
        }
        int endX = endPos - offset;
        if (endX + endMarker.getLayoutParams().width / 2 >= 0 && endX <= width) {
            if (!endVisible) {
                endVisible = true;
                handler.postDelayed(new ShowEndMarkerRunnable(this), 0);
            }
        } else if (endVisible) {
            endMarker.setVisibility(View.INVISIBLE);
            endVisible = false;
        }
        updateStartMarker(this);
        updateEndMarker(this);

        statusText.setText(caption + "\n" + getString(R.string.cutter_selection,
                graph.pixelsToSeconds(startPos), graph.pixelsToSeconds(endPos)));
    }

    /**
     * Centres the start marker's grip on its position.
     */
    static void updateStartMarker(AudioEditor editor) {
        placeMarker(editor.startMarker, editor.startPos - editor.offset);
    }

    static void updateEndMarker(AudioEditor editor) {
        placeMarker(editor.endMarker, editor.endPos - editor.offset);
    }

    private static void placeMarker(MarkerGripView marker, int x) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) marker.getLayoutParams();
        int left = x - params.width / 2;
        if (params.leftMargin != left) {
            params.leftMargin = left;
            marker.setLayoutParams(params);
        }
    }

    private int trap(int pos) {
        return Math.max(0, Math.min(maxPos, pos));
    }

    /**
     * Offsets run from 0 to where the end of the file is mid-view.
     */
    private int trapOffset(int off) {
        return Math.max(0, Math.min(maxPos - width / 2, off));
    }

    /**
     * Scrolls so that pos comes into view, if it is out of it.
     */
    private void showPosition(int pos) {
        if (pos < offset || pos > offset + width)
            offsetGoal = trapOffset(pos - width / 2);
    }

    // MarkerGripView.MarkerListener

    public void markerDraw() {
    }

    public void markerFocus(MarkerGripView marker) {
        keyDown = false;
        showPosition(marker == startMarker ? startPos : endPos);
        updateDisplay();
    }

    public void markerLeft(MarkerGripView marker, int velocity) {
        keyDown = true;
        if (marker == startMarker) {
            startPos = trap(startPos - velocity);
            showPosition(startPos);
        } else {
            endPos = Math.max(startPos, endPos - velocity);
            showPosition(endPos);
        }
        updateDisplay();
    }

    public void markerRight(MarkerGripView marker, int velocity) {
        keyDown = true;
        if (marker == startMarker) {
            startPos = Math.min(endPos, startPos + velocity);
            showPosition(startPos);
        } else {
            endPos = trap(endPos + velocity);
            showPosition(endPos);
        }
        updateDisplay();
    }

    /**
     * The centre key on a marker plays from it.
     */
    public void markerEnter(MarkerGripView marker) {
        play(marker == startMarker ? startPos : endPos);
    }

    public void markerKeyUp() {
        keyDown = false;
        updateDisplay();
    }

    public void markerTouchStart(MarkerGripView marker, float pos) {
        touchDragging = true;
        touchStart = pos;
        touchInitialStartPos = startPos;
        touchInitialEndPos = endPos;
    }

    /**
     * A dragged start marker stays at or before the end one, and the end one at or after it.
     */
    public void markerTouchMove(MarkerGripView marker, float pos) {
        float delta = pos - touchStart;
        if (marker == startMarker)
            startPos = Math.min(endPos, trap((int) (touchInitialStartPos + delta)));
        else
            endPos = Math.max(startPos, trap((int) (touchInitialEndPos + delta)));
        updateDisplay();
    }

    public void markerTouchEnd(MarkerGripView marker) {
        touchDragging = false;
        updateDisplay();
    }

    // EditorGraph.WaveformListener

    public void waveformTouchStart(float x) {
        touchDragging = true;
        touchStart = x;
        touchInitialOffset = offset;
        flingVelocity = 0;
    }

    public void waveformTouchMove(float x) {
        offset = trapOffset((int) (touchInitialOffset + (touchStart - x)));
        updateDisplay();
    }

    public void waveformTouchEnd() {
        touchDragging = false;
        offsetGoal = offset;
        updateDisplay();
    }

    /**
     * A fling to the left (negative speed) scrolls toward the end of the file.
     */
    public void waveformFling(float x) {
        touchDragging = false;
        offsetGoal = offset;
        flingVelocity = (int) -x;
        updateDisplay();
    }

    public void waveformDraw() {
        if ((offsetGoal != offset && !keyDown) || isPlaying || flingVelocity != 0)
            updateDisplay();
    }
}
