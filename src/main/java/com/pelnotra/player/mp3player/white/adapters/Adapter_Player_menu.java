/*
 * Shows an array of strings as list rows, writing the item at each position into the row's
 * txt_title view. Rows are inflated from the layout resource passed to the constructor, and a
 * recycled convertView is reused as is.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnotra.player.mp3player.lavas.R;

public class Adapter_Player_menu extends ArrayAdapter<String> {
    int layoutResId;

    Context context;
    String[] items = null;


    public Adapter_Player_menu(Context context, int resource, String[] items) {
        super(context, resource, items);
        this.layoutResId = resource;
        this.context = context;
        this.items = items;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if(row == null) {
            // The context must be an Activity, because this cast throws ClassCastException for any
            // other Context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

        }
        // Reads the array kept at construction rather than the ArrayAdapter's own list, so
        // position must be below items.length.
        String title = items[position];
        ((TextView) row.findViewById(R.id.txt_title)).setText(title);


        return row;

    }
}
