/*
 * Reacts to the sliding player panel opening and closing. It swaps the action bar title, the up
 * button and the toolbar buttons, and it attaches or removes the player fragment in player_holder.
 * On expand a Fragment_player is added only when the holder is empty, and on collapse it is
 * removed, so this path never stacks two player fragments. The menu and queue listeners passed in
 * are attached to their buttons on every expand. The anchored, hidden and slide callbacks do
 * nothing.
 */
package com.pelnotra.player.mp3player.white;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.fragments.Fragment_player;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

    final Activity_main activity;
    final OnClickListener menuClickListener;
    final OnClickListener queueClickListener;

    PanelSlideListener(final Activity_main activity, final OnClickListener menuClickListener,
            final OnClickListener queueClickListener) {
        this.activity = activity;
        this.menuClickListener = menuClickListener;
        this.queueClickListener = queueClickListener;
    }

    @Override
    public final void onPanelAnchored(View panel) {
    }

    @Override
    public final void onPanelCollapsed(View panel) {
        try {
            this.activity.getSupportActionBar().setTitle(
                    this.activity.getResources().getString(R.string.app_name));
            // Up navigation is turned off only when the list holder is gone; otherwise the earlier
            // setting is kept.
            if (this.activity.listHolder.getVisibility() == View.GONE) {
                this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            // In the collapsed state the small play/pause button shows, and the full player's menu
            // and queue buttons are hidden. INVISIBLE keeps the space they take in the layout.
            this.activity.findViewById(R.id.play_pause).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.menu_player).setVisibility(View.INVISIBLE);
            this.activity.findViewById(R.id.btn_queue).setVisibility(View.INVISIBLE);

            // The player fragment is removed on collapse, and onPanelExpanded creates a fresh one.
            final FragmentManager fm = this.activity.getSupportFragmentManager();
            final android.support.v4.app.Fragment playerFrag = fm.findFragmentById(R.id.player_holder);
            if (playerFrag != null) {
                final FragmentTransaction trans = fm.beginTransaction();
                trans.remove(playerFrag);
                trans.commit();
            }

            // The title view is marked selected while the panel is collapsed and unselected while
            // it is expanded.
            final View title = this.activity.findViewById(R.id.title);
            if (title != null) {
                title.setSelected(true);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPanelExpanded(View panel) {
        try {
            // The title comes from the bound service. A null service throws here, and the catch
            // then skips every later step, including adding the fragment.
            this.activity.getSupportActionBar().setTitle(this.activity.service.getTrackName());
            this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.activity.findViewById(R.id.play_pause).setVisibility(View.INVISIBLE);

            final View menuPlayer = this.activity.findViewById(R.id.menu_player);
            menuPlayer.setVisibility(View.VISIBLE);
            // The listeners are set again on every expand, replacing any set before.
            menuPlayer.setOnClickListener(this.menuClickListener);

            final View btnQueue = this.activity.findViewById(R.id.btn_queue);
            btnQueue.setVisibility(View.VISIBLE);
            btnQueue.setOnClickListener(this.queueClickListener);

            final FragmentManager fm = this.activity.getSupportFragmentManager();
            final android.support.v4.app.Fragment playerFrag = fm.findFragmentById(R.id.player_holder);
            // The holder is checked first so that repeated expand events do not add a second
            // player fragment.
            if (playerFrag == null) {
                final FragmentTransaction trans = fm.beginTransaction();
                trans.add(R.id.player_holder, new Fragment_player());
                trans.commit();
            }

            final View title = this.activity.findViewById(R.id.title);
            if (title != null) {
                title.setSelected(false);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPanelHidden(View panel) {
    }

    @Override
    public final void onPanelSlide(View panel, float slideOffset) {
    }

}
