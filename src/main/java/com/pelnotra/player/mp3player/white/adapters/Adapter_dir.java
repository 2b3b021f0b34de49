/*
 * Lists folder-browser entries held in a string array, choosing per entry between the
 * parent-folder look, an audio-file look with thumbnail, or a plain folder look. Views are
 * recycled through a DirViewHolder kept in each row's tag, and refresh swaps in a new array and
 * notifies the list.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.fragments.Fragment_dirs;

public class Adapter_dir extends ArrayAdapter<String> {
    private String[] items;
    private final Context context;
    private LayoutInflater inflater;
    private int folderColor = 0xEA2700;

    public Adapter_dir(Context context, String[] items) {
        // The superclass gets this array only here; refresh later replaces the items field
        // instead.
        super(context, android.R.layout.simple_list_item_1, items);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items=items;
    }

    @Override
    public int getCount() {
        // Overridden so the count follows the items field that refresh replaces; null gives an
        // empty list.
        return items != null ? items.length : 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_item_folder_list, parent, false);
            // The holder is built once per inflated row and stored as its tag; the else branch
            // relies on that tag being a DirViewHolder.
            viewHolder = new DirViewHolder(this);
            viewHolder.menuView = convertView.findViewById(R.id.img_menu);
            viewHolder.titleView = convertView.findViewById(R.id.txt_title);
            viewHolder.folderIcon = convertView.findViewById(R.id.img_folder);
            viewHolder.thumbView = convertView.findViewById(R.id.img_thumb);
            convertView.setTag(viewHolder);

        } else
            viewHolder=(DirViewHolder) convertView.getTag();
        try {

            viewHolder.folderIcon.setBackgroundColor(folderColor);
            viewHolder.thumbView.setBackgroundColor(folderColor);



            // "..." is the entry that leads to the parent folder
            if (items[position].equals("...")) {
                viewHolder.menuView.setVisibility(View.GONE);
                viewHolder.folderIcon.setVisibility(View.VISIBLE);
                viewHolder.thumbView.setVisibility(View.GONE);


            } else if (Fragment_dirs.checkFileExtension(items[position])) {

                viewHolder.thumbView.setVisibility(View.VISIBLE);
                viewHolder.folderIcon.setVisibility(View.GONE);
                viewHolder.menuView.setVisibility(View.VISIBLE);

            } else {

                viewHolder.thumbView.setVisibility(View.GONE);
                viewHolder.folderIcon.setVisibility(View.VISIBLE);
                viewHolder.menuView.setVisibility(View.VISIBLE);

            }
            // The menu tap becomes a long click on the menu icon itself.
            viewHolder.menuView.setOnClickListener(new DirMenuClickListener(this));
            viewHolder.titleView.setText(items[position]);
        } catch (Exception e) {


        }

        return convertView;
    }


    /**
     * Replaces the array and triggers a redraw; getCount reads the new array's length.
     */
    public void refresh(String[] items) {
        this.items=items;
        notifyDataSetChanged();

    }

    /**
     * Stored only; it appears as getView runs for each row.
     */
    public void setFolderColor(int folderColor) {
        this.folderColor=folderColor;

    }
}
