/*
 * Handles confirmation in the delete dialog: on the positive button it removes from disk the file
 * at the selected list position.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

import java.io.File;

final class DeleteFileCallback extends MaterialDialog.ButtonCallback {
    final FileOptionsCallback fileOptions;

    DeleteFileCallback(FileOptionsCallback fileOptions) {
		this.fileOptions = fileOptions;
	}
    
	@Override
	public final void onNegative(final MaterialDialog materialDialog) {

	}

	@Override
	public final void onPositive(final MaterialDialog materialDialog) {

		File file = new File(fileOptions.options.activity.fileList.get(fileOptions.position).toString());
		
		// Only a successful delete broadcasts a media-scanner scan for the path and reloads the
		// list; otherwise a short failed toast appears and the list is left as it is.
		if (file.delete()) 
		{
			@SuppressWarnings("deprecation")
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
			intent.setData(Uri.fromFile(file)); 
			fileOptions.options.activity.sendBroadcast(intent);
			fileOptions.options.activity.refresh();
		}
		else 
		{
			Toast.makeText(fileOptions.options.activity, fileOptions.options.activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
		}
	}
}
