/*
 * Static helpers for the player's UI and media handling. They cover image downsampling, album art
 * loading from the media store with a default fallback, and path resolution through media store
 * queries. They also provide layout metrics from resources, an action bar color cached from
 * default shared preferences, and writing edited tags into audio files with jaudiotagger before a
 * media rescan. Album art loading calls calculateInSampleSize between its two decode passes, and
 * getColumnCount combines islandscape and isTablet. Besides the image loader options, the only
 * shared state is the cached action bar color.
 */
package com.pelnotra.player.mp3player.white.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.extras.ArtworkUtils;
import com.pelnotra.player.mp3player.white.extras.MusicMetaData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.images.AndroidArtwork;
import org.jaudiotagger.tag.images.Artwork;

public class common
{
	/**
	 * COLORPICK is the preference key under which getActionBarcolor looks up the stored action bar
	 * color.
	 */
	public static final String COLORPICK = "color";
	public static final String shake = "shake";
	public static final String time_out = "time_out";
	public static final String timeout_enabled = "timeout_enabled";
	/**
	 * Cached action bar color, where 0 means not yet loaded. A stored color of exactly 0 is
	 * therefore read from preferences again on each call.
	 */
	private static int actionBarColor = 0;

	//options for image loader .
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
	.resetViewBeforeLoading(true).delayBeforeLoading(100).cacheInMemory(false).cacheOnDisk(false)
	.considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).
	bitmapConfig(Bitmap.Config.RGB_565)
	.handler(new Handler()).build();
	
	// actionbar color.
	
	public static void setActionbarColor(int color)
	{
		// Only updates the in-memory cache; nothing is written to preferences here.
		actionBarColor = color;
	}

	
	/**
	 * Returns a power-of-two sample size based on outWidth and outHeight, which must already be
	 * filled by a bounds-only decode, and returns 1 when the image is within the requested size.
	 * For example, a 2000x1500 image with 300x300 requested halves to 1000x750. The loop doubles
	 * past 1 and 2 and stops at 4 because 250 is not above 300, so the image decodes at 500x375.
	 */
	public static int calculateInSampleSize ( BitmapFactory.Options bitmapOptions,
			 int reqWidth, int reqHeight) 
	{
	    // Raw height and width of image
	    final int height = bitmapOptions.outHeight;
	    final int width = bitmapOptions.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;
	        while ((halfHeight / inSampleSize) > reqHeight
	                && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	    return inSampleSize;
	}
	
	/**
	 * Converts density-independent pixels to pixels for this display, so 16 dp at density 2.0
	 * gives 32.0.
	 */
	public static float dptopx (Context context, int dps)
	{
		Resources resources = context.getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	  		      (float)dps, resources.getDisplayMetrics());
	}
	
	public static int getActionBarcolor(Context context)
	{
		if (actionBarColor == 0)
		{
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			
				// Falls back to the actionbar_bg color resource when nothing is stored under
				// COLORPICK.
				actionBarColor = prefs.getInt(common.COLORPICK, context.getResources().getColor(R.color.actionbar_bg));
		
				
		}
		return actionBarColor;
	}
	
	
	// get bitmap image from album id.
	public static Bitmap getBitmapFromAlbumId (Context context, int reqWidth, int reqHeight, long albumId)
	{
		Bitmap bitmap = null;
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        // The album id is appended as the last path segment of the album art Uri.
        Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
        ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		// The first pass only reads dimensions and leaves bitmap null; the second pass decodes with
		// the computed sample size from the same descriptor.
		bitmapOptions.inJustDecodeBounds=true;
		try {
		    // Any exception from opening or decoding is swallowed by the empty catch below, and
		    // the default image is used instead.
		    ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
		    if (fd != null) {
		        try {
		            FileDescriptor fileDescriptor = fd.getFileDescriptor();
		            bitmap = BitmapFactory. decodeFileDescriptor (fileDescriptor, null , bitmapOptions);
		            bitmapOptions.inSampleSize = calculateInSampleSize(bitmapOptions, reqWidth, reqHeight);
		            bitmapOptions.inJustDecodeBounds = false;
		            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bitmapOptions);
		        } finally {
		            // Closed in finally so the descriptor is released even when decoding throws.
		            fd.close();
		        }
		    }
		}
		catch (Exception e) { }
		if (bitmap == null) bitmap = BitmapFactory.decodeResource(context.getResources(), 
				 R.drawable.default_img); // fall back to the default album image
		return bitmap;
	}

	
	public static int getColumnCount(Context context)
	{
		// Gives 2 columns in portrait, 4 in landscape, and 6 in landscape on a tablet. Both flags
		// come from boolean resources.
		int column = 2;
		boolean landscape = islandscape(context);
		if (landscape)
		{
			if (isTablet(context)) column=6;
			else column=4;
		}
		return column;
	}
	
	
	// return the path 
	public static  String getExactPath(Context context, String path )
	{
		// Returns the media store DATA path for path, or an empty string when path is null,
		// nothing matches, or the provider throws UnsupportedOperationException.
		if (path == null)  return "";

		Cursor cursor = null;
		final String[] cols = new String[] {
		        /* 0 */"audio._id AS _id",
		        /* 1 */AudioColumns.ARTIST,
		        /* 2 */AudioColumns.ALBUM,
		        /* 3 */AudioColumns.TITLE,
		        /* 4 */MediaStore.Audio.Media.DATA,
		        /* 5 */MediaStore.Audio.Media.MIME_TYPE,
		        /* 6 */AudioColumns.ALBUM_ID,
		        /* 7 */AudioColumns.ARTIST_ID,
		        /* 8 */AudioColumns.IS_PODCAST, // int
		        /* 9 */AudioColumns.BOOKMARK
		};
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri;
		String selection;
		String[] selectionArgs;
		// A media store content Uri is queried directly. Any other string is treated as a file
		// path and matched against the DATA column of the audio table for its volume.
		if (path.startsWith("content://media/")) {
		    uri = Uri.parse(path);
		    selection = null;
		    selectionArgs = null;
		} else {
		    uri = MediaStore.Audio.Media.getContentUriForPath(path);
		    selection = MediaStore.Audio.Media.DATA + "=?";
		    selectionArgs = new String[] { path };
		}

		try {
		    cursor = contentResolver.query(uri, cols, selection, selectionArgs, null);
		    if (cursor != null) {
		        if (cursor.getCount() == 0) {
		        	cursor.close();
		            return "";
		        }
		        String filePath = null;
		        // Only the first matching row is used.
		        cursor.moveToNext();
		        // Index 4 in cols is MediaStore DATA.
		        filePath = cursor.getString(4);
		        return filePath;
		    }
		} catch (UnsupportedOperationException ex) {
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return "";

	}
	
	public static void getOverflowMenu(Context context) 
	{

		try {
			ViewConfiguration config = ViewConfiguration.get(context);
			// Sets the private sHasPermanentMenuKey flag of this ViewConfiguration to false by
			// reflection, so the device is reported as having no permanent menu key. If the field
			// is not found, the exception is only logged.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Returns the DATA column of the first row for contentUri. It returns null when the cursor is
	 * null, has no rows, or any exception occurs, and the cursor is closed in every case.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri)
	{
		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, projection, null, null,
					null);
			if (cursor != null) {
				int columnIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					return cursor.getString(columnIndex);
				} else
					return null;
			} else
				return null;
		} catch (Exception e) {
			System.out.println("getRealPathFromURI error");
			 e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	
	// get status bar height
	public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name and returns 0 when the
        // platform has none.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    } 
	
	public static Boolean isMp3(String path)
	{
		// Case-insensitive extension check using the default locale. A null path throws
		// NullPointerException.
		return path.toLowerCase(Locale.getDefault()).endsWith(".mp3") ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}
	
	
	public static boolean isTablet(Context context)
	{
	
		return  context.getResources().getBoolean(R.bool.isTablet);
	}
	
	public static boolean islandscape(Context context)
	{
	
		return  context.getResources().getBoolean(R.bool.islandscape);
	}
	

	/**
	 * Write the details of the music metadata to the MP3 file. The user must
	 * supply all of the information as this method will overwrite what is
	 * already there.
	 */
	// save edit or music.
	public static void updateMusicMetadata(Context context, MusicMetaData songMetadata) throws CannotWriteException,
	        CannotReadException, IOException, TagException, ReadOnlyFileException, InvalidAudioFrameException {
	    // Returns without doing anything when there is no metadata or no song path.
	    if (songMetadata == null || songMetadata.SongPath == null || "".equals(songMetadata.SongPath))
	        return;
	    File songFile = new File(songMetadata.SongPath);
	    AudioFile audioFile = null;

	    // A read failure is only logged. songTag then stays null, so the first tag call below
	    // throws, and the outer catch reports that as CannotWriteException.
	    try {
	        // Read the MP3 file and its tag data.
	        audioFile = AudioFileIO.read(songFile);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    try {
	        Tag songTag = null;

	        if (audioFile != null) {
	            // Make sure the song has a tag.
	            audioFile.getTagOrCreateAndSetDefault();

	            // Retrieve the song tag.
	            songTag = audioFile.getTag();
	            // Turns on jaudiotagger's Android option through its process-wide singleton, so it
	            // applies to later tag operations as well, not only this file.
	            TagOptionSingleton.getInstance().setAndroid(true);
	        }

	        // If there is a new album cover.
	        if (songMetadata.Album_Art != null) {
	            // Set up the new album art.
	            Artwork artwork = new AndroidArtwork();
	            // When a new cover is given, only the artwork changes; title, artist, album, year
	            // and track are left as they are.
	            artwork.setFromFile(songMetadata.Album_Art);

	            try {
	                // If there is an artwork already, then delete it.
	                if (songTag.getArtworkList() != null)
	                    songTag.deleteArtworkField();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	            // Set the new album art.
	            songTag.setField(artwork);
	        } else {
	            // Write the details of the song to the song metadata.
	            songTag.setField(FieldKey.TITLE, songMetadata.New_Title);
	            songTag.setField(FieldKey.ARTIST, songMetadata.New_Artist_Name);
	            songTag.setField(FieldKey.ALBUM, songMetadata.New_Album_Name);

	            // The year is written only when it has four digits, 1000 to 9999. The track is
	            // written only when positive, so 0 leaves the existing track in the tag.
	            if (songMetadata.year > 999 && songMetadata.year < 10000)
	                songTag.setField(FieldKey.YEAR, String.valueOf(songMetadata.year));

	            if (songMetadata.track > 0)
	                songTag.setField(FieldKey.TRACK, String.valueOf(songMetadata.track));
	        }
	        

	        // Write the changes to the file.
	        audioFile.commit();

	        // After a cover change, the album's stored artwork is removed through ArtworkUtils,
	        // unless albumId is -1.
	        if (songMetadata.Album_Art != null && songMetadata.albumId > -1) {
	            ArtworkUtils.deleteArtwork(context, songMetadata.albumId);
	        }

	        // Reached only after commit succeeds, so a failed write skips the rescan.
	        MusicUtilities.scanMedia(context, songMetadata.SongPath);

	    } catch (Exception e) {
	        e.printStackTrace();
	        System.out.println(context.getResources().getString(R.string.failed));
	        // The caller learns that nothing was saved.
	        throw new CannotWriteException(e);
	    }
	}
	
	
}
