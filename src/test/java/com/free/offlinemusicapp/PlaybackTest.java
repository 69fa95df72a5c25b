/*
 * Plays songs through MainActivity and checks the results on MusicPlayService's static player, the
 * foreground notification and the player bar. Host.setUp resets the statics and registers each
 * song's length, so advancing the main looper by a song's duration plays it to its end. A tapped
 * row only requests a service start, so tapRow creates and starts the service through Host. Player
 * states are read from the shadow: END after release, STOPPED after stop, IDLE after reset.
 */
package com.free.offlinemusicapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.offlinemusicapp.Services.MusicPlayService;
import com.free.offlinemusicapp.UserInterface.MainActivity;
import com.free.offlinemusicapp.UserInterface.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.Collections;

/** Playing songs from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    private void openMainScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the started service so a test can read its foreground notification.
     */
    private MusicPlayService tapRow(int row) {
        RecyclerView list = activity.findViewById(R.id.recylerview);
        list.getChildAt(row).performClick();
        return Host.startRequestedService();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * With 0 ms, idleFor runs only tasks already due and does not move the clock, so positions
     * read afterwards have not advanced.
     */
    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tappingARowPlaysItInTheForeground() throws Exception {
        openMainScreen();
        tapRow(0);
        // The first player is kept to show that tapping a second row releases it.
        MediaPlayer oldPlayer = MusicPlayService.player;
        MusicPlayService service = tapRow(1);

        assertEquals(State.END, shadowOf(oldPlayer).getState());
        assertTrue(MusicPlayService.player.isPlaying());
        // Host.song compares equal to a reopened asset because its data source is keyed on the
        // file offset.
        assertEquals(Host.song(1), shadowOf(MusicPlayService.player).getDataSource());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Applying the RemoteViews inflates the notification layout so its texts can be read.
        View notice = notification.contentView.apply(Host.app(), new FrameLayout(Host.app()));
        // The notification's title view carries the artist, and its message view carries the song
        // name.
        assertEquals("Low Hum", text(notice, R.id.title));
        assertEquals("Night", text(notice, R.id.notifyMessage));
        assertEquals("Night", text(activity.getWindow().getDecorView(), R.id.tvTitleSongPlayer));
        assertEquals("Low Hum", text(activity.getWindow().getDecorView(), R.id.tvSongArtistPlayer));
        ImageView picture = activity.findViewById(R.id.img_circle_player);
        // The top-left pixel gives the picture's solid colour, the same as the second row's
        // picture in the song list.
        assertEquals(0xFF8E24AA, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void playerBarStartsStopsResumesAndSeeks() throws Exception {
        // RESUME_PATH picks the song the play button starts; 2 is the third song.
        MusicPlayService.RESUME_PATH = 2;
        openMainScreen();
        // Before anything plays there is no player to seek.
        activity.findViewById(R.id.playerForward).performClick();
        activity.findViewById(R.id.playerBack).performClick();
        View play = activity.findViewById(R.id.playerPlay);
        play.performClick();
        Host.startRequestedService();
        MediaPlayer player = MusicPlayService.player;
        assertTrue(player.isPlaying());
        assertEquals(Host.song(2), shadowOf(player).getDataSource());

        // With MusicPlayService listed as running, the next play click stops the player instead of
        // starting a service.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, MusicPlayService.class);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
        // Playing for 1500 ms moves the position off zero, so the saved position can be told apart
        // from a restart.
        idleFor(1500);
        int position = player.getCurrentPosition();
        play.performClick();
        assertEquals(State.STOPPED, shadowOf(player).getState());
        // The stop stores the position in MainFragment.savedPosition, and the next play resumes
        // from it.
        assertEquals(position, MainFragment.savedPosition);
        play.performClick();
        idleFor(0);
        assertTrue(player.isPlaying());
        assertEquals(position, player.getCurrentPosition());

        activity.findViewById(R.id.playerForward).performClick();
        idleFor(0);
        // Forward skips 10000 ms and back returns 10000 ms, for example from 1500 to 11500 and
        // back to 1500.
        assertEquals(position + 10000, player.getCurrentPosition());
        activity.findViewById(R.id.playerBack).performClick();
        idleFor(0);
        assertEquals(position, player.getCurrentPosition());
    }

    @Test
    public void nextSongPlaysWhenOneEndsUntilTheLast() throws Exception {
        openMainScreen();
        // The second song lasts 61000 ms, so idling that long plays it out.
        tapRow(1);
        MediaPlayer ended = MusicPlayService.player;
        idleFor(Host.DURATIONS[1]);
        // When a song completes, RESUME_PATH moves to the next index and a new service start is
        // requested.
        assertEquals(2, MusicPlayService.RESUME_PATH);
        Intent next = shadowOf(activity.getApplication()).getNextStartedService();
        // create alone builds a player, which is captured before startCommand replaces it; both it
        // and the song that ended must be released by then.
        ServiceController<MusicPlayService> service = Robolectric.buildService(MusicPlayService.class, next).create();
        MediaPlayer created = MusicPlayService.player;
        service.startCommand(0, 1);
        assertEquals(State.END, shadowOf(ended).getState());
        assertEquals(State.END, shadowOf(created).getState());
        assertEquals(Host.song(2), shadowOf(MusicPlayService.player).getDataSource());
        assertTrue(MusicPlayService.player.isPlaying());

        // The third song is the last: when it ends, RESUME_PATH stays 2, playback stops and no
        // start is requested.
        idleFor(Host.DURATIONS[2]);
        assertEquals(2, MusicPlayService.RESUME_PATH);
        assertFalse(MusicPlayService.player.isPlaying());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void notificationCloseStopsThePlayerAndTheService() {
        openMainScreen();
        MusicPlayService service = tapRow(0);
        // Tapping a row stops the service run before it; that stop is not the one looked for.
        shadowOf(activity.getApplication()).getNextStoppedService();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        View notice = notification.contentView.apply(Host.app(), new FrameLayout(Host.app()));
        // The click sends the close button's pending intent; idling delivers it to the app.
        notice.findViewById(R.id.btnCloseNotif).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(State.IDLE, shadowOf(MusicPlayService.player).getState());
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(MusicPlayService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void ringingStopsPlayback() {
        openMainScreen();
        tapRow(0);
        // A phone-state broadcast is sent and the call state set to ringing, with the looper idled
        // after each, so posted work runs before the player's state is read.
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(State.STOPPED, shadowOf(MusicPlayService.player).getState());
    }
}
