/*
 * Shows a screen whose single button starts MainActivity; no ad is requested or shown anywhere on
 * the way.
 */
package com.free.offlinemusicapp.UserInterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.free.offlinemusicapp.R;

/**
 * The complete version: its button opens the player, with no ad.
 */
public class completeversion extends AppCompatActivity {
    /**
     * Assigned in onCreate only after setContentView, since findViewById looks up views in the
     * layout that call sets.
     */
    private Button combt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.completeversion);
        combt=findViewById(R.id.combt);
        // This activity is not finished on click, so it stays on the back stack beneath the
        // MainActivity it starts.
        combt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(completeversion.this, MainActivity.class));
            }
        });
    }
}
