/*
 * Drives the equalizer screen through its views and checks the effects and preferences behind
 * them. setUp gives the shared Equalizer and BassBoost device-like values, then opens the screen.
 * Each test then works the views through the helpers (slider, label, openList, addPreset,
 * selected) and asserts on the Equalizer, the activity's fields and its stored preferences. Tests
 * that check what is remembered destroy the controller and call open again, so the new screen has
 * to read its state back from preferences. Host.idle follows each action before anything is read.
 */
package com.pelnotra.player.mp3player.white;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import com.pelnotra.player.mp3player.white.extras.CircularSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The equalizer screen run as a user would: sliders, presets, bass boost and the banner. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    Host host;
    /**
     * The Equalizer the screen drives, taken from the service, so a level set through a slider can
     * be read back here.
     */
    Equalizer eq;
    ActivityController<Activity_Equalizer> controller;
    Activity_Equalizer activity;

    @Before
    public void setUp() {
        host = Host.setUp(Host.sampleDir());
        eq = Service_mediaplay.getEqualizer();
        // the shadow effects have 5 bands but no levels, level range, presets or strength (reading
        // those throws): give them a device's
        for (short band = 0; band < 5; band++) {
            eq.setBandLevel(band, (short) 0);
        }
        Service_mediaplay.getBassBoost().setStrength((short) 0);
        // With this range, the asserted pairs fit a linear map of slider progress 0–100 onto
        // -1500..1500: progress 50 gives 0, and 75 gives -1500 + 0.75 × 3000 = 750.
        eq.setParameter(new int[] {Equalizer.PARAM_LEVEL_RANGE}, new short[] {-1500, 1500});
        eq.setParameter(Equalizer.PARAM_GET_NUM_OF_PRESETS, (short) 2);
        // The preset count and names are also written into the Equalizer's own fields, so the
        // screen sees two built-in presets: "Normal" at index 0 and "Rock" at index 1.
        ReflectionHelpers.setField(eq, "mNumPresets", 2);
        ReflectionHelpers.setField(eq, "mPresetNames", new String[] {"Normal", "Rock"});
        // Every test starts with the screen already open without an intent; a test that needs
        // another launch replaces controller and activity by calling open again.
        open(null);
    }

    void open(Intent intent) {
        // controller.get() is kept after create, and start, resume and visible follow, so the
        // views can take clicks and touches before the test reads them.
        controller = Robolectric.buildActivity(Activity_Equalizer.class, intent).create();
        activity = controller.get();
        controller.start().resume().visible();
        Host.idle();
    }

    SeekBar slider(int band) {
        // Sliders sit at the odd child indexes of the bands layout, so band 0 is child 1 and band
        // 1 is child 3.
        return (SeekBar) ((LinearLayout) activity.findViewById(R.id.eq_bands)).getChildAt(band * 2 + 1);
    }

    TextView label() {
        return (TextView) activity.findViewById(R.id.eq_preset);
    }

    /** Opens the preset list and returns its rows. */
    LinearLayout openList() {
        label().performClick();
        Host.idle();
        // Rows follow presetList order: built-in presets first, then saved ones, so with the two
        // built-ins row 2 is the first saved preset.
        return (LinearLayout) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
    }

    void addPreset(String name) {
        activity.findViewById(R.id.eq_add_preset).performClick();
        Host.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.playlist_name)).setText(name);
        // The name is typed into the dialog's text field before the positive button is pressed; a
        // name already in the list is refused, as anExistingNameIsRefusedWithAlreadyAvail shows.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Host.idle();
    }

    String selected() {
        // Seven dots is the default for a missing key; a test gets it back after the selected
        // preset is removed.
        return activity.prefs.getString(Activity_Equalizer.presetSelectedKey, ".......");
    }

    @Test
    public void bandSliderFromTheMainMenuSetsLevelAndChartFollows() {
        Activity_main main = host.startMain().get();
        // Opening through the main menu checks the intent main really starts; open then builds the
        // screen from that intent.
        shadowOf(main).clickMenuItem(R.id.action_equalizer);
        open(shadowOf(main).getNextStartedActivity());
        // Level 0 sits mid-range, so each slider starts at progress 50.
        assertEquals(50, slider(1).getProgress());
        slider(1).setProgress(75);
        assertEquals(750, eq.getBandLevel((short) 1));
        // The chart keeps the sliders' progress values, not the levels, so only band 1 reads 75.
        assertArrayEquals(new int[] {50, 75, 50, 50, 50}, activity.chartView.data);
    }

    @Test
    public void choosingBuiltInPresetAppliesItAndIsRemembered() {
        LinearLayout rows = openList();
        rows.getChildAt(1).performClick();
        Host.idle();
        assertEquals(1, eq.getCurrentPreset());
        assertEquals("Rock", label().getText().toString());
        // Picking a row also closes the list dialog.
        assertFalse(activity.dialog.isShowing());
        controller.pause().stop().destroy();
        // The reopened screen has only preferences to go on, so "Rock" on its label shows the pick
        // was stored.
        open(null);
        assertEquals("Rock", label().getText().toString());
    }

    @Test
    public void addingSavesCurrentLevelsAndChoosingItAppliesThem() {
        // Before any pick, the label shows the select_preset text.
        assertEquals(activity.getString(R.string.select_preset), label().getText().toString());
        slider(0).setProgress(75);
        addPreset("Mine");
        assertEquals("Mine", label().getText().toString());
        assertEquals("Mine", selected());
        // Moving the slider back to 50 resets band 0 to 0, so the later 750 can only come from the
        // saved preset.
        slider(0).setProgress(50);
        assertEquals(0, eq.getBandLevel((short) 0));

        // Row 2 is "Mine", after "Normal" and "Rock".
        openList().getChildAt(2).performClick();
        Host.idle();
        assertEquals(750, eq.getBandLevel((short) 0));
        assertEquals(75, slider(0).getProgress());
    }

    @Test
    public void listShowsBuiltInThenSavedAndOnlySavedOnesCarryTheRemoveMark() {
        addPreset("Mine");
        controller.pause().stop().destroy();
        open(null);
        // Built-in names come first, in the Equalizer's order, and saved names after them.
        assertEquals(Arrays.asList("Normal", "Rock", "Mine"), activity.presetList);
        LinearLayout rows = openList();
        // Rows are padded by 7 dp.
        assertEquals((int) (7 * activity.getResources().getDisplayMetrics().density), rows.getChildAt(0).getPaddingTop());
        // Index 2 of getCompoundDrawables is the right-hand drawable; only the saved preset's row
        // carries one.
        assertNull(((TextView) rows.getChildAt(1)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) rows.getChildAt(2)).getCompoundDrawables()[2]);
    }

    @Test
    public void anExistingNameIsRefusedWithAlreadyAvail() {
        // "Rock" matches a built-in name, so it is refused: an already_avail toast shows, the list
        // keeps its two entries, and the saved-name preference stays an empty list.
        addPreset("Rock");
        assertEquals(activity.getString(R.string.already_avail), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Normal", "Rock"), activity.presetList);
        assertEquals("[]", activity.getStringArrayPref(activity, Activity_Equalizer.presetNamesKey).toString());
    }

    @Test
    public void longPressRemovesSavedPresetAndClearsItOnlyWhenSelected() {
        // After both adds the list is Normal, Rock, One, Two, so row 2 is "One".
        addPreset("One");
        addPreset("Two");
        // "Two" is selected: removing "One" keeps that
        openList().getChildAt(2).performLongClick();
        Host.idle();
        // Removing a preset that isn't selected leaves the selection alone, stores the saved names
        // as "[Two]" and closes the list.
        assertEquals("Two", selected());
        assertEquals(Arrays.asList("Normal", "Rock", "Two"), activity.presetList);
        assertEquals("[Two]", activity.getStringArrayPref(activity, Activity_Equalizer.presetNamesKey).toString());
        assertFalse(activity.dialog.isShowing());

        // Row 2 is now "Two", the selected one, so removing it sets the selection back to the
        // default.
        openList().getChildAt(2).performLongClick();
        Host.idle();
        assertEquals(".......", selected());
        assertEquals(Arrays.asList("Normal", "Rock"), activity.presetList);

        // A built-in preset can't be removed.
        openList().getChildAt(1).performLongClick();
        Host.idle();
        // Long-pressing "Rock" leaves the list unchanged.
        assertEquals(Arrays.asList("Normal", "Rock"), activity.presetList);
    }

    @Test
    public void roundSliderSetsBassBoostStrength() {
        CircularSeekBar bar = (CircularSeekBar) activity.findViewById(R.id.eq_bassboost);
        long now = SystemClock.uptimeMillis();
        // a touch at the bottom of the ring is halfway round
        float x = bar.getWidth() / 2f, y = bar.getHeight() - 1;
        // A down and an up at the same point make one tap; y is height - 1 so the point stays
        // inside the view.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(50, bar.getProgress());
        // Progress 50 of 100 gives strength 500, half of BassBoost's 0–1000 strength range.
        assertEquals(500, Service_mediaplay.getBassBoost().getRoundedStrength());
    }

    @Test
    public void bannerShowsOnceTheAdHasLoaded() {
        // Built with create only, not started, so the banner can be seen before and after the ad's
        // load runs.
        controller = Robolectric.buildActivity(Activity_Equalizer.class).create();
        // GONE right after create; the idle lets the ad load finish and the banner show.
        assertEquals(View.GONE, controller.get().adView.getVisibility());
        Host.idle();
        assertEquals(View.VISIBLE, controller.get().adView.getVisibility());
    }
}
