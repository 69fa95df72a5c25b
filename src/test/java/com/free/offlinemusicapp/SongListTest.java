/*
 * Checks the rows MainActivity's list shows for the three bundled songs: their count, title,
 * artist, length text and picture colour. songList builds a whole new activity on each call, so
 * calling it twice repeats the start and shows whether the static song lists are emptied in
 * between. NATIVE graphics mode lets the picture bitmaps be read pixel by pixel.
 */
package com.free.offlinemusicapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.offlinemusicapp.UserInterface.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Collections;

/** The main screen lists the bundled songs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongListTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    /**
     * A new activity is built on each call; the list returned is the one from the latest start.
     */
    private static RecyclerView songList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.findViewById(R.id.recylerview);
    }

    @Test
    public void listsEverySongOnceAlsoOnASecondStart() {
        songList();
        RecyclerView list = songList();
        // Three songs give three rows; had the second start added to the first start's lists, the
        // count would be six.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, list.getChildCount());
        String[] titles = {"Sunrise", "Night", "River"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(list, i, R.id.tvTitleSong));
        }
    }

    @Test
    public void rowShowsTitleArtistLengthAndPicture() {
        RecyclerView list = songList();
        assertEquals("Sunrise", text(list, 0, R.id.tvTitleSong));
        assertEquals("The Morning Tones", text(list, 0, R.id.tvSongArtist));
        // Lengths come from Host's durations: 125000 ms is 2 min 5 s, shown as 2:5 with no
        // padding, and 200000 ms is 3 min 20 s, shown as 3:20.
        assertEquals("2:5", text(list, 0, R.id.tvSongDuration));
        assertEquals("3:20", text(list, 2, R.id.tvSongDuration));
        // Each picture is read at pixel 0,0, with one expected colour per song in list order.
        int[] colours = {0xFFFFB300, 0xFF8E24AA, 0xFF00897B};
        for (int i = 0; i < colours.length; i++) {
            ImageView picture = list.getChildAt(i).findViewById(R.id.img_circle);
            assertEquals(colours[i], ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
        }
        // Binding rows again, as scrolling does, leaves no song file open.
        ShadowCloseGuard.reset();
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // reset cleared earlier records, so an empty list means this rebinding closed every song
        // file it opened.
        assertEquals(Collections.emptyList(), ShadowCloseGuard.getErrors());
    }

    /**
     * Reads by child index, so the row must already be laid out.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
