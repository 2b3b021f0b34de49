/*
 * Starts the app's main screen through Host on a music folder and prints what its library pager
 * shows. The pager is found by searching the view tree. Every tab title is listed, then the pager
 * switches to page 1. That page's list fragment is fetched, and each of its rows is printed as the
 * texts it shows.
 */
package com.pelnotra.player.mp3player.start;

import android.support.v4.app.ListFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.adapters.Adapter_library_viewpager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app under Robolectric on a folder of MP3 files (-Dmusic.dir, else the
 * shipped samples) and prints what the main screen shows: the tab titles, then the songs of the
 * tracks tab. Run with `mvn -q test -Dtest=StartApp [-Dmusic.dir=FOLDER]`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host host = Host.setUp(Host.sampleDir());
        Activity_main main = host.startMain().get();
        ViewPager pager = libraryPager(main.getWindow().getDecorView());
        PagerAdapter tabs = pager.getAdapter();
        StringBuilder out = new StringBuilder("Tabs:");
        // Titles A, B and C print as "Tabs: A | B | C": a space before the first, " | " before the
        // rest.
        for (int i = 0; i < tabs.getCount(); i++) out.append(i == 0 ? " " : " | ").append(tabs.getPageTitle(i));
        pager.setCurrentItem(1);
        Host.idle();
        // The pager has already moved to page 1, so this returns the fragment that page holds.
        ListFragment tracks = (ListFragment) tabs.instantiateItem(pager, 1);
        ListAdapter rows = tracks.getListAdapter();
        out.append("\n").append(tabs.getPageTitle(1)).append(" (").append(rows.getCount()).append("):");
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view for each row.
            out.append("\n  ").append(String.join(" - ", texts(rows.getView(i, null, tracks.getListView()))));
        }
        System.out.println(out);
    }

    /**
     * Depth-first, in child order, so the first matching pager wins; null when the tree has none.
     */
    private static ViewPager libraryPager(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof Adapter_library_viewpager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = libraryPager(((ViewGroup) view).getChildAt(i));
            if (pager != null) return pager;
        }
        return null;
    }

    /**
     * Gathers non-empty TextView texts depth-first; a row showing "Song" then "Band" prints "Song
     * - Band".
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
