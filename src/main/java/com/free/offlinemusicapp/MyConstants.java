/*
 * Central switches and values for ads, asset file names and app links, read statically by the song
 * adapter and the ad helper.
 */
package com.free.offlinemusicapp;

public class MyConstants {
    /**
     * These two flags are mutable, so changing them at runtime affects only ad requests made
     * afterward.
     */
    public static Boolean SHOW_INTERSTITIAL = true;
    public static Boolean SHOW_BANNER = true;
    public static final String MAIL = "contact@mail.example";
    public static final String PRIVACY_POLICY="https://privacy.example/privacy-policy.html";
    public static final String BANNER_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String INTERSTITIAL_ID="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static final String FILE_TYPE=".mp3";
    public static final String MORE_APP_LINK="https://play.google.com/store/apps/developer?id=Example+Developer";
    /**
     * Compared with the stored exit counter in BackPressedCtrlAdmob; at 0 the first back press
     * already takes the ad path.
     */
    public static final int KEY_EXIT=0;
    /**
     * Number of song row taps in SongAdap between interstitial requests.
     */
    public static final int KEY_SONG_ADAPTER=3;
    public static boolean ENABLED_ONESIGNAL=true;
}
