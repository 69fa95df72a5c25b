package com.free.offlinemusicapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;

import com.free.offlinemusicapp.Services.MusicPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The platform's part in the tests, which Robolectric leaves to them: media info for the bundled
 * songs, a fresh process state, and creating the services the app asks to start.
 */
final class Host {
    /**
     * File names under assets/song; index i here and in DURATIONS is the same song.
     */
    static final String[] SONGS = {"sunrise", "night", "river"};
    /** Each song's length in ms as the player reports it, in SongList.json's order. */
    static final int[] DURATIONS = {125000, 61000, 200000};

    static void setUp() throws IOException {
        // A song's descriptor differs on each open; its offset in the resource file does not.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        for (int i = 0; i < SONGS.length; i++) {
            // Keyed by the same data source the app's player is given, so the player reports this
            // length; 0 means no preparation delay.
            ShadowMediaPlayer.addMediaInfo(song(i), new ShadowMediaPlayer.MediaInfo(DURATIONS[i], 0));
        }
        // The app keeps its state in statics, which live on from test to test.
        MusicPlayService.player = null;
        MusicPlayService.RESUME_PATH = 0;
    }

    /**
     * Builds the key as the app's open does; the descriptor is closed on return, and the key stays
     * valid because the transform keeps only the offset.
     */
    static DataSource song(int index) throws IOException {
        try (AssetFileDescriptor afd = app().getAssets().openFd("song/" + SONGS[index] + ".mp3")) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    /** Creates and starts the service for the next start the app asked for. */
    static MusicPlayService startRequestedService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        // startCommand(0, 1): no flags, start id 1.
        return Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 1).get();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
