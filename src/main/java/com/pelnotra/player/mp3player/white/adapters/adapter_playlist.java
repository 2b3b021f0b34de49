/*
 * Shows playlist objects as rows with the playlist name, a thumbnail tinted with a configurable
 * colour and a menu icon. Rows are inflated once with a PlaylistViewHolder in their tag, and
 * tapping the menu icon long-clicks the whole row.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.extras.playlistobj;

import java.util.ArrayList;

public class adapter_playlist extends ArrayAdapter<playlistobj> {
    private ArrayList<playlistobj> playlists;
    private Activity activity;
    /**
     * Thumbnail background applied in getView until setFolderColor changes it.
     */
    private int folderColor = 0xEA2700;

    public adapter_playlist(Activity activity, ArrayList<playlistobj> items) {
        super(activity, R.layout.row_item_gender_list, items);
        this.activity = activity;
        this.playlists = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.row_item_gender_list, null);
            // The holder is created only for newly inflated rows; recycled rows already carry one.
            PlaylistViewHolder viewHolder = new PlaylistViewHolder();
            viewHolder.titleView = view.findViewById(R.id.txt_title);
            viewHolder.menuView = view.findViewById(R.id.img_menu);
            viewHolder.thumbView = view.findViewById(R.id.img_thumb);
            view.setTag(viewHolder);

        }
        // For a position outside the list the row is returned without rebinding, so it keeps
        // earlier content.
        if (position >= 0 && position < playlists.size()) {
            PlaylistViewHolder holder = (PlaylistViewHolder) view.getTag();

            holder.thumbView.setBackgroundColor(folderColor);
            playlistobj playlist = playlists.get(position);

            holder.titleView.setText(playlist.getName());
            // The listener gets the row view, so a menu tap long-clicks the whole row.
            holder.menuView.setOnClickListener(new PlaylistMenuClickListener(this, view));


        }

        return view;
    }


    /**
     * Only stores the colour; rows pick it up the next time getView runs.
     */
    public void setFolderColor(int folderColor) {
        this.folderColor=folderColor;

    }

}
