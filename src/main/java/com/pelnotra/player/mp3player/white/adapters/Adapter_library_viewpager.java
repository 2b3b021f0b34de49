/*
 * Supplies the six library tabs to a ViewPager, creating a fragment for each position and giving
 * it a matching tab title. Positions run 0 album, 1 track, 2 artist, 3 genres, 4 folder, 5
 * playlist; getItem and getPageTitle must keep that order in step, and pageCount must match the
 * number of cases.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.fragments.Fragment_album;
import com.pelnotra.player.mp3player.white.fragments.Fragment_artist;
import com.pelnotra.player.mp3player.white.fragments.Fragment_dirs;
import com.pelnotra.player.mp3player.white.fragments.Fragment_gender;
import com.pelnotra.player.mp3player.white.fragments.Fragment_playlist;
import com.pelnotra.player.mp3player.white.fragments.Fragment_track;

public class Adapter_library_viewpager extends FragmentPagerAdapter {

    /**
     * getItem and getPageTitle only handle positions below this count, so adding a tab means
     * adding a case in both.
     */
    private static int pageCount = 6;
    Context context;

    public Adapter_library_viewpager(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;


    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                // Each fragment receives its own position and the localised label also used for
                // its tab title.
                fragment = Fragment_album.newInstance(0, context.getString(R.string.album));
                break;
            case 1:
                fragment = Fragment_track.newInstance(1, context.getString(R.string.track));
                break;
            case 2:
                fragment = Fragment_artist.newInstance(2, context.getString(R.string.artist));
                break;
            case 3:
                fragment = Fragment_gender.newInstance(3, context.getString(R.string.genres));
                break;
            case 4:
                fragment = Fragment_dirs.newInstance(4, context.getString(R.string.folder));
                break;
            case 5:
                fragment = Fragment_playlist.newInstance(5, context.getString(R.string.playlist));
                break;
        }


        // Stays null for a position outside 0 to 5.
        return fragment;

    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabLabel = "";
        switch (position) {
            case 0:
                // Titles are the same strings upper-cased with the default locale.
                tabLabel = context.getString(R.string.album).toUpperCase();
                break;
            case 1:
                tabLabel = context.getString(R.string.track).toUpperCase();
                break;
            case 2:
                tabLabel = context.getString(R.string.artist).toUpperCase();
                break;
            case 3:
                tabLabel = context.getString(R.string.genres).toUpperCase();
                break;
            case 4:
                tabLabel = context.getString(R.string.folder).toUpperCase();
                break;

            case 5:
                tabLabel = context.getString(R.string.playlist).toUpperCase();
                break;

        }


        // A position outside 0 to 5 yields an empty title.
        return tabLabel;
    }
}
