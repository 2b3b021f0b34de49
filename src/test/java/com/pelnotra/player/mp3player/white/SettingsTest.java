/*
 * Drives the settings screen, the theme colour chooser and the rate prompt through Robolectric,
 * starting the main activity over the sample music. Checks are made on view colours, on pending
 * handler messages, on dialogs and on stored preferences. startMain creates a host once per test
 * and starts a main activity, and restart destroys that activity and starts a fresh one on the
 * same host, so only what was stored can carry over. Static state the screens leave behind is
 * cleared after each test so the next one starts without it.
 */
package com.pelnotra.player.mp3player.white;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import com.pelnotra.player.mp3player.white.colorpick.ColorChooserDialog;
import com.pelnotra.player.mp3player.white.fragments.Fragment_player;
import com.pelnotra.player.mp3player.white.utils.common;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Settings screen, theme colour and rate prompt, run from the main menu over the samples. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Built by the first startMain of a test and reused by every restart, so restarts share one
     * host and its library.
     */
    Host host;
    /**
     * Controller of the main activity now running; tearDown destroys it only if a test started
     * one.
     */
    ActivityController<Activity_main> c;

    /**
     * Host.setUp runs only while no host exists; every call starts a new main activity and
     * replaces c.
     */
    Activity_main startMain() {
        if (host == null) host = Host.setUp(Host.sampleDir());
        c = host.startMain();
        return c.get();
    }

    /**
     * Takes the current activity through pause, stop and destroy before starting another, so
     * checks after a restart see only what was stored or kept in static state.
     */
    Activity_main restart() {
        c.pause().stop().destroy();
        return startMain();
    }

    /**
     * Statics outlive a test in the same JVM; clearing the service references, the settings root
     * view and the action bar colour keeps one test's state out of the next.
     */
    @After
    public void tearDown() {
        if (c != null) c.pause().stop().destroy();
        MusicUtilities.sService = null;
        ReflectionHelpers.setStaticField(Fragment_player.class, "service", null);
        SettingsFragment.rootView = null;
        common.setActionbarColor(0);
    }

    /**
     * The preference list lives in a fragment inside the settings activity under
     * R.id.settings_prefs; all taps and lookups go through it.
     */
    static SettingsFragment.Prefs1Fragment prefs(SettingsFragment s) {
        return (SettingsFragment.Prefs1Fragment) s.getFragmentManager().findFragmentById(R.id.settings_prefs);
    }

    /** Taps the preference at position i of the settings list. */
    static void tap(SettingsFragment s, int i) {
        // Calls the screen's item click directly with null views and id 0, so the position alone
        // picks the preference; Host.idle then lets the dialogs or changes it posts run.
        prefs(s).getPreferenceScreen().onItemClick(null, null, i, 0);
        Host.idle();
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Works only for views whose background is a plain ColorDrawable; any other drawable fails the
     * cast.
     */
    static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    static int actionBar(Activity a) {
        // The container's colour is read from its private mBackground field by reflection rather
        // than from getBackground.
        View bar = a.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        return ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor();
    }

    /** Chooses swatch i in the open colour chooser, which closes; returns the swatch's colour. */
    static int chooseSwatch(int i) {
        // The chooser is the latest dialog shown; its custom view is the grid whose children are
        // the swatches, so i counts swatches in grid order.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        View swatch = ((ViewGroup) d.getCustomView()).getChildAt(i);
        swatch.performClick();
        Host.idle();
        // A pick must close the chooser; the swatch view's own background is then taken as the
        // chosen colour.
        assertFalse(d.isShowing());
        return background(swatch);
    }

    @Test
    public void settingsJob() {
        Activity_main main = startMain();
        // The menu item only starts an intent; the settings activity is built from that same
        // intent, as the app would open it.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingsFragment s = Robolectric.buildActivity(SettingsFragment.class, open).setup().get();
        tap(s, 0); // background colour: Mint
        // Row 0 opens a list of colours, and item 3 is the entry whose value is checked on the
        // root view below.
        shadowOf(alert().getListView()).performItemClick(3);
        Host.idle();
        assertEquals(-1509911, background(SettingsFragment.rootView));
        tap(s, 1); // sleep timer on, then 15 minutes
        tap(s, 2);
        // Item 0 of the minutes list schedules the timer message on the service handler.
        shadowOf(alert().getListView()).performItemClick(0);
        Host.idle();
        // After 14 of the 15 minutes message 7 is still pending; two more minutes (16 in all) pass
        // the deadline, so it must no longer be pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(host.service.handler.hasMessages(7));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(host.service.handler.hasMessages(7));
        tap(s, 3);
        // Row 3 shows the licences in a MaterialDialog; each library name must appear somewhere in
        // its text.
        String licences = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
        for (String lib : new String[]{"appcompat", "Material Dialogs", "SlidingUpPanel", "Android-Rate",
                "Universal Image Loader", "jaudiotagger", "Commons IO"}) {
            assertTrue(lib, licences.contains(lib));
        }
        tap(s, 4); // done
        assertTrue(s.isFinishing());
        // A second settings activity built from the same intent checks the close button, which
        // must finish it too.
        SettingsFragment again = Robolectric.buildActivity(SettingsFragment.class, open).setup().get();
        again.findViewById(R.id.settings_close).performClick();
        assertTrue(again.isFinishing());
        // After main is paused and resumed, main_root must carry the colour chosen in settings.
        c.pause().resume();
        assertEquals(-1509911, background(main.findViewById(R.id.main_root)));
    }

    @Test
    public void themeColourJob() {
        Activity_main main = startMain();
        main.refresh(""); // all songs in the list over the tabs
        Host.idle();
        // The theme menu item opens the colour chooser that chooseSwatch then works on.
        shadowOf(main).clickMenuItem(R.id.action_theme);
        Host.idle();
        int color = chooseSwatch(5);
        Host.idle();
        // The chosen colour must reach both the action bar and the thumbnail background of every
        // visible song row.
        assertEquals(color, actionBar(main));
        ListView list = (ListView) main.findViewById(R.id.list_songs);
        // Guards the loop below, which with no rows would check nothing.
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(color, background(list.getChildAt(i).findViewById(R.id.img_thumb_background)));
        }
        common.setActionbarColor(0); // a new process starts with nothing cached
        // With the cache just cleared, the restarted activity can only get the colour from what
        // was stored.
        assertEquals(color, actionBar(restart()));
    }

    @Test
    public void ratePromptJob() {
        // installed 11 days ago, launched 9 times before: conditions met
        rateState(11, 9);
        // The prompt is built while the main activity starts, so it is the latest alert right
        // after startMain.
        startMain();
        AlertDialog prompt = alert();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // never
        Host.idle();
        assertFalse(prompt.isShowing());
        // After "never", a new start builds no new dialog, so the latest alert is still the same
        // object.
        restart();
        assertSame(prompt, alert());
    }

    @Test
    public void ratePromptRules() {
        rateState(9, 20); // too new
        startMain();
        assertNull(alert());
        // rateState also clears the library's singleton, so the restart reads these counts instead
        // of those loaded at the first start.
        rateState(11, 8); // one launch short
        restart();
        assertNull(alert());
        // The restart above counted as one more launch, so this restart meets the launch count and
        // shows the prompt.
        restart();
        AlertDialog prompt = alert();
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // later: not again within 2 days
        Host.idle();
        assertFalse(prompt.isShowing());
        // Within the wait no new prompt is built, so the latest alert stays the one just
        // dismissed.
        restart();
        assertSame(prompt, alert());
    }

    @Test
    public void backgroundColourRules() {
        // Built without an intent and with nothing stored, so the first check sees the default.
        SettingsFragment s = Robolectric.buildActivity(SettingsFragment.class).setup().get();
        Preference p = prefs(s).findPreference("background_color");
        assertEquals(-1, background(SettingsFragment.rootView)); // white when none is stored
        // not a decimal int: the settings listener stores it anyway and leaves the colour
        assertTrue(new PrefsColorChangeListener(prefs(s)).onPreferenceChange(p, "red"));
        assertEquals(-1, background(SettingsFragment.rootView));
        // The listener used by the settings activity parses the value as a decimal int and throws
        // on anything else.
        try {
            new SettingsColorChangeListener(s).onPreferenceChange(p, "red");
            fail();
        } catch (NumberFormatException expected) {
        }
        // A valid string recolours the open screen's root view at once.
        assertTrue(new SettingsColorChangeListener(s).onPreferenceChange(p, "-3104"));
        assertEquals(-3104, background(SettingsFragment.rootView));
        // with no settings screen there is nothing to recolour; a new screen shows the stored colour
        PreferenceManager.getDefaultSharedPreferences(s).edit().putString("background_color", "-1509911").commit();
        // Destroying a settings activity sets the static rootView back to null, which the next
        // line checks.
        Robolectric.buildActivity(SettingsFragment.class).setup().destroy();
        assertNull(SettingsFragment.rootView);
        // Called directly with no root view, the listener still returns true without throwing;
        // "-1" is not stored, so the next screen shows the value committed above.
        assertTrue(new PrefsColorChangeListener(prefs(s)).onPreferenceChange(p, "-1"));
        Robolectric.buildActivity(SettingsFragment.class).setup();
        assertEquals(-1509911, background(SettingsFragment.rootView));
    }

    @Test
    public void sleepMinutesNeedTheTimer() {
        SettingsFragment s = Robolectric.buildActivity(SettingsFragment.class).setup().get();
        assertFalse(prefs(s).findPreference(common.time_out).isEnabled());
        // Row 1 turns the timer on, and only then is the minutes preference enabled.
        tap(s, 1);
        assertTrue(prefs(s).findPreference(common.time_out).isEnabled());
    }

    @Test
    public void themeColourRules() {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // nothing chosen yet: the default colour
        assertEquals(a.getResources().getColor(R.color.actionbar_bg), common.getActionBarcolor(a));
        // Shown with 2 as the current choice, the chooser marks swatch 2 with a check mark and
        // leaves the others blank.
        new ColorChooserDialog().show(a, 2);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ViewGroup grid = (ViewGroup) d.getCustomView();
        assertEquals("\u2713", ((TextView) grid.getChildAt(2)).getText().toString());
        assertEquals("", ((TextView) grid.getChildAt(1)).getText().toString());
        // cancelled: nothing kept
        d.cancel();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).contains(common.COLORPICK));
        // With -1 no swatch is marked; picking swatch 4 recolours this activity's action bar and
        // stores the colour under COLORPICK.
        new ColorChooserDialog().show(a, -1);
        int chosen = chooseSwatch(4);
        assertEquals(chosen, actionBar(a));
        assertEquals(chosen, PreferenceManager.getDefaultSharedPreferences(a).getInt(common.COLORPICK, 0));
    }

    /**
     * Resets the rate library and writes its preference file as if the app had been installed days
     * ago and launched launches times before.
     */
    static void rateState(int days, int launches) {
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null); // one per process
        // 86400000 is milliseconds per day; the long literal keeps the product from overflowing
        // int, which it would from 25 days on.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - days * 86400000L)
                .putInt("android_rate_launch_times", launches).commit();
    }
}
