/*
 * Hosts a list of files with per-file actions, plus a helper that lists the Mp3Cutter folder on
 * external storage. onCreate wires the list to ItemOptionsListener, which reads the shared
 * fileList field. It then starts a background LoadTracksTask through refresh and builds the banner
 * ad. The lifecycle methods keep the ad and the task in step with the activity: the ad is paused,
 * resumed and destroyed along with it, and an unfinished task is cancelled on destroy.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelnotra.player.mp3player.lavas.R;

import java.io.File;
import java.util.ArrayList;

public class Activity_trimmed extends ActionBarActivity {

    /************************ AD View ******************/
    AdView adView;
    /**
     * Read by ItemOptionsListener, which indexes it by the tapped list position, so its order has
     * to match the rows shown.
     */
    ArrayList fileList;
    ListView listView;
    /**
     * The current background load, kept so that a later refresh or onDestroy can cancel it.
     */
    private LoadTracksTask refreshTask;

    /**
     * Replaces any existing banner with a new SMART_BANNER ad inside linearlayout_ad. The old ad
     * is destroyed and the container emptied first, so only one banner is attached. The new ad
     * starts hidden (GONE) and gets an AdLoadedListener built with this activity. Any exception is
     * printed, and the screen carries on without an ad.
     */
    private void setupAdView() {
        try {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }

            adView = new AdView(Activity_trimmed.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(
                    R.string.AD_UNIT_ID_banner));

            LinearLayout layoutAdview = (LinearLayout) findViewById(R.id.linearlayout_ad);
            layoutAdview.removeAllViews();
            layoutAdview.addView(adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.GONE);
            adView.setAdListener(new com.pelnotra.player.mp3player.white.cutter.AdLoadedListener(
                    this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List cutter files
     */
    final String[] listCutterFiles() {

        try {

            final File cutterDir = new File(Environment
                    .getExternalStorageDirectory().getPath() + "/Mp3Cutter");

            String state = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File[] files = cutterDir.listFiles();
                String[] paths = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    paths[i] = files[i].toString();

                }

                return paths;
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.failed), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Builds a fresh banner for the new configuration in place of the old one.
        setupAdView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_artist);

        // The home arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Labels for the file options dialog, shown in this order.
        final String[] items = {getString(R.string.play),
                getString(R.string.send), getString(R.string.setas),
                getString(R.string.rename), getString(R.string.delete)};

        // Sub-choices for the set-as action, handed to the click listener along with the main
        // labels.
        final String[] ringtoneItems = {getString(R.string.ringtone),
                getString(R.string.alarmtone),
                getString(R.string.notificationtone)};


        listView = (ListView) findViewById(R.id.Listview_artist);
        listView.setOnItemClickListener(new ItemOptionsListener(
                Activity_trimmed.this, items, ringtoneItems));

        // refresh returns at once; the loading itself runs in LoadTracksTask.
        refresh();
        setupAdView();

    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Cancels with interruption only while the task is still running. A cancelled AsyncTask
        // gets onCancelled instead of onPostExecute, so no result is delivered after destroy.
        if (this.refreshTask != null && this.refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.refreshTask.cancel(true);
            this.refreshTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // color changing code
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The action bar colour comes from the "color" preference, falling back to actionbar_bg.
        // Doing this in onResume picks up a colour that was changed on another screen.
        int defaultColor = getResources().getColor(R.color.actionbar_bg);
        int backcolor = prefs.getInt("color", defaultColor);

        ColorDrawable colorDrawable = new ColorDrawable(backcolor);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Starts a new LoadTracksTask, first cancelling one that has not finished, so an older load's
     * result is not delivered after a newer load starts. It can be called repeatedly.
     */
    public void refresh() {

        if (this.refreshTask != null && refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.refreshTask.cancel(true);
        }
        this.refreshTask = new LoadTracksTask(this);
        this.refreshTask.execute();
    }

}
