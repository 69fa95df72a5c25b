/*
 * Loads the song catalogue from the SongList.json asset into static parallel lists, where index i
 * in each list describes the same song. These indices are what MusicPlayService.RESUME_PATH and
 * the UI read. loadJSONFromAsset returns the raw text, JsonReader parses it and appends to the
 * lists, and ClearDataModel empties them.
 */
package com.free.offlinemusicapp.Model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataModelos {

    /**
     * These lists are shared by every instance and caller. JsonReader appends to them, so calling
     * it twice without ClearDataModel in between lists every song twice.
     */
    public static ArrayList<String> songName = new ArrayList<>();
    public static ArrayList<String> songPathName = new ArrayList<>();
    public static ArrayList<String> songImagePathName = new ArrayList<>();
    public static ArrayList<String> songArtist = new ArrayList<>();
    public static List<Integer> songArray = new ArrayList<Integer>();
    Context context;

    public DataModelos(Context context) {
        this.context = context;
    }

    public String loadJSONFromAsset(Context context) {
        String json_string = null;
        try {
            InputStream inputFile = context.getAssets().open("SongList.json");
            int size = inputFile.available();
            byte[] buffer = new byte[size];
            inputFile.read(buffer);
            inputFile.close();
            json_string = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // When the asset is missing or unreadable, this returns null instead of throwing.
            return null;
        }
        return json_string;
    }

    public void JsonReader() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset(context));
            JSONArray songListArray = obj.getJSONArray("SongList");
            // A missing key in any element throws JSONException, which ends the loop and leaves
            // whatever was already appended in the lists.
            for (int x = 0; x < songListArray.length(); x++) {
                JSONObject songData = songListArray.getJSONObject(x);
                songName.add(songData.get("SongName").toString());
                songPathName.add(songData.get("SongPathName").toString());
                songImagePathName.add(songData.get("SongImagePathName").toString());
                songArtist.add(songData.get("SongArtist").toString());
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void ClearDataModel() {
        songPathName.clear();
        songName.clear();
        songImagePathName.clear();
        songArtist.clear();
        songArray.clear();
    }
}
