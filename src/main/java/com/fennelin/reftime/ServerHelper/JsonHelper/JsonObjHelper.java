/*
 * Reads the "versionName" string from a JSON object text and returns the literal "Error" when the
 * text cannot be parsed or lacks that key.
 */
package com.fennelin.reftime.ServerHelper.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjHelper {

    public static String GetJsonVersion(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String jsonData = jsonObject.getString("versionName");
            return jsonData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "Error";
    }

}
