/*
 * Holds the events as a JSON array, cached in a static field and stored in
 * eventcounterjsondata.txt through FileIO, in the same pattern as EventCountWidgetData. The
 * constructor and readData reload the shared cache from the file, and writeData sets the cache and
 * then saves it.
 */
package org.jalrovia.eventcounter.dao;

import android.content.Context;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class EventCounterDataBackup {
    static String FILENAME = "eventcounterjsondata.txt";
    private static JSONArray data;

    public EventCounterDataBackup(Context context) {
        try {
            data = new JSONArray(FileIO.read(context, FILENAME));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public JSONArray getData() {
        return data;
    }

    public void setData(JSONArray data) {
        EventCounterDataBackup.data = data;
    }

    /*
     * 從檔案取得 EventCounter Data
     */
    public JSONArray readData(Context context) {
        try {
            // On failure the error is only printed and the cached array, which may be null, is
            // returned unchanged.
            data = new JSONArray(FileIO.read(context, FILENAME));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /*
     * 將 EventCounter Data 寫入檔案
     */
    synchronized public void writeData(Context context, JSONArray data) {
        // The cache is set first, so getData returns the new array even if the save throws
        // IOException.
        EventCounterDataBackup.data = data;
        try {
            FileIO.write(context, data.toString(), FILENAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
