/*
 * Screen with a single button that opens MainActivity and then shows an interstitial ad. An
 * interstitial is requested when the screen is created. Each button press creates a fresh
 * InterstitialAd in the same field, loads it, and shows it from its onAdLoaded callback.
 */
package com.free.offlinemusicapp.UserInterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.free.offlinemusicapp.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class incomplete extends AppCompatActivity {
    private Button inbt;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.incomplete);
        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);

        inbt=findViewById(R.id.inbt);
        inbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MainActivity is started before the ad loads, so the ad appears over whatever
                // screen is in front once loading finishes.
                incomplete.this.startActivity(new Intent(incomplete.this, MainActivity.class));
                //Ads
                {
                    // This ad is created with the application context instead of the activity.
                    interstitialAd = new InterstitialAd(getApplicationContext());
                    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Check the return value and show the ad.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }

                    });
                }
            }
        });
    }
}
