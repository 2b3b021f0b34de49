package com.pelnotra.player.mp3player.white.fragments;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts folders when built with true, audio files (by extension) when built with false.
 */
final class DirFileFilter implements FileFilter {
    final boolean folders;

    DirFileFilter(boolean folders) {
        this.folders = folders;
    }

    @Override
    public final boolean accept(File file) {
        if (folders) {
            return file.isDirectory();
        }
        return file.isFile() && Fragment_dirs.checkFileExtension(file.getName());
    }
}
