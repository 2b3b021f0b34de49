/*
 * Supplies one page per entry in the playback service's queue, each page showing the album cover
 * of the song at that queue position. The page count comes from the static service reference. Each
 * page is resolved from song id to album id to the MediaStore album-art URI, which ImageLoader
 * then loads. The page view itself serves as the key object, so creation, removal and the identity
 * check all work on that same view.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.nostra13.universalimageloader.core.ImageLoader;

final class PlayerPagerAdapter extends PagerAdapter {
  final Fragment_player player;
  private Context context;

  public PlayerPagerAdapter(Fragment_player player, Context context) {
    this.player = player;
    this.context = context;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public final int getCount() {
    int size = 0;
    try {
      // A null service or any failure in this call is caught, which gives zero pages.
      size = Fragment_player.service.getQueueSize();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return size;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    View itemView = player.getActivity().getLayoutInflater().inflate(R.layout.fragment_player_vpager_item, null);
    ImageView cover_pic = itemView.findViewById(R.id.cover_pic);

    // -1 means no album was found; it stays -1 when a lookup throws, and then no image is
    // requested.
    long albumid = -1;

    try {
      long songId = -1;
      if (Fragment_player.service != null)
        songId = Fragment_player.service.getSongIdByPos(position);

      albumid = MusicUtilities.getAlbumIdFromSongid(player.getActivity(), songId);

    } catch (Exception e) {
      e.printStackTrace();
    }

    if (albumid != -1)
      ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + albumid,
                                             cover_pic);

    container.addView(itemView, 0);
    return itemView;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
