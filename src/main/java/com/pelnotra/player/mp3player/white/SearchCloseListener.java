/*
 * Handles the search view closing. It shows the album cover holder again, has the activity restore
 * its list, and shows the given menu item again.
 */
package com.pelnotra.player.mp3player.white;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

import com.pelnotra.player.mp3player.lavas.R;

final class SearchCloseListener implements SearchView.OnCloseListener {
	
	final Activity_main activity;
	final MenuItem menuItem;
	
	SearchCloseListener(final Activity_main activity, MenuItem menuItem) {
		this.activity = activity;
		this.menuItem = menuItem;
	}

	@Override
	public final boolean onClose() {
		// The holder view is looked up on the first close and cached on the activity.
		if (this.activity.albumCoverHolder == null) {
			this.activity.albumCoverHolder = this.activity.findViewById(R.id.img_albumcover_holder);
		}
		this.activity.albumCoverHolder.setVisibility(View.VISIBLE);
		this.activity.restoreListAfterSearch();
		if (menuItem != null)
			menuItem.setVisible (true);
		// Returning false lets SearchView carry out its default close behaviour.
		return false;
	}
}
