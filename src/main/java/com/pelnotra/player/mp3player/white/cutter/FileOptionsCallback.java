/*
 * Handles the options list shown for one saved file, identified by its position in the activity's
 * file list. Each choice reads the path from that list at selection time. The choices open the
 * file in this app's own player, share it through a chooser, pick default sound slots, rename it,
 * or delete it after confirmation. The last three open a second dialog whose callback receives
 * this object, so those callbacks reach the same position and activity through it.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

import java.io.File;

final class FileOptionsCallback implements MaterialDialog.ListCallback {
		/**
		 * This is an index into the activity's file list, fixed when the menu opened; if the list
		 * is replaced before a later dialog acts, the index points into the new list.
		 */
		final int position;
    final ItemOptionsListener options;

    FileOptionsCallback(ItemOptionsListener options, int position) {
        this.options = options;
        this.position = position;
    }

    @Override
    public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) 
    {
        switch (which) 
        {
        	case 0: 
        	{
        		String path=options.activity.fileList.get(position).toString();
        		final Uri uri = Uri.fromFile(new File(path));
        		Intent intent = new Intent();
        		intent.setAction(Intent.ACTION_VIEW);
        		// Restricting the intent to this app's package keeps playback inside this app
        		// instead of offering other players.
        		intent.setPackage(options.activity.getPackageName());
        		intent.setDataAndType(uri, "audio/*");
        		options.activity.startActivity(intent);
        		break;
        	}
            case 1: 
            {
            	String path=options.activity.fileList.get(position).toString();
                final Uri uri = Uri.fromFile(new File(path));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                options.activity.startActivity(Intent.createChooser(shareIntent,options.activity.getString(R.string.send)));
                break;
            }
            case 2: 
            {
            	 
            	// Nothing is checked at first; the callback maps checked indices 0, 1 and 2 to
            	// ringtone, alarm and notification.
            	new MaterialDialog.Builder(options.activity)
            	.title(options.activity.getString(R.string.setas))
            	.items(options.ringtoneItems)
                .itemsCallbackMultiChoice(null, new RingtoneChoiceCallback(this))
                .positiveText(options.activity.getString(R.string.choose))
                .negativeText(android.R.string.cancel)
                .show();
                break;
            }
            case 3: 
                MaterialDialog renameDialog = new MaterialDialog.Builder(options.activity)
                .title(R.string.rename)
                .customView(R.layout.diag_nw_playlist, false)
                .positiveText(R.string.rename)
                .negativeText(android.R.string.cancel)
                .callback(new RenamePlaylistCallback(this))
                .build();

            View positiveAction = renameDialog.getActionButton(DialogAction.POSITIVE);
            EditText input = renameDialog.getCustomView().findViewById(R.id.playlist_name);
            // The rename button starts disabled and the watcher enables it once the name field has
            // text, so an empty name can't be confirmed.
            positiveAction.setEnabled(false); 
            input.addTextChangedListener(new ButtonEnableWatcher(this,positiveAction));
            renameDialog.show();
                break;
            
            case 4:
            {
            	new MaterialDialog.Builder(options.activity)
            	.title(R.string.delete)
            	.content(options.activity.getResources().getString(R.string.perma_dlt) + " " +  options.activity.fileList.get(position).toString())
                .positiveText(options.activity.getResources().getString(android.R.string.ok))
                .negativeText(options.activity.getResources().getString(android.R.string.cancel))
                .callback(new DeleteFileCallback(this))
                .show();
            	break;
            }
        }
    }
}
