/*
 * Wraps AdMob banner and interstitial ads and the app's exit handling. One static InterstitialAd
 * is shared by every caller: AdmobInterstitialRequest builds and loads it and, through its
 * listener, loads a new one whenever an ad is closed or clicked, while ShowInterstitialAds shows
 * it if ready or starts a load otherwise. On back press, BackPressedCtrlAdmob reads an exit
 * counter kept in a private SharedPreferences file. Once the counter reaches KEY_EXIT it is
 * cleared, a loaded interstitial is shown and AdsMusicMethod runs after it closes, or at once if
 * none is ready; below the threshold the counter is bumped and the activity finishes.
 */
package com.free.offlinemusicapp.AdmobAds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.FrameLayout;

import com.free.offlinemusicapp.MyConstants;
import com.free.offlinemusicapp.Services.MusicPlayService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Adsadmob {



    /**
     * Preference key under which the exit counter is stored.
     */
    public static final String KEY_INT = "KEY_ADMOB";
    public static final String KEY_RATE = "KEY_RATE";
    public static final String KEY_RATE_CTRL = "KEY_RATE_CTRL";
    /**
     * Last counter value written by the below-threshold branch of BackPressedCtrlAdmob.
     */
    public static int exitCount;
    /**
     * Shared interstitial; null until AdmobInterstitialRequest first runs.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Configures adView as a smart banner with the configured unit, adds it to frameLayout and
     * loads a request; nothing happens when SHOW_BANNER is false. Of the listener callbacks only a
     * load failure does anything, logging the code as text from AdmobErrorCode.
     */
    public static void AdmobBanner(AdView adView, FrameLayout frameLayout){
        if (MyConstants.SHOW_BANNER) {


            adView.setAdUnitId(MyConstants.BANNER_ID);
            adView.setAdSize(AdSize.SMART_BANNER);


            frameLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {


                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {

                    String error=AdmobErrorCode(i);
                    Log.d("BANNER_FAIL_ADMOB",error);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {

                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {

                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {

                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked() {

                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {




                    super.onAdImpression();
                }
            });
        }




    }

    /**
     * Each call replaces interstitialAd with a new instance loading a fresh request, dropping the
     * previous object and its listener; nothing happens when SHOW_INTERSTITIAL is false.
     */
    public static void AdmobInterstitialRequest(final Activity activity){


        if (MyConstants.SHOW_INTERSTITIAL){


            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(MyConstants.INTERSTITIAL_ID);

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener(){

                @Override
                public void onAdLeftApplication() {

                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    // Reloading here and on click keeps a new ad loading for the next
                    // ShowInterstitialAds call; the method recurses only from these callbacks,
                    // never on load.
                    AdmobInterstitialRequest(activity);
                    super.onAdClosed();
                }

                @Override
                public void onAdOpened() {

                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {

                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    String error=AdmobErrorCode(i);
                    Log.d("INTERSTITIAL_FAIL_ADMOB",error);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClicked() {
                    AdmobInterstitialRequest(activity);
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {





                    super.onAdImpression();
                }
            });

        }
    }

    /**
     * Stores the counter under KEY_INT in a private preferences file named after the package plus
     * "sharedAdmob.xml"; commit writes synchronously before returning.
     */
    public static void PutSharedPrefForAdmob(Activity activity, int currentVersionNumber){
        SharedPreferences.Editor shared = activity.getSharedPreferences(activity.getPackageName()+"sharedAdmob.xml", Context.MODE_PRIVATE).edit();
        shared.putInt(Adsadmob.KEY_INT, currentVersionNumber);
        shared.commit();
    }
    /**
     * A missing value reads as 0.
     */
    public static int GetSharedPrefForAdmob(Activity activity){
        SharedPreferences shared = activity.getSharedPreferences(activity.getPackageName()+"sharedAdmob.xml", Context.MODE_PRIVATE);
        return shared.getInt(Adsadmob.KEY_INT, 0);
    }

    /**
     * clear removes every key in that file, not only KEY_INT.
     */
    public static void ClearSharedPrefForAdmob(Activity activity){
        SharedPreferences.Editor shared = activity.getSharedPreferences(activity.getPackageName()+"sharedAdmob.xml", Context.MODE_PRIVATE).edit();
        shared.clear();
        shared.commit();
    }

    /**
     * If music is playing, the activity takes its normal back action without stopping the service;
     * if a player exists but is idle, the service is stopped before finishing; with no player the
     * activity just finishes.
     */
    public static void AdsMusicMethod(Activity activity ){
        if (MusicPlayService.player != null) {


            if (MusicPlayService.player.isPlaying()) {
                activity.onBackPressed();
            }else {
                activity.stopService(new Intent(activity, MusicPlayService.class));
                activity.finish();
            }

        }else {
            activity.finish();
        }
    }

    public static void BackPressedCtrlAdmob(final Activity activity ){

        // With KEY_EXIT at 0 and a missing value read as 0, this test already passes on the first
        // back press.
        if (GetSharedPrefForAdmob(activity)>=MyConstants.KEY_EXIT){

            // The reset comes before the ad check, so the next cycle starts at 0 whether or not an
            // ad is shown.
            ClearSharedPrefForAdmob(activity);

            if (interstitialAd.isLoaded()){

                interstitialAd.show();
                // Replaces the reload listener set in AdmobInterstitialRequest, so closing this ad
                // runs the exit path and no new ad is requested.
                interstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        AdsMusicMethod(activity);
                        super.onAdClosed();
                    }
                });

            }else {
                // Without a ready ad the exit path runs at once, whatever SHOW_INTERSTITIAL holds.
                if (!MyConstants.SHOW_INTERSTITIAL){
                    AdsMusicMethod(activity);

                }else {
                    AdsMusicMethod(activity);

                }
            }





        }else {
            // Example with a threshold of 2: a stored 0 becomes 1 and the activity finishes, the
            // next back press stores 2, and the third press meets the threshold.
            exitCount =GetSharedPrefForAdmob(activity);
            exitCount++;
            PutSharedPrefForAdmob(activity, exitCount);
            activity.finish();
        }







    }

    /**
     * Shows the shared interstitial only if it exists and has loaded; otherwise it starts a load
     * so that a later call can show it, and nothing is shown this time.
     */
    public static void ShowInterstitialAds(Activity activity){

        if (interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }else {
            AdmobInterstitialRequest(activity);
        }
    }

    /**
     * Maps the AdMob load error codes 0 to 3 to Turkish messages that also name the code constant;
     * any other code leaves the result null.
     */
    public static String AdmobErrorCode(int i){
        String error=null;

        switch (i){
            case 0:
                error="Reklam birimleriniz yeni olduğu için reklam gösterilemiyor. \n Hata Kodu: 0 - ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                error="Reklam birimlerinizi hatalı girdiniz için reklam gösterilemiyor. \n Hata Kodu: 1 - ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                error="Ağ bağlantısı olmadığı için reklam gösterilemiyor. \n Hata Kodu: 2 - ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                error="Admob şuanda size reklam veremiyor. \n Hata Kodu: 3 - ERROR_CODE_NO_FILL";
                break;
        }

        return error;
    }
}
