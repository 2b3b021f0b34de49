/*
 * Filters the main list as the user types by passing each trimmed query to the activity's refresh.
 * Submitting adds nothing more.
 */
package com.pelnotra.player.mp3player.white;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final Activity_main activity;

    SearchQueryListener(final Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        this.activity.refresh(newText.trim());
        // Returning false leaves the default handling to SearchView.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(final String query) {
        return false;
    }
}
