/*
 * Plays bundled song assets as a foreground service whose notification shows the current song. The
 * static RESUME_PATH is an index into the DataModelos lists, so those lists must be loaded and the
 * index set before the service starts. The static player is shared with MainFragment and the
 * receivers, and onStartCommand writes to MainFragment's static views, which must already exist.
 * Moving to the next song works by stopping and restarting the service, so onStartCommand runs
 * again for each track.
 */
package com.free.offlinemusicapp.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.free.offlinemusicapp.Adapter.SongAdap;
import com.free.offlinemusicapp.Model.DataModelos;
import com.free.offlinemusicapp.MyConstants;
import com.free.offlinemusicapp.R;
import com.free.offlinemusicapp.Receivers.StopServiceReceiver;
import com.free.offlinemusicapp.UserInterface.MainActivity;
import com.free.offlinemusicapp.UserInterface.MainFragment;

import java.io.IOException;
import java.io.InputStream;

public class MusicPlayService extends Service {

    /**
     * Index of the current song in the DataModelos lists; the completion listener increments it.
     */
    public static int RESUME_PATH;
    public static MediaPlayer player;
    public static boolean firstStartService = false;

    @Override
    public void onCreate() {
        firstStartService = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        }
        // Any player left from an earlier run is released before the shared reference is replaced.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        super.onCreate();
    }

    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = "Music Play";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notify);
        contentView.setImageViewResource(R.id.image, R.mipmap.ic_launcher_round);
        // Throws IndexOutOfBoundsException if the lists are empty or RESUME_PATH is past their
        // end.
        contentView.setTextViewText(R.id.title, DataModelos.songArtist.get(RESUME_PATH));
        contentView.setTextViewText(R.id.notifyMessage, DataModelos.songName.get(RESUME_PATH));
        Intent close = new Intent(this, StopServiceReceiver.class);
        // The close button sends an explicit broadcast to StopServiceReceiver.
        PendingIntent closeIntent = PendingIntent.getBroadcast(this, 0, close, 0);
        contentView.setOnClickPendingIntent(R.id.btnCloseNotif, closeIntent);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Music Play ", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.BLACK);
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(null);
            notificationChannel.setSound(null, null);
            // Sound and vibration are cleared on the channel, so despite IMPORTANCE_HIGH it posts
            // silently. On later calls Android keeps the settings of the channel already created
            // under this id.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setAutoCancel(true)
                .setCustomContentView(contentView)
                .setVibrate(null)
                .setSound(null)
                .setDefaults(-16777216)
                .setContentIntent(resultPendingIntent)
                .build();
        // Reusing id 45 on every call replaces the single notification instead of adding another,
        // so calling this from both onCreate and onStartCommand still leaves one notification.
        startForeground(45, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startMyOwnForeground();
        try {
            // If playing from the asset path throws, for example because the file could not be
            // opened, playback falls back to SongAdap.songPath.
            startSong(DataModelos.songPathName.get(RESUME_PATH) + MyConstants.FILE_TYPE);
        } catch (Exception e) {
            startSong(SongAdap.songPath);
        }
        MainFragment.tvSongArtistPlayer.setText(DataModelos.songArtist.get(RESUME_PATH));
        MainFragment.tvTitleSongPlayer.setText(DataModelos.songName.get(RESUME_PATH));
        SetPlayerImage(RESUME_PATH);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Advances only while a next song exists. With three songs, index 1 moves to 2 and
                // restarts the service, while at index 2 nothing happens and the service keeps
                // running.
                if (RESUME_PATH < DataModelos.songPathName.size() - 1) {
                    RESUME_PATH++;
                    // Restarting the service runs onStartCommand again, which plays the song at
                    // the incremented index.
                    Intent intent = new Intent(getApplicationContext(), MusicPlayService.class);
                    stopService(intent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(getApplicationContext(), intent);
                    } else {
                        startService(intent);
                    }
                }
            }
        });
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;

    }
    private void SetPlayerImage(int position) {
        try {
            InputStream ims = getAssets().open("image/"+ DataModelos.songImagePathName.get(position));
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            MainFragment.img_circle_player.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Releases player and replaces it with a new instance for asset song/fileName.
     */
    private void startSong(String fileName) {
        AssetFileDescriptor descriptor = null;
        try {
            // On failure descriptor stays null, and the setDataSource call below throws
            // NullPointerException; that exception is what sends onStartCommand to its fallback.
            descriptor = getAssets().openFd("song/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // prepare is synchronous, so start can follow directly.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
