/*
 * Binds artist rows from a cursor, showing the artist name and a track-count subtitle, tinting the
 * thumbnail with a configurable colour and wiring the menu icon to a long click on the row.
 * Columns are looked up by name. Fast-scroll sections are cached from the static Indexer and
 * resolved through an Indexer built from the constructor's cursor, with the first and past-the-end
 * sections handled here.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.extras.Indexer;

public class Adapter_artist extends SimpleCursorAdapter implements SectionIndexer {




    private Context context;

    private final Indexer indexer;
    /**
     * Used as the thumbnail background on each bind until setFolderColor replaces it.
     */
    private int folderColor = 0xEA2700;
    private int layoutResId;
    private Object[] sections;
    private LayoutInflater inflater;

    public Adapter_artist(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);

        this.context=context;
        this.layoutResId=layout;
        this.inflater = LayoutInflater.from(context);
        indexer = new Indexer(1);
        indexer.setCursor(c);






    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        try {
            // A missing column gives index -1; getString(-1) then throws and the catch below skips
            // the row.
            int artistindex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
            int tracksIndex = cursor.getColumnIndex(MediaStore.Audio.ArtistColumns.NUMBER_OF_TRACKS);

            ((TextView) view.findViewById(R.id.txt_title)).setText(cursor.getString(artistindex));
            ((ImageView) view.findViewById(R.id.img_thumb)).setBackgroundColor(folderColor);


            ((TextView) view.findViewById(R.id.txt_subtitle)).setText(cursor.getString(tracksIndex) + " " + context.getResources().getString(R.string.track));
            ((ImageView) view.findViewById(R.id.img_menu)).setOnClickListener(new ArtistMenuClickListener(this, view));


        } catch (Exception e) {
            // Exceptions are only printed, so a failed bind leaves the recycled row unchanged.
            e.printStackTrace();
        }
    }



    @Override
    public int getPositionForSection(int section) {
        // Section 0 gives 0 and section == getSections().length gives getCount(); other sections
        // are asked of the Indexer.
        return section == 0 ? 0 : section == getSections().length ? getCount() : indexer
                .getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        // Cached on first call from the static Indexer.getSections().
        if (sections == null) {
            sections = Indexer.getSections();
        }

        return sections;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }
    /**
     * Only stores the colour; nothing redraws here, so it shows as rows are rebound.
     */
    public void setFolderColor(int folderColor) {
        this.folderColor=folderColor;

    }

}
