/*
 * Lists songs bundled in the app's assets in a RecyclerView and starts playback when a row is
 * tapped. Each row is filled from the static lists in DataModelos at the same index: title,
 * artist, a duration read by preparing a throwaway MediaPlayer on the asset, and a cover bitmap
 * decoded from the image folder. A tap releases the shared player in MusicPlayService, stores the
 * chosen file name and index in static fields, restarts the service and copies the row's text and
 * cover into MainFragment's player views. Every third tap, counted across all rows, also asks
 * Adsadmob to show an interstitial.
 */
package com.free.offlinemusicapp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.free.offlinemusicapp.AdmobAds.Adsadmob;
import com.free.offlinemusicapp.Model.DataModelos;
import com.free.offlinemusicapp.MyConstants;
import com.free.offlinemusicapp.R;
import com.free.offlinemusicapp.Services.MusicPlayService;
import com.free.offlinemusicapp.UserInterface.MainFragment;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class SongAdap extends RecyclerView.Adapter<SongAdap.HolidayHolder> {

    LayoutInflater layoutInflater;
    TextView tvSongArtist, tvTitleSong, tvSongDuration;
    /**
     * Full asset file name (name plus extension) of the last tapped song; static and public, so it
     * is readable without an adapter instance, and rewritten on each row tap.
     */
    public static String songPath = "";
    Context context;
    /**
     * Points at the cover view of the row currently being bound; setdata reassigns it right before
     * SetBitmapImage draws into it.
     */
    CircularImageView img_circle;
    /**
     * Taps since the last interstitial request; it is reset to 0 on reaching KEY_SONG_ADAPTER, so
     * the byte never grows near its limit.
     */
    byte adCount;
    /**
     * The context must be an Activity, because the click handler casts it to Activity for the ad
     * call.
     */
    public SongAdap(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public HolidayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.recyview_design, parent, false);
        return new HolidayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HolidayHolder holder, final int position) {
        holder.setdata(position);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With KEY_SONG_ADAPTER at 3, taps one and two only count; the third asks for the
                // ad and resets the count to 0.
                adCount++;
                if (adCount>=MyConstants.KEY_SONG_ADAPTER)
                {
                    Adsadmob.ShowInterstitialAds((Activity) context);
                    adCount=0;
                }

                // The previous player is stopped if it is still playing and released in either
                // case, before a new song is chosen.
                if (MusicPlayService.player !=null){
                    if (MusicPlayService.player.isPlaying()){
                        MusicPlayService.player.stop();
                    }
                    MusicPlayService.player.release();

                }
                // The stored name gets the extension appended, so an entry "track1" becomes
                // "track1.mp3".
                songPath = DataModelos.songPathName.get(position)+MyConstants.FILE_TYPE;

                MusicPlayService.RESUME_PATH = position;

                Intent serviceIntent = new Intent(context, MusicPlayService.class);
                context.stopService(serviceIntent);



                // From Android 8.0 (API 26) a service started from the background must go through
                // startForegroundService; older versions use a plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context,serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }

                // Copies the tapped row's artist and title into MainFragment's static player
                // views, which must already exist when a row is tapped.
                MainFragment.tvSongArtistPlayer.setText(DataModelos.songArtist.get(position));
                MainFragment.tvTitleSongPlayer.setText(DataModelos.songName.get(position));

                // Shows the same cover in the player area that the row displays.
                SetPlayerImage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.i("TAGSIZE",String.valueOf(DataModelos.songPathName.size()));
        return DataModelos.songPathName.size();
    }

    /**
     * Looks up a row's views once at creation, so later binds only set text and images.
     */
    class HolidayHolder extends RecyclerView.ViewHolder {

        // each row keeps its own views so recycled holders bind into the right row
        TextView tvSongArtist, tvTitleSong, tvSongDuration;
        CircularImageView img_circle;

        public HolidayHolder(@NonNull View itemView) {
            super(itemView);
            tvSongDuration =  itemView.findViewById(R.id.tvSongDuration);
            tvSongArtist = itemView.findViewById(R.id.tvSongArtist);
            tvTitleSong = itemView.findViewById(R.id.tvTitleSong);
            img_circle = itemView.findViewById(R.id.img_circle);
        }

        void setdata(int position) {
            tvTitleSong.setText(DataModelos.songName.get(position));
            tvSongArtist.setText(DataModelos.songArtist.get(position));
            tvSongDuration.setText(GetSongDuration( DataModelos.songPathName.get(position)+MyConstants.FILE_TYPE));
            // Points the adapter's shared img_circle at this row's view because SetBitmapImage
            // draws into that field; without it the cover would land on whichever row was bound
            // before.
            SongAdap.this.img_circle = img_circle;
            SetBitmapImage(position);
        }
    }

    /**
     * Returns the length of the named file in assets/song as minutes and seconds, found by
     * preparing a temporary MediaPlayer on the asset's descriptor range and releasing it
     * afterward; this runs on every bind.
     */
    public String GetSongDuration(String SongPathName)
    {

        AssetFileDescriptor afd = null;
        try {
            afd = context.getAssets().openFd("song/" + SongPathName);
        } catch (IOException e) {
            Log.i("HATA",e.toString()+"\n"+SongPathName);
            e.printStackTrace();
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            // Offset and length are needed because an asset packed in the APK is a slice of a
            // larger file that the bare descriptor covers whole.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int duration = mp.getDuration();
        mp.release();
        // Seconds are total seconds minus whole minutes and are not zero-padded: 185000 ms gives 3
        // minutes and 185 - 180 = 5 seconds, shown as "3:5".
        return String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * Decodes the cover named by songImagePathName from assets/image into img_circle; a failed
     * open only prints the stack trace and leaves whatever image the view already showed.
     */
    public void SetBitmapImage(int Position){
        InputStream istr = null;
        try {
            istr = context.getAssets().open("image/" + DataModelos.songImagePathName.get(Position));
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            img_circle.setImageBitmap(bitmap);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same decode as SetBitmapImage, but into MainFragment's static player image, used after a
     * tap.
     */
    private void SetPlayerImage(int position){
        InputStream istr = null;

        try {
            istr = context.getAssets().open("image/"+ DataModelos.songImagePathName.get(position));
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            MainFragment. img_circle_player.setImageBitmap(bitmap);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
