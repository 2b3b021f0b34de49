package com.pelnotra.player.mp3player.white.colorpick;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.utils.common;

/**
 * The theme colour chooser: a grid of swatches from R.array.colorpick_colors. Tapping one keeps
 * it as the action-bar colour (common.COLORPICK) and applies it to the activity.
 */
public class ColorChooserDialog {

    Activity activity;
    MaterialDialog dialog;

    /**
     * preselected is the index of the swatch marked as current; -1 marks none.
     */
    public void show(Activity activity, int preselected) {
        this.activity = activity;

        GridLayout grid = (GridLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_colorchooser, null);
        TypedArray colors = activity.getResources().obtainTypedArray(R.array.colorpick_colors);
        for (int i = 0; i < colors.length(); i++) {
            TextView swatch = (TextView) LayoutInflater.from(activity).inflate(R.layout.colorpick_swatch, grid, false);
            int color = colors.getColor(i, 0);
            swatch.setBackgroundColor(color);
            if (i == preselected) {
                swatch.setText("\u2713");
            }
            swatch.setOnClickListener(new SwatchClickListener(this, color));
            grid.addView(swatch);
        }
        colors.recycle();

        dialog = new MaterialDialog.Builder(activity)
                .title(R.string.colorpick_title)
                .customView(grid, false)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Keeps the colour across restarts, updates common's cached colour, recolours the action bar
     * and rebinds the lists on screen, whose thumbnails read common.getActionBarcolor when bound.
     */
    void onColorChosen(int color) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(common.COLORPICK, color).commit();
        common.setActionbarColor(color);

        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        } else if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
        rebindLists(activity.getWindow().getDecorView());

        dialog.dismiss();
    }

    /**
     * Asks every list under view whose adapter is a BaseAdapter to bind its rows again.
     */
    static void rebindLists(View view) {
        if (view instanceof AbsListView) {
            Object adapter = ((AbsListView) view).getAdapter();
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                rebindLists(group.getChildAt(i));
            }
        }
    }
}
