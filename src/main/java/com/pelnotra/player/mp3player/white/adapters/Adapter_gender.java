/*
 * Binds genre rows from a cursor, showing the genre name on a thumbnail tinted with a configurable
 * colour and wiring the menu icon to a long click on the row. Fast-scroll sections come from the
 * static Indexer and are cached, and all but the first and past-the-end sections are resolved by
 * an Indexer built from the constructor's cursor.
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

public class Adapter_gender extends SimpleCursorAdapter implements SectionIndexer {




    private Context context;

    private final Indexer indexer;
    private int layoutResId;
    private Object[] sections;
    private LayoutInflater inflater;
    /**
     * Background for each row's thumbnail until setFolderColor changes it.
     */
    private int folderColor = 0xEA2700;
    public Adapter_gender(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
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


            // The Genres.NAME column is read.
            int nameindex = cursor.getColumnIndex(MediaStore.Audio.Genres.NAME);

            String genre = cursor.getString(nameindex);

            ((TextView) view.findViewById(R.id.txt_title)).setText(genre);
            ((ImageView) view.findViewById(R.id.img_thumb)).setBackgroundColor(folderColor);
            ((ImageView)view.findViewById(R.id.img_menu)).setOnClickListener(new GenderMenuClickListener(this, view));


        } catch (Exception e) {
            // Exceptions are printed only, so a recycled row keeps its previous genre.
            e.printStackTrace();
        }

    }

    @Override
    public int getPositionForSection(int section) {
        // With 27 sections, section 0 gives 0, section 27 gives getCount(), and sections 1 to 26
        // go to the Indexer.
        return section == 0 ? 0 : section == getSections().length ? getCount() : indexer
                .getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        // Cached on the first call.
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
     * Only stores the colour; it takes effect as rows are rebound.
     */
    public void setFolderColor(int folderColor) {
        this.folderColor=folderColor;

    }

}
