package com.free.offlinemusicapp.UserInterface;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.free.offlinemusicapp.AdmobAds.Adsadmob;
import com.free.offlinemusicapp.Model.DataModelos;
import com.free.offlinemusicapp.R;

/**
 * Loads the song list and shows MainFragment; back goes through the ad helper.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Only on a fresh start: after a restore the fragment manager has already re-added the saved
     * MainFragment, and replacing it would build a second one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The lists are static, so they are emptied first and a second start lists each song once.
        DataModelos.ClearDataModel();
        new DataModelos(this).JsonReader();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MainFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected opens the About dialog for any item, so every item added here
        // would open it.
        menu.add(R.string.about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new AboutDialog().show(getSupportFragmentManager(), "about");
        return true;
    }

    // The back key goes to the ad helper here, not in onBackPressed: the helper calls
    // onBackPressed for the platform's default back while music plays.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Adsadmob.BackPressedCtrlAdmob(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
