package com.pelnotra.player.mp3player.white.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * A media-store query kept to be run later, with a type saying what it lists (3 for playlist
 * members).
 */
public class QueryTaskutils {

    Uri uri;
    String[] projection;
    String selection;
    String[] selectionArgs;
    String sortOrder;
    public int type;

    public QueryTaskutils(Uri uri, String[] projection, String selection, String[] selectionArgs,
                          String sortOrder) {
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    /**
     * Returns null when the provider refuses the query.
     */
    public Cursor runQuery(ContentResolver resolver) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException ex) {
            return null;
        }
    }
}
