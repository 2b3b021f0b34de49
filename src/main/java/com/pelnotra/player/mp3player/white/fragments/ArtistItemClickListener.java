/*
 * On a tap, posts an ArtistOpenRunnable with the row's cursor, and that runnable shows the
 * artist's songs in Activity_main. Taps are ignored on an empty cursor or when the host is not
 * Activity_main; the host check also covers the cast the runnable makes.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.pelnotra.player.mp3player.white.Activity_main;

final
class ArtistItemClickListener implements AdapterView.OnItemClickListener
{
    final Fragment_artist fragment;

    ArtistItemClickListener(Fragment_artist fragment)
    {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Cursor cursor = (Cursor)parent.getItemAtPosition(position);
        if ((cursor != null) && (cursor.getCount() > 0) && ((fragment.getActivity() instanceof Activity_main)))
            new Handler().post(new ArtistOpenRunnable(this, cursor));
    }
}
