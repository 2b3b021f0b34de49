/*
 * Checks the MP3 frame reader against hand-built MPEG layer III headers and frames and against a
 * sample file. Headers are parsed from four bytes at a time. Gains are tested by writing
 * side-information bits with putBits at their standard positions. File reading is tested on frames
 * joined into temporary files with stray bytes, an Info frame and a cut-off tail. The last test
 * writes a range of frames from the sample and reads it back.
 */
package com.pelnotra.player.mp3player.white.audioformats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Frame headers, gains, bad input and the written range. */
public class AudioAnalizerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * An MPEG 2 file with an ID3v2 tag at the front and a 128-byte ID3v1 tag at the end.
     */
    static final File SAMPLE = new File("src/test/resources/music/Alpha_Dawn.mp3");

    /**
     * Parses the four bytes at offset 0; null means the parser rejected the header.
     */
    static AudioAnalizer.FrameHeader header(int b0, int b1, int b2, int b3) {
        return AudioAnalizer.FrameHeader.parse(new byte[] {(byte) b0, (byte) b1, (byte) b2, (byte) b3}, 0);
    }

    static void assertHeader(AudioAnalizer.FrameHeader f, int kbps, int hz, int samples, int length, int channels) {
        assertEquals(kbps, f.bitrate);
        assertEquals(hz, f.sampleRate);
        assertEquals(samples, f.samplesPerFrame);
        assertEquals(length, f.frameLength);
        assertEquals(channels, f.channels);
    }

    @Test
    public void headersGiveBitrateSampleRateAndFrameLength() {
        // MPEG 1: 128 kbps 44100 Hz stereo, then padded, then 48000 Hz with a CRC
        assertHeader(header(0xff, 0xfb, 0x90, 0x00), 128, 44100, 1152, 417, 2);
        assertHeader(header(0xff, 0xfb, 0x92, 0x00), 128, 44100, 1152, 418, 2);
        AudioAnalizer.FrameHeader crc = header(0xff, 0xfa, 0xe4, 0xc0);
        // 0xfa clears the protection bit, so a CRC follows; 0xe4 picks 320 kbps at 48000 Hz,
        // giving 144 * 320000 / 48000 = 960, and 0xc0 is mono.
        assertHeader(crc, 320, 48000, 1152, 960, 1);
        assertTrue(crc.crc);
        // MPEG 2 (the samples' format) and MPEG 2.5
        assertHeader(header(0xff, 0xf3, 0x40, 0xc4), 32, 22050, 576, 104, 1);
        assertHeader(header(0xff, 0xe3, 0x28, 0xc4), 16, 8000, 576, 144, 1);
        assertHeader(header(0xff, 0xf3, 0xe8, 0x00), 160, 16000, 576, 720, 2);

        // no sync, reserved version, layer II, free format, bitrate 15, sample rate 3
        int[][] bad = {{0xff, 0x7b, 0x90, 0}, {0xff, 0xeb, 0x90, 0}, {0xff, 0xfd, 0x90, 0},
                {0xff, 0xfb, 0x00, 0}, {0xff, 0xfb, 0xf0, 0}, {0xff, 0xfb, 0x9c, 0}};
        // Each case differs from a valid header in one field only, so each null is due to that
        // field.
        for (int[] b : bad)
            assertNull(Arrays.toString(b), header(b[0], b[1], b[2], b[3]));
    }

    /**
     * Writes count bits of value, most significant first, from bit offset bit counted from the top
     * bit of b[0]; bits are only ever set, so the target bits must start clear.
     */
    static void putBits(byte[] b, int bit, int count, int value) {
        for (int i = 0; i < count; i++)
            if (((value >> (count - 1 - i)) & 1) != 0)
                b[(bit + i) >> 3] |= (byte) (0x80 >> ((bit + i) & 7));
    }

    /** A silent MPEG 2 mono frame (32 kbps, 22050 Hz) with the given global gain. */
    static byte[] frame(int gain) {
        // 104 is this header's frame length; apart from the header and the gain bits everything
        // stays zero.
        byte[] f = new byte[104];
        f[0] = (byte) 0xff; f[1] = (byte) 0xf3; f[2] = 0x40; f[3] = (byte) 0xc4;
        // The global gain follows the 32-bit header, 8 bits of main_data_begin, 1 private bit and
        // the 12 + 9 bits of part2_3_length and big_values.
        putBits(f, 32 + 8 + 1 + 21, 8, gain);
        return f;
    }

    /**
     * Joins the parts into one file in the temporary folder, in argument order.
     */
    File write(String name, byte[]... parts) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p);
        File f = tmp.newFile(name);
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }

    @Test
    public void gainIsTheLargestGlobalGainOfTheGranules() {
        // MPEG 1 stereo with a CRC: two granules of two channels, 59 bits each after 52 + 16
        byte[] f = new byte[417];
        f[0] = (byte) 0xff; f[1] = (byte) 0xfa; f[2] = (byte) 0x90;
        int[] gains = {10, 200, 30, 40};
        for (int i = 0; i < 4; i++)
            putBits(f, 48 + 9 + 3 + 8 + 59 * i + 21, 8, gains[i]);
        // The result is the largest gain, 200, rather than the first or the last.
        assertEquals(200, AudioAnalizer.frameGain(f, AudioAnalizer.FrameHeader.parse(f, 0)));
        // A one-granule mono MPEG 2 frame gives back its single gain.
        assertEquals(77, AudioAnalizer.frameGain(frame(77), AudioAnalizer.FrameHeader.parse(frame(77), 0)));
    }

    @Test
    public void readsTheSampleAfterItsId3Tag() throws Exception {
        byte[] bytes = Files.readAllBytes(SAMPLE.toPath());
        final List<Double> progress = new ArrayList<>();
        AudioAnalizer a = AudioAnalizer.create(SAMPLE.getPath(), new AudioAnalizer.ProgressListener() {
            public boolean reportProgress(double fraction) {
                progress.add(fraction);
                return true;
            }
        });
        // ID3v2 stores its size in four 7-bit bytes after a 10-byte header, so the first frame
        // starts at 10 plus that size.
        int tag = 10 + ((bytes[6] << 21) | (bytes[7] << 14) | (bytes[8] << 7) | bytes[9]);
        assertEquals(tag, a.getFrameOffsets()[0]);
        assertEquals(22050, a.getSampleRate());
        assertEquals(576, a.getSamplesPerFrame());
        assertEquals(32, a.getAvgBitrateKbps());
        // Frames follow each other up to the 128-byte ID3v1 tag at the end.
        int n = a.getNumFrames();
        for (int i = 1; i < n; i++)
            assertEquals(a.getFrameOffsets()[i - 1] + a.getFrameLens()[i - 1], a.getFrameOffsets()[i]);
        assertEquals(bytes.length - 128, a.getFrameOffsets()[n - 1] + a.getFrameLens()[n - 1]);
        // The listener is called once per frame, and its last fraction is close to 1.
        assertEquals(n, progress.size());
        assertTrue(progress.get(n - 1) > 0.98);
    }

    @Test
    public void skipsStrayBytesAndInfoFrameAndStopsWhenAsked() throws Exception {
        byte[] info = frame(0);
        // At offset 4 + 9, "Info" sits right after the header and the 9-byte MPEG 2 mono side
        // information; the reader must not count that frame as audio.
        System.arraycopy("Info".getBytes(), 0, info, 4 + 9, 4);
        byte[] stray = {(byte) 0xff, (byte) 0xf3, 0x40, (byte) 0xc4, 1, 2, 3};  // a header no frame follows
        byte[] cutOff = Arrays.copyOf(frame(9), 50);
        // Expected result: the stray header is skipped because no frame follows it, the Info frame
        // is skipped, the three gain frames are read and the 50-byte cut-off frame is dropped.
        File f = write("x.mp3", stray, info, frame(120), frame(140), frame(130), cutOff);

        AudioAnalizer a = AudioAnalizer.create(f.getPath(), null);
        assertEquals(3, a.getNumFrames());
        assertEquals(stray.length + 104, a.getFrameOffsets()[0]);
        assertArrayEquals(new int[] {120, 140, 130}, Arrays.copyOf(a.getFrameGains(), 3));

        AudioAnalizer.ProgressListener stop = new AudioAnalizer.ProgressListener() {
            public boolean reportProgress(double fraction) {
                return false;
            }
        };
        // A listener returning false stops reading once the first frame is reported.
        assertEquals(1, AudioAnalizer.create(f.getPath(), stop).getNumFrames());
    }

    @Test
    public void fileWithoutLayer3FramesIsNotRead() throws Exception {
        // A missing file, plain text, a lone ID3 tag and layer II frames each give null rather
        // than an analyser.
        assertNull(AudioAnalizer.create(new File(tmp.getRoot(), "missing.mp3").getPath(), null));
        assertNull(AudioAnalizer.create(write("notes.txt", "not music at all".getBytes()).getPath(), null));
        // The size bytes give 4, which matches the four zero bytes after the 10-byte header.
        byte[] id3Only = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0};
        assertNull(AudioAnalizer.create(write("tag.mp3", id3Only).getPath(), null));
        byte[] layer2 = new byte[418];
        layer2[0] = (byte) 0xff; layer2[1] = (byte) 0xfd; layer2[2] = (byte) 0x90;
        assertNull(AudioAnalizer.create(write("l2.mp2", layer2, layer2).getPath(), null));
    }

    @Test
    public void writesJustTheChosenFrames() throws Exception {
        AudioAnalizer a = AudioAnalizer.create(SAMPLE.getPath(), null);
        File out = new File(tmp.getRoot(), "cut.mp3");
        // Writes 20 frames starting at frame 10, that is frames 10 to 29.
        a.WriteFile(out, 10, 20);

        AudioAnalizer cut = AudioAnalizer.create(out.getPath(), null);
        assertEquals(20, cut.getNumFrames());
        assertEquals(22050, cut.getSampleRate());
        byte[] src = Files.readAllBytes(SAMPLE.toPath());
        int from = a.getFrameOffsets()[10];
        int to = a.getFrameOffsets()[29] + a.getFrameLens()[29];
        // The output is exactly the source bytes of those frames, with neither tag copied.
        assertArrayEquals(Arrays.copyOfRange(src, from, to), Files.readAllBytes(out.toPath()));

        int n = a.getNumFrames();
        // A negative start, a range ending one frame past the last (n - 5 + 6 = n + 1) and an
        // empty range must each throw IllegalArgumentException.
        int[][] outside = {{-1, 5}, {n - 5, 6}, {0, 0}};
        for (int[] r : outside) {
            try {
                a.WriteFile(out, r[0], r[1]);
                fail("wrote frames " + r[0] + "+" + r[1]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
