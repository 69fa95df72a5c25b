/*
 * Shows the song list and a small player with play, back and forward buttons, plus ads. Its static
 * TextViews and image view are set here so that MusicPlayService can update the title, artist and
 * cover when a song starts. This means onCreateView must run before the service starts. All
 * buttons act on the static MusicPlayService.player and RESUME_PATH rather than on state owned by
 * the fragment.
 */
package com.free.offlinemusicapp.UserInterface;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.offlinemusicapp.Adapter.SongAdap;
import com.free.offlinemusicapp.AdmobAds.Adsadmob;
import com.free.offlinemusicapp.Model.DataModelos;
import com.free.offlinemusicapp.R;
import com.free.offlinemusicapp.Services.MusicPlayService;
import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.IOException;
import java.io.InputStream;

public class MainFragment extends Fragment {

    RecyclerView recyclerView;
    Button playerPlay, playerForward, playerBack;
    public static TextView tvSongArtistPlayer,tvTitleSongPlayer;
    /**
     * Playback position in ms, saved when the play button stops playback and sought to when it
     * resumes; because it is static, it outlives the fragment.
     */
    public static int savedPosition;
    public static CircularImageView img_circle_player;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        //Banner
        FrameLayout adContainerView = v.findViewById(R.id.frameLayout);
        // The AdView is created in code with the activity as its context and handed to Adsadmob
        // together with the container it is shown in.
        AdView adView = new AdView(getActivity());
        Adsadmob.AdmobBanner(adView, adContainerView);
        //Interstitial
        Adsadmob.AdmobInterstitialRequest(getActivity());

        recyclerView = v.findViewById(R.id.recylerview);
        SongAdap songAdap = new SongAdap(getActivity());
        recyclerView.setAdapter(songAdap);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tvSongArtistPlayer = v.findViewById(R.id.tvSongArtistPlayer);
        tvTitleSongPlayer = v.findViewById(R.id.tvTitleSongPlayer);
        playerPlay = v.findViewById(R.id.playerPlay);
        playerForward = v.findViewById(R.id.playerForward);
        playerBack = v.findViewById(R.id.playerBack);
        img_circle_player = v.findViewById(R.id.img_circle_player);
        // Restores the player bar for the current RESUME_PATH when the view is recreated. Any
        // exception, such as from an empty song list, is swallowed and leaves the bar with its
        // layout defaults.
        try {
            tvSongArtistPlayer.setText(DataModelos.songArtist.get(MusicPlayService.RESUME_PATH));
            tvTitleSongPlayer.setText(DataModelos.songName.get(MusicPlayService.RESUME_PATH));
            SetPlayerImage(MusicPlayService.RESUME_PATH);
            if (MusicPlayService.player != null) {
                if (MusicPlayService.player.isPlaying()) {
                    // The ic_play drawable is shown while playing and ic_stop while not, the same
                    // convention the play button handler uses.
                    playerPlay.setBackground(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    playerPlay.setBackground(getResources().getDrawable(R.drawable.ic_stop));
                }
            }
        } catch (Exception e) {
        }
        playerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips 10 s back, e.g. from 4000 ms to 0; does nothing before the service has
                // created player.
                if (MusicPlayService.player != null) {
                    int newPosition = Math.max(0, MusicPlayService.player.getCurrentPosition() - 10000);
                    MusicPlayService.player.seekTo(newPosition);
                }
            }
        });
        playerForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MusicPlayService.player != null) {
                    // Unlike back, the new position is not limited to the song's duration.
                    int newPosition = MusicPlayService.player.getCurrentPosition() + 10000;
                    MusicPlayService.player.seekTo(newPosition);
                }
            }
        });
        playerPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MusicPlayService.class);
                // With the service running, the button toggles the existing player; otherwise
                // starting the service plays the song at RESUME_PATH from its beginning.
                if (isMyServiceRunning(MusicPlayService.class)) {
                    if (MusicPlayService.player != null) {
                        playerPlay.setBackground(getResources().getDrawable(R.drawable.ic_stop));
                        if (MusicPlayService.player.isPlaying()) {
                            // Playback is stopped rather than paused, so the position is saved
                            // first and restored on resume.
                            savedPosition = MusicPlayService.player.getCurrentPosition();
                            MusicPlayService.player.stop();
                        } else {
                            try {
                                // A stopped MediaPlayer must be prepared again before start, and
                                // one whose song has ended must be stopped first; seeking after
                                // start restores the saved position.
                                MusicPlayService.player.stop();
                                MusicPlayService.player.prepare();
                                playerPlay.setBackground(getResources().getDrawable(R.drawable.ic_play));
                            }catch (IOException e){e.printStackTrace();}
                            MusicPlayService.player.start();
                            MusicPlayService.player.seekTo(savedPosition);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O the service must be started as a foreground service,
                        // which MusicPlayService satisfies by calling startForeground in onCreate.
                        ContextCompat.startForegroundService(getActivity(), intent);
                        playerPlay.setBackground(getResources().getDrawable(R.drawable.ic_play));

                    } else {
                        getActivity().startService(intent);
                        playerPlay.setBackground(getResources().getDrawable(R.drawable.ic_play));
                    }
                }
            }
        });

        return v;
    }

    /**
     * Searches the running services reported by ActivityManager for one whose class name matches,
     * and returns false when none does.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report, so the list is
        // not cut short.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same asset lookup as MusicPlayService.SetPlayerImage, but through the fragment's context. A
     * missing image only logs the IOException, while an index past the lists throws into the
     * caller's catch.
     */
    private void SetPlayerImage(int position) {
        try {
            InputStream ims = getContext().getAssets().open("image/"+ DataModelos.songImagePathName.get(position));
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            img_circle_player.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
