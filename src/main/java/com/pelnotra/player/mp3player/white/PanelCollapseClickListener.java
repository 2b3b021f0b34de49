/*
 * Click handler that collapses the main activity's sliding panel when it is expanded, then hides
 * the menu item it was given.
 */
package com.pelnotra.player.mp3player.white;

import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

final class PanelCollapseClickListener implements OnClickListener {

    final Activity_main activity;
    final MenuItem menuItem;

    PanelCollapseClickListener(final Activity_main activity,MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        // A null panel is skipped. A panel that is already collapsed, anchored or hidden is left
        // as it is.
        if (this.activity.slidingPanel != null && this.activity.slidingPanel.getPanelState() == PanelState.EXPANDED) {
            this.activity.slidingPanel.setPanelState(PanelState.COLLAPSED);
        }
        // The menu item is hidden even when the panel was not expanded.
        if (menuItem != null)
            menuItem.setVisible(false);
    }

}
