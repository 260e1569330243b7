/*
 * Keeps widget data as a JSON array, cached in a static field and mirrored in widgetdata.txt
 * through FileIO. Constructing an instance or calling readData reloads the cache from the file.
 * writeData replaces the cache and writes it back. The cache is shared, so every instance's
 * getData sees the latest load or write.
 */
package org.jalrovia.eventcounter.dao;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class EventCountWidgetData {
    static String FILENAME = "widgetdata.txt";
    private static JSONArray data;
    private ArrayList<AppWidgetData> appWidgetDataArrayList;

    public EventCountWidgetData(Context context) {
        try {
            // On a parse or read failure the exception is only printed and data keeps its previous
            // value, which is null if nothing has loaded yet.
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
        EventCountWidgetData.data = data;
    }

    /*
     * 從檔案取得 Widget Data
     */
    public JSONArray readData(Context context) {
        try {
            data = new JSONArray(FileIO.read(context, FILENAME));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /*
     * 將 Data 寫入檔案
     */
    synchronized public void writeData(Context context, JSONArray data) {
        // The cache is set before the write, so getData returns the new array even if saving
        // fails.
        EventCountWidgetData.data = data;
        try {
            FileIO.write(context, data.toString(), FILENAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
