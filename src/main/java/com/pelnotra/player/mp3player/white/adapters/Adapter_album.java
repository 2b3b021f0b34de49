/*
 * Binds album rows from a cursor, showing the album name and its cover art and wiring the row's
 * menu icon to a long click on the whole row. Columns are looked up by name (ALBUM and _ID), so
 * their order in the projection does not matter. Section indexing for fast scroll caches the
 * static Indexer sections and sends every section other than the first and the past-the-end one to
 * an Indexer fed with the constructor's cursor.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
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
import com.pelnotra.player.mp3player.white.utils.common;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Adapter_album extends SimpleCursorAdapter implements SectionIndexer {




    private Context context;

    private final Indexer indexer;
    private Object[] sections;
    private int layoutResId;
    private LayoutInflater inflater;

    public Adapter_album(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);

        this.context=context;
        this.layoutResId=layout;
        this.inflater = LayoutInflater.from(context);

        // Re-initialises the shared ImageLoader singleton on each construction, using
        // common.options as default display options.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(common.options).threadPriority(4).build();
        ImageLoader.getInstance().init(config);


        // Only the constructor's cursor is handed to the Indexer.
        indexer = new Indexer(1);
        indexer.setCursor(c);






    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Exceptions are printed and swallowed, leaving a recycled row with its previous content.
        try {
            // getColumnIndex returns -1 for a missing column, and getString(-1) then throws into
            // the catch below.
            int albumindex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
            int album_id_index = cursor.getColumnIndex(BaseColumns._ID);

            String album = cursor.getString(albumindex);
            String albumId = cursor.getString(album_id_index);


            TextView album_name = view.findViewById(R.id.txt_album);
            ImageView album_art = view.findViewById(R.id.img_cover);
            album_name.setText(album);
            ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + albumId, album_art);



            ((ImageView) view.findViewById(R.id.img_menu)).setOnClickListener(new AlbumMenuClickListener(this, view));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public int getPositionForSection(int section) {
        // Section 0 maps to 0 and a section equal to the section count maps to getCount(); with 27
        // sections, section 27 gives getCount().
        return section == 0 ? 0 : section == getSections().length ? getCount() : indexer
                .getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        // Cached after the first call; the array comes from the static Indexer.getSections().
        if (sections == null) {
            sections = Indexer.getSections();
        }

        return sections;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without attaching; bindView supplies the content.
        return inflater.inflate(layoutResId, parent, false);
    }



}
