package com.pelnotra.player.mp3player.white.cutter;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Finds out whether this device's MediaPlayer seeks accurately in an MP3: it plays a short silent
 * MP3 from a point near its end and times how soon playback completes. A player that ignores the
 * seek plays the whole file and is too late. The verdict is measured once and kept.
 */
public class ErrorTest {

    static final String PREF_SEEK_TEST_RESULT = "seek_test_result";

    /**
     * Wall-clock milliseconds of the latest completion, -1 while none has come.
     */
    static volatile long lastCompletionTime = -1;

    /**
     * 115 frames of 576 samples at 22050 Hz: about 3 s. The test seeks to 2 s.
     */
    static final int TEST_FRAMES = 115;
    static final int SEEK_MS = 2000;
    static final int MARGIN_MS = 800;

    /**
     * A silent MPEG 2 layer III frame header: 32 kbps, 22050 Hz, mono, no CRC. The 104-byte
     * frame's side information and data are all zero, which decodes to silence.
     */
    static final byte[] SILENT_HEADER = {(byte) 0xff, (byte) 0xf3, (byte) 0x40, (byte) 0xc4};
    static final int SILENT_FRAME_BYTES = 104;

    static boolean createSeekTest(SharedPreferences prefs) {
        if (prefs.contains(PREF_SEEK_TEST_RESULT))
            return prefs.getBoolean(PREF_SEEK_TEST_RESULT, false);

        boolean result = false;
        File testFile = null;
        MediaPlayer player = null;
        try {
            testFile = File.createTempFile("seektest", ".mp3");
            writeSilence(testFile);

            player = new MediaPlayer();
            player.setDataSource(testFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            player.setOnCompletionListener(new PlaybackTimestampListener());

            lastCompletionTime = -1;
            player.seekTo(SEEK_MS);
            long start = System.currentTimeMillis();
            player.start();

            long remaining = player.getDuration() - SEEK_MS;
            long deadline = start + remaining + MARGIN_MS;
            while (lastCompletionTime < 0 && System.currentTimeMillis() < deadline)
                Thread.sleep(50);
            // Accurate when it ends within the margin of the time left after the seek point.
            result = lastCompletionTime >= start + remaining - MARGIN_MS
                    && lastCompletionTime <= deadline;
        } catch (Exception e) {
            // A player that cannot even open the test file gets no accurate seeking.
            e.printStackTrace();
        } finally {
            if (player != null)
                player.release();
            if (testFile != null)
                testFile.delete();
        }

        prefs.edit().putBoolean(PREF_SEEK_TEST_RESULT, result).commit();
        return result;
    }

    private static void writeSilence(File file) throws IOException {
        byte[] frame = new byte[SILENT_FRAME_BYTES];
        System.arraycopy(SILENT_HEADER, 0, frame, 0, SILENT_HEADER.length);
        FileOutputStream out = new FileOutputStream(file);
        try {
            for (int i = 0; i < TEST_FRAMES; i++)
                out.write(frame);
        } finally {
            out.close();
        }
    }
}
