/*
 * Entry screen with two buttons, completa and incompleta, which open the completeversion and
 * incomplete activities.
 */
package com.free.offlinemusicapp.UserInterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.free.offlinemusicapp.R;
import com.google.android.gms.ads.InterstitialAd;

public class Splahs extends AppCompatActivity {
    private Button completa,incompleta ;
    private InterstitialAd AdmobInter;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splash);
            completa=findViewById(R.id.completa);
            incompleta=findViewById(R.id.incompleta);
            // Each press starts a new instance of the target activity.
            completa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent intent=new Intent(Splahs.this,completeversion.class);
                        // The splash activity is not finished, so pressing back from the opened
                        // screen returns here.
                        startActivity(intent);
                }
            });
            // incompleta leads to the screen whose button opens MainActivity and shows an
            // interstitial ad.
            incompleta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    {
                        Intent intent=new Intent(Splahs.this,incomplete.class);
                        startActivity(intent);
                    }
                }
            });
     }
}
