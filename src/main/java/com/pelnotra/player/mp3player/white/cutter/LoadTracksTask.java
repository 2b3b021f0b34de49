/*
 * Rebuilds the list of saved clips off the main thread and then installs it in the activity. The
 * background step keeps only paths from the activity's cutter listing that end in .mp3, ignoring
 * case, and whose file is non-empty. The main-thread step swaps in the new list together with a
 * fresh adapter.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.os.AsyncTask;

import com.pelnotra.player.mp3player.white.adapters.Adapter_trimmed;

import java.io.File;
import java.util.ArrayList;

final class LoadTracksTask extends AsyncTask
{
	final Activity_trimmed activity;
	
	LoadTracksTask(Activity_trimmed activity)
	{
		this.activity=activity;
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected final Object doInBackground(Object... params) 
	{
		// A new list is filled here and handed to the activity on the main thread, so rows tapped
		// meanwhile still read the old one.
		ArrayList<String> fileList = new ArrayList<String>();
        String[] paths = activity.listCutterFiles();
        if (paths != null) {
            for (int i = 0; i < paths.length; i++) 
            {
                File file = new File(paths[i]);
                // File.length() also returns 0 for a missing file, so vanished entries are dropped
                // along with empty ones.
                if (file.length() > 0 && paths[i].toLowerCase().endsWith(".mp3")) 
                {
                	fileList.add(paths[i]);
                }
            }

        }
        
		return fileList;
	}
	
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);

         // A cancelled task leaves the current list and adapter untouched.
         if (!isCancelled() && result != null) { 
                this.activity.fileList = (ArrayList<String>) result;
                Adapter_trimmed adapter = new Adapter_trimmed(this.activity,(ArrayList<String>) result);
                this.activity.listView.setAdapter (adapter);
         }
	}
	
}
