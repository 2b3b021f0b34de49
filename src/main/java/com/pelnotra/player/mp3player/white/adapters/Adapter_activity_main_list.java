/*
 * Binds a media cursor to list rows with a title, a subtitle, an album-art thumbnail tinted with
 * the action bar colour, and a menu icon. Columns are read by fixed position, so the cursor's
 * projection must put the title at index 1, the subtitle at 2 and the album id at 3. Fast
 * scrolling goes through SectionIndexer: getSections caches the static Indexer sections, and
 * getPositionForSection maps the first and past-the-end sections itself and hands the rest to the
 * Indexer instance built from the constructor's cursor.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.content.Context;
import android.database.Cursor;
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

public class Adapter_activity_main_list extends SimpleCursorAdapter implements SectionIndexer {



    private Context context;

    private final Indexer indexer;
    private int layoutResId;
    private Object[] sections;
    private LayoutInflater inflater;

    public Adapter_activity_main_list(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);

        this.context=context;
        this.layoutResId=layout;
        this.inflater = LayoutInflater.from(context);

        // ImageLoader is a process-wide singleton, so each new adapter re-initialises it with
        // these options and thread priority 4.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(common.options)
                .threadPriority(4)
                .build();
        ImageLoader.getInstance().init(config);


        // The Indexer receives only the cursor given here; later section lookups rely on it.
        indexer = new Indexer(1);
        indexer.setCursor(c);

    }



    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Any exception while binding is printed and swallowed, so a bad row keeps whatever a
        // recycled view last showed.
        try {

            TextView title=view.findViewById(R.id.txt_title);
            title.setText(cursor.getString(1));
            TextView artist=view.findViewById(R.id.txt_subtitle);
            artist.setText(cursor.getString(2));


            ImageView img_thumb=view.findViewById(R.id.img_thumb);
            ImageView img_menu=view.findViewById(R.id.img_menu);
            View thumb_background=view.findViewById(R.id.img_thumb_background);
            // The thumbnail background is re-read from common.getActionBarcolor on every bind, so
            // a colour change shows as rows rebind.
            thumb_background.setBackgroundColor(common.getActionBarcolor(context));

            // A new listener is made per bind; it forwards the menu tap as a long click on the
            // icon.
            img_menu.setOnClickListener(new ActivityMainListMenuClickListener(this));



            String albumId = cursor.getString(3);


            ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + albumId, img_thumb);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    @Override
    public int getPositionForSection(int section) {
        // Section 0 always maps to the top of the list, without asking the Indexer.
        if (section == 0) {
            return 0;
        }
        // A section equal to the section count means past the end: with 27 sections, section 27
        // returns getCount(), and sections 1 to 26 go to the Indexer.
        return section == getSections().length ? getCount() : indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        // Filled on first call and reused, so later changes to Indexer.getSections() are not seen.
        if (sections == null) {
            sections = Indexer.getSections();
        }

        return sections;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Only inflates the row without attaching it; all content is filled in by bindView.
        return inflater.inflate(layoutResId, parent, false);
    }



}
