/*
 * Shows a list of strings in row_trimmed rows, putting each item's text in txt_title. Each
 * inflated row gets a TrimmedViewHolder in its tag so recycled rows skip findViewById.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnotra.player.mp3player.lavas.R;

import java.util.ArrayList;

public class Adapter_trimmed extends ArrayAdapter<String> {
    private final Activity activity;
    /**
     * Same list object passed to the superclass, so changes made through either are seen by
     * getView.
     */
    private final ArrayList items;

    public Adapter_trimmed(Activity activity, ArrayList<String> items) {
        super(activity, R.layout.row_trimmed, items);
        this.activity = activity;
        this.items=items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = activity.getLayoutInflater().inflate(R.layout.row_trimmed, null);
            TrimmedViewHolder viewHolder = new TrimmedViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            convertView.setTag(viewHolder);
        }
        // Both new and recycled rows reach this point, so every row must carry the holder set
        // above.
        TrimmedViewHolder holder = (TrimmedViewHolder) convertView.getTag();
        // toString on the list element is needed because the field is a raw ArrayList.
        String title = items.get(position).toString();
        holder.titleView.setText(title);


        return convertView;
    }

}
