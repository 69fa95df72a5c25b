/*
 * Shows an about dialog with the app name followed by V2, and a button that dismisses it.
 */
package com.free.offlinemusicapp.UserInterface;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.free.offlinemusicapp.R;

public class AboutDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_ attributes are not applied.
        View view=inflater.inflate(R.layout.fragment_about_dialog,null);
        // The view with id btnReportError serves here only as the close button.
        Button btnClose=view.findViewById(R.id.btnReportError);
        TextView tvTitleSong=view.findViewById(R.id.tvTitleSong);
        String version=String.valueOf(2);
        tvTitleSong.setText(getResources().getString(R.string.app_name)+ "  V" +version);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutDialog.this.dismiss();
            }
        });
        return view;

    }
}
