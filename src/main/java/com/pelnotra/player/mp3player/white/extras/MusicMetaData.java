package com.pelnotra.player.mp3player.white.extras;

import java.io.File;

/**
 * What common.updateMusicMetadata writes into an MP3. With Album_Art set only the artwork is
 * written; otherwise the title, artist and album, plus track and year when they are valid.
 */
public class MusicMetaData {

    public String New_Artist_Name;
    public String New_Album_Name;
    public String New_Title;
    public File Album_Art;
    public String SongPath;
    /** The album id whose cached artwork is dropped after new art is written. */
    public long albumId;
    public int track;
    public int year;

    public MusicMetaData(String artist, String album, String title, File albumArt, String path,
            long albumId, int track, int year) {
        this.New_Artist_Name = artist;
        this.New_Album_Name = album;
        this.New_Title = title;
        this.Album_Art = albumArt;
        this.SongPath = path;
        this.albumId = albumId;
        this.track = track;
        this.year = year;
    }
}
