package com.pelnotra.player.mp3player.white.audioformats;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Reads the frames of an MP3 file (MPEG 1, 2 or 2.5, layer III): where each frame starts, how
 * many bytes it holds and a gain for it. WriteFile copies a run of those frames into a new MP3.
 */
public class AudioAnalizer {

    public interface ProgressListener {
        /**
         * Gets the fraction of the file read so far, 0 to 1. Returning false stops the reading.
         */
        boolean reportProgress(double fractionComplete);
    }

    /**
     * Kilobits per second by bitrate index, layer III. Index 0 (free format) and 15 are not
     * valid here.
     */
    static final int[] BITRATES_MPEG1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    static final int[] BITRATES_MPEG2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    /**
     * Hertz by sample-rate index for MPEG 1. MPEG 2 halves them, MPEG 2.5 quarters them.
     */
    static final int[] SAMPLE_RATES_MPEG1 = {44100, 48000, 32000, 0};
    /**
     * The longest layer III frame: 320 kbps at 32000 Hz with padding.
     */
    static final int MAX_FRAME_BYTES = 1441;

    File inputFile;
    int numFrames;
    int[] frameOffsets;
    int[] frameLens;
    int[] frameGains;
    int sampleRate;
    int channels;
    int samplesPerFrame;
    long bitrateSum;

    /**
     * One frame header. parse returns null for four bytes that are not a layer III header.
     */
    static final class FrameHeader {
        boolean mpeg1;
        int bitrate;
        int sampleRate;
        int channels;
        boolean crc;
        int samplesPerFrame;
        int frameLength;

        static FrameHeader parse(byte[] b, int off) {
            int h = ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16)
                    | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
            // 11 sync bits
            if ((h & 0xffe00000) != 0xffe00000)
                return null;
            // Version bits: 0 MPEG 2.5, 1 reserved, 2 MPEG 2, 3 MPEG 1. Layer bits 1 are layer III.
            int version = (h >>> 19) & 3;
            int layer = (h >>> 17) & 3;
            int bitrateIndex = (h >>> 12) & 15;
            int rateIndex = (h >>> 10) & 3;
            if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3)
                return null;

