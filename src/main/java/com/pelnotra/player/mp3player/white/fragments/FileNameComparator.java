/*
 * Case-insensitive name order that listAllFiles uses to sort the folder group and the audio group
 * separately.
 */
package com.pelnotra.player.mp3player.white.fragments;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, ignoring case.
 */
final class FileNameComparator implements Comparator<File> {
    @Override
    public final int compare(File a, File b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
