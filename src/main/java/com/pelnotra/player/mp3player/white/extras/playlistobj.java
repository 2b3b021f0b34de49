package com.pelnotra.player.mp3player.white.extras;

/**
 * One row of the playlist tab: the playlist's media-store id and its name.
 */
public class playlistobj {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }
}
