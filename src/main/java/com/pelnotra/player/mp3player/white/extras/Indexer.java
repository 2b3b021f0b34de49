package com.pelnotra.player.mp3player.white.extras;

import android.database.Cursor;

/**
 * Alphabetical fast-scroll sections over one text column of a cursor sorted by that column:
 * "#" for names that do not start with a letter, then A to Z.
 */
public class Indexer {

    static final String[] SECTIONS = new String[] {"#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z"};

    final int column;
    Cursor cursor;

    public Indexer(int column) {
        this.column = column;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public static Object[] getSections() {
        return SECTIONS;
    }

    /**
     * The section a name falls in: its first letter, or 0 for an empty name or one starting
     * with anything else.
     */
    static int sectionOf(String name) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? c - 'A' + 1 : 0;
    }

    /**
     * The first row whose name falls in section or a later one; the row count when there is
     * none. The cursor is put back where it was.
     */
    public int getPositionForSection(int section) {
        if (cursor == null) {
            return 0;
        }
        int saved = cursor.getPosition();
        try {
            for (int i = 0; cursor.moveToPosition(i); i++) {
                if (sectionOf(cursor.getString(column)) >= section) {
                    return i;
                }
            }
            return cursor.getCount();
        } finally {
            cursor.moveToPosition(saved);
        }
    }

    /**
     * The section of the name at row position; 0 past the rows. The cursor is put back where
     * it was.
     */
    public int getSectionForPosition(int position) {
        if (cursor == null) {
            return 0;
        }
        int saved = cursor.getPosition();
        try {
            return cursor.moveToPosition(position) ? sectionOf(cursor.getString(column)) : 0;
        } finally {
            cursor.moveToPosition(saved);
        }
    }
}
