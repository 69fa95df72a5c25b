/*
 * Each test starts a fresh MainActivity after Host.setUp has cleared the static player state, then
 * drives it by tapping song rows, sending back key events and calling the menu hooks directly. The
 * ad classes answer on the main looper only after a call returns, so the tests check state before
 * idling the looper and again after. Service starts and stops are read from Robolectric's queues,
 * and a stop left by an earlier step is drained first so a later assertion sees only the one it
 * looks for.
 */
package com.free.offlinemusicapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.free.offlinemusicapp.AdmobAds.Adsadmob;
import com.free.offlinemusicapp.Services.MusicPlayService;
import com.free.offlinemusicapp.UserInterface.MainActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

/** The main screen's ads, back key and About dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The row index is a child index of the RecyclerView, so only rows already laid out can be
     * tapped; all three songs fit.
     */
    private void tapRow(int row) {
        RecyclerView list = activity.findViewById(R.id.recylerview);
        list.getChildAt(row).performClick();
    }

    /**
     * Both down and up are sent, as a real key press would; MainActivity acts on the down in
     * onKeyDown.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Runs every task already queued on the main looper, where ad answers and other posted work
     * land.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerShowsAndEveryThirdTapShowsTheInterstitial() {
        FrameLayout banner = activity.findViewById(R.id.frameLayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        InterstitialAd ad = Adsadmob.interstitialAd;
        // Counting taps: after the first two, the ad loaded during setup is still loaded; the
        // third shows it, and show clears loaded at once.
        tapRow(0);
        tapRow(1);
        assertTrue(ad.isLoaded());
        tapRow(2);
        assertFalse(ad.isLoaded());
        // The next three taps find no ad loaded, so the sixth requests one instead.
        tapRow(0);
        tapRow(1);
        tapRow(2);
        assertNotSame(ad, Adsadmob.interstitialAd);
        // The new ad's load only answers once the looper runs.
        idle();
        assertTrue(Adsadmob.interstitialAd.isLoaded());
    }

    @Test
    public void backShowsTheAdThenLeavesWhileTheMusicGoesOn() {
        tapRow(0);
        // Only the service start requested by the tap is carried out; the stop the tap also queued
        // is drained next, so the last check sees only stops caused by back.
        Host.startRequestedService();
        shadowOf(activity.getApplication()).getNextStoppedService();
        pressBack();
        // The show is posted, not run: the ad is already unloaded, but the activity finishes only
        // when the close answer runs on idle.
        assertFalse(Adsadmob.interstitialAd.isLoaded());
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
        // The first song lasts 125000 ms and no time has passed, so it still plays and back queues
        // no stop.
        assertTrue(MusicPlayService.player.isPlaying());
        assertNull(shadowOf(activity.getApplication()).getNextStoppedService());
    }

    @Test
    public void backWithTheMusicEndedStopsTheServiceAndFinishes() {
        tapRow(2);
        Host.startRequestedService();
        // Idling for the third song's full 200000 ms plays it to its end, so back finds no music
        // playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.DURATIONS[2]));
        shadowOf(activity.getApplication()).getNextStoppedService();
        pressBack();
        idle();
        assertTrue(activity.isFinishing());
        // With the music over, back both finishes the activity and stops MusicPlayService.
        assertEquals(MusicPlayService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAppNameAndVersionAndCloses() {
        // The menu hooks are called directly on a RoboMenu, not through the action bar.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem about = menu.getItem(0);
        assertEquals("About", about.getTitle().toString());
        activity.onOptionsItemSelected(about);
        // Showing a DialogFragment commits a fragment transaction, which runs only once the looper
        // idles.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("about");
        TextView title = dialog.requireView().findViewById(R.id.tvTitleSong);
        assertEquals("Offline Music  V2", title.getText().toString());
        // This button closes the dialog; after idling, no fragment with the tag remains.
        dialog.requireView().findViewById(R.id.btnReportError).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("about"));
    }
}
