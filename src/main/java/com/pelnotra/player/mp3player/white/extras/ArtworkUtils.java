package com.pelnotra.player.mp3player.white.extras;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * Album art as the media store serves it, one entry an album id.
 */
public class ArtworkUtils {

    static final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * True when the media store can open artwork for the album. A failed open counts as no
     * artwork; the answer stands whether or not closing the descriptor then succeeds.
     */
    public static boolean isArtAvail(Context context, long albumId) {
        Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
        ParcelFileDescriptor fd = null;
        try {
            fd = context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (Exception e) {
        }
        if (fd == null)
            return false;
        try {
            fd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Drops the stored artwork of album id, so the next read takes the picture from the file.
     */
    public static void deleteArtwork(Context context, long id) {
        Uri uri = ContentUris.withAppendedId(sArtworkUri, id);
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
