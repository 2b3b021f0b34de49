package com.pelnotra.player.mp3player.white.extras;

/**
 * The songs of a folder together with the index of the chosen file among them.
 */
public class PairValsForAudioUnderDir {

    private final long[] ids;
    private final int pos;

    /**
     * pos is -1 when the chosen file is not in the media store.
     */
    public PairValsForAudioUnderDir(long[] ids, int pos) {
        this.ids = ids;
        this.pos = pos;
    }

    public long[] getids() {
        return ids;
    }

    public int getPos() {
        return pos;
    }
}
