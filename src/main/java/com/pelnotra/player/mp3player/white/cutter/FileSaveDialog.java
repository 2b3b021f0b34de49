/*
 * Integer codes naming the kind of sound a saved file is for: music, alarm, notification or
 * ringtone.
 */
package com.pelnotra.player.mp3player.white.cutter;

public class FileSaveDialog {

    public static final int KIND_MUSIC = 0;
    public static final int KIND_ALARM = 1;
    public static final int KIND_NOTIFICATION = 2;
    public static final int KIND_RINGTONE = 3;

}
