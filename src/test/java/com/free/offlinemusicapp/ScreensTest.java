/*
 * Builds each entry screen alone and follows its buttons by reading the next activity Robolectric
 * records as started, without launching it. The incomplete screen keeps its interstitial in a
 * private field, so the test reads it by reflection. It checks the ad's state before and after the
 * main looper runs the ad's posted answers.
 */
package com.free.offlinemusicapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.free.offlinemusicapp.UserInterface.MainActivity;
import com.free.offlinemusicapp.UserInterface.Splahs;
import com.free.offlinemusicapp.UserInterface.completeversion;
import com.free.offlinemusicapp.UserInterface.incomplete;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The splash screen and the two version screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getNextStartedActivity removes the intent it returns, so two calls on one screen see its two
     * starts in order.
     */
    private static String clickAndGetNextScreen(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashButtonsOpenTheirVersionScreens() {
        // The splash's completa button opens completeversion, then its incompleta button opens
        // incomplete.
        Splahs splash = Robolectric.buildActivity(Splahs.class).setup().get();
        assertEquals(completeversion.class.getName(), clickAndGetNextScreen(splash, R.id.completa));
        assertEquals(incomplete.class.getName(), clickAndGetNextScreen(splash, R.id.incompleta));
    }

    @Test
    public void completeVersionOpensThePlayer() {
        completeversion screen = Robolectric.buildActivity(completeversion.class).setup().get();
        assertEquals(MainActivity.class.getName(), clickAndGetNextScreen(screen, R.id.combt));
    }

    @Test
    public void incompleteVersionOpensThePlayerAndShowsTheAdOnceLoaded() throws Exception {
        incomplete screen = Robolectric.buildActivity(incomplete.class).setup().get();
        // getDeclaredField finds only a field that incomplete declares itself; setAccessible lets
        // a private one be read.
        Field adField = incomplete.class.getDeclaredField("interstitialAd");
        adField.setAccessible(true);
        InterstitialAd onCreateAd = (InterstitialAd) adField.get(screen);
        // By the end of setup, the ad requested in onCreate has loaded.
        assertTrue(onCreateAd.isLoaded());

        assertEquals(MainActivity.class.getName(), clickAndGetNextScreen(screen, R.id.inbt));
        // The button puts a new ad in the field whose load has not answered yet, so it reads as
        // not loaded.
        InterstitialAd buttonAd = (InterstitialAd) adField.get(screen);
        assertNotSame(onCreateAd, buttonAd);
        assertFalse(buttonAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        // Like the first ad it has loaded by now; it is no longer loaded because its listener showed it.
        assertFalse(buttonAd.isLoaded());
    }
}
