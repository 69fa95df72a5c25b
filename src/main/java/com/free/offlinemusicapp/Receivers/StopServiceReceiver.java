/*
 * Handles the playback notification's close button by stopping and resetting the shared player,
 * then stopping MusicPlayService, which also removes its foreground notification.
 */
package com.free.offlinemusicapp.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.free.offlinemusicapp.Services.MusicPlayService;

public class StopServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MusicPlayService.player.stop();
        MusicPlayService.player.reset();
        Intent i = new Intent(context.getApplicationContext(), MusicPlayService.class);
        context.stopService(i);
    }
}