            FrameHeader f = new FrameHeader();
            f.mpeg1 = version == 3;
            f.bitrate = (f.mpeg1 ? BITRATES_MPEG1 : BITRATES_MPEG2)[bitrateIndex];
            f.sampleRate = SAMPLE_RATES_MPEG1[rateIndex] >> (f.mpeg1 ? 0 : version == 2 ? 1 : 2);
            // The protection bit is 0 when a 16-bit CRC follows the header.
            f.crc = ((h >>> 16) & 1) == 0;
            // Channel mode 3 is mono.
            f.channels = ((h >>> 6) & 3) == 3 ? 1 : 2;
            f.samplesPerFrame = f.mpeg1 ? 1152 : 576;
            // Bytes = samples / 8 * bits per second / sample rate, plus the padding byte.
            f.frameLength = f.samplesPerFrame / 8 * f.bitrate * 1000 / f.sampleRate + ((h >>> 9) & 1);
            return f;
        }

        /**
         * Bytes of side information after the header (and its CRC).
         */
        int sideInfoLength() {
            if (mpeg1)
                return channels == 1 ? 17 : 32;
            return channels == 1 ? 9 : 17;
        }
    }

    /**
     * Reads the file at path. Returns null when it is not a readable file or holds no layer III
     * frame.
     */
    public static AudioAnalizer create(String path, ProgressListener progressListener)
            throws IOException {
        File f = new File(path);
        if (!f.isFile() || !f.canRead())
            return null;

        AudioAnalizer analizer = new AudioAnalizer();
        analizer.ReadFile(f, progressListener);
        if (analizer.numFrames == 0)
            return null;
        return analizer;
    }

    void ReadFile(File file, ProgressListener progressListener) throws IOException {
        inputFile = file;
        long fileSize = file.length();
        numFrames = 0;
        frameOffsets = new int[64];
        frameLens = new int[64];
        frameGains = new int[64];

        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            byte[] frame = new byte[MAX_FRAME_BYTES];
            long pos = 0;

            // An ID3v2 tag at the start: "ID3", version, flags, then a 28-bit size in four 7-bit
            // bytes, not counting the 10-byte header (nor the footer the flags may announce).
            in.mark(10);
            if (readFully(in, frame, 10) == 10 && frame[0] == 'I' && frame[1] == 'D' && frame[2] == '3') {
                int size = ((frame[6] & 0x7f) << 21) | ((frame[7] & 0x7f) << 14)
                        | ((frame[8] & 0x7f) << 7) | (frame[9] & 0x7f);
                if ((frame[5] & 0x10) != 0)
                    size += 10;
                skipFully(in, size);
                pos = 10 + size;
            } else {
                in.reset();
            }

            FrameHeader first = null;
            while (true) {
                in.mark(MAX_FRAME_BYTES + 4);
                if (readFully(in, frame, 4) < 4)
                    break;
                FrameHeader header = FrameHeader.parse(frame, 0);
                // Once the first frame is found, a header in another version or sample rate is
                // taken as stray bytes.
                if (header != null && first != null
                        && (header.mpeg1 != first.mpeg1 || header.sampleRate != first.sampleRate))
                    header = null;
                // Stray sync bits before the music are not taken for the first frame: a frame
                // header must follow it (or the file end there).
                if (header != null && first == null) {
                    byte[] next = new byte[4];
                    skipFully(in, header.frameLength - 4);
                    int n = readFully(in, next, 4);
                    in.reset();
                    skipFully(in, 4);
                    if (n == 4 && FrameHeader.parse(next, 0) == null)
                        header = null;
                }
                if (header == null) {
                    // Not at a frame: move on by one byte and look again.
                    in.reset();
                    in.read();
                    pos++;
                    continue;
                }
                if (readFully(in, frame, 4, header.frameLength - 4) < header.frameLength - 4)
                    break;  // a cut-off last frame is left out

                if (first == null) {
                    first = header;
                    sampleRate = header.sampleRate;
                    channels = header.channels;
                    samplesPerFrame = header.samplesPerFrame;
                    // A first frame holding a Xing or Info header carries no sound: skip it.
                    if (isInfoFrame(frame, header)) {
                        pos += header.frameLength;
                        continue;
                    }
                }
                addFrame((int) pos, header.frameLength, frameGain(frame, header));
                bitrateSum += header.bitrate;
                pos += header.frameLength;

                if (progressListener != null && !progressListener.reportProgress(pos / (double) fileSize))
                    break;
            }
        } finally {
            in.close();
        }
    }

    /**
     * Whether the frame holds a Xing or Info header after its side information. Encoders differ
     * on whether a CRC comes first, so both places are looked at.
     */
    private static boolean isInfoFrame(byte[] frame, FrameHeader header) {
        for (int at = 4 + header.sideInfoLength(); at <= 4 + header.sideInfoLength() + (header.crc ? 2 : 0); at += 2) {
            if (at + 4 > header.frameLength)
                return false;
            String tag = new String(frame, at, 4);
            if (tag.equals("Xing") || tag.equals("Info"))
                return true;
        }
        return false;
    }

    /**
     * The largest global_gain among the frame's granules and channels: the step size the
     * encoder chose, higher for louder sound.
     */
    static int frameGain(byte[] frame, FrameHeader header) {
        int bit = (4 + (header.crc ? 2 : 0)) * 8;
        int granules;
        if (header.mpeg1) {
            // main_data_begin 9, private bits 5 (mono) or 3, scfsi 4 per channel
            bit += 9 + (header.channels == 1 ? 5 : 3) + 4 * header.channels;
            granules = 2;
        } else {
            // main_data_begin 8, private bits 1 (mono) or 2
            bit += 8 + (header.channels == 1 ? 1 : 2);
            granules = 1;
        }
        int gain = 0;
        for (int i = 0; i < granules * header.channels; i++) {
            // part2_3_length 12, big_values 9, then global_gain 8
            bit += 21;
            gain = Math.max(gain, readBits(frame, bit, 8));
            // scalefac_compress (4 or 9), window switching 1, 22 bits of block or region data,
            // preflag (MPEG 1 only), scalefac_scale 1, count1table_select 1
            bit += 8 + (header.mpeg1 ? 4 : 9) + 1 + 22 + (header.mpeg1 ? 1 : 0) + 2;
        }
        return gain;
    }

    private static int readBits(byte[] b, int bit, int count) {
        int value = 0;
        for (int i = bit; i < bit + count; i++)
            value = (value << 1) | ((b[i >> 3] >> (7 - (i & 7))) & 1);
        return value;
    }

    private void addFrame(int offset, int length, int gain) {
        if (numFrames == frameOffsets.length) {
            frameOffsets = grow(frameOffsets);
            frameLens = grow(frameLens);
            frameGains = grow(frameGains);
        }
        frameOffsets[numFrames] = offset;
        frameLens[numFrames] = length;
        frameGains[numFrames] = gain;
        numFrames++;
    }

    private static int[] grow(int[] a) {
        int[] b = new int[a.length * 2];
        System.arraycopy(a, 0, b, 0, a.length);
        return b;
    }

    private static int readFully(InputStream in, byte[] b, int len) throws IOException {
        return readFully(in, b, 0, len);
    }

    private static int readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        int done = 0;
        while (done < len) {
            int n = in.read(b, off + done, len - done);
            if (n < 0)
                break;
            done += n;
        }
        return done;
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0)
                    return;
                skipped = 1;
            }
            n -= skipped;
        }
    }

    /**
     * Writes frames startFrame to startFrame + numFrames - 1 to outputFile, byte for byte: the
     * result is an MP3 holding just those frames. Throws "No Space" when the folder has too
     * little room.
     */
    public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
        if (startFrame < 0 || numFrames <= 0 || startFrame + numFrames > this.numFrames)
            throw new IllegalArgumentException("Frames " + startFrame + " to "
                    + (startFrame + numFrames) + " are not within 0 to " + this.numFrames);

        long bytes = 0;
        for (int i = startFrame; i < startFrame + numFrames; i++)
            bytes += frameLens[i];
        File dir = outputFile.getAbsoluteFile().getParentFile();
        if (dir != null && dir.isDirectory() && dir.getUsableSpace() < bytes)
            throw new IOException("No Space");

        RandomAccessFile in = new RandomAccessFile(inputFile, "r");
        try {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile));
            try {
                byte[] buffer = new byte[MAX_FRAME_BYTES];
                for (int i = startFrame; i < startFrame + numFrames; i++) {
                    in.seek(frameOffsets[i]);
                    in.readFully(buffer, 0, frameLens[i]);
                    out.write(buffer, 0, frameLens[i]);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public int getNumFrames() {
        return numFrames;
    }

    /**
     * One global gain per frame, 0 to 255.
     */
    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * Byte offset of each frame in the file.
     */
    public int[] getFrameOffsets() {
        return frameOffsets;
    }

    public int[] getFrameLens() {
        return frameLens;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getChannels() {
        return channels;
    }

    public int getAvgBitrateKbps() {
        return numFrames == 0 ? 0 : (int) (bitrateSum / numFrames);
    }
}
