/*
 * Turns org.json objects, arrays or raw JSON text into instances of a given class through Gson.
 * The list methods walk the array element by element and hand each element's text to analysisInfo,
 * which builds a new Gson on each call.
 */
package com.galtevo.hyjf.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description json格式解析
 */

public class GsonUtils<T> {

    /*json解析*/
    public List<T> analysisList(JSONObject jsonObject, String key, Class<T> type) throws JSONException {
        if (jsonObject != null && !jsonObject.isNull(key)) {
            // optJSONArray returns null when the value is not an array, which yields an empty
            // list.
            return analysisList(jsonObject.optJSONArray(key), type);
        }
        return new ArrayList<>();
    }

    /*array解析*/
    public List<T> analysisList(JSONArray mArray, Class<T> type) throws JSONException {
        List<T> mList = new ArrayList<>();

        if (mArray != null) {
            int nums = mArray.length();
            if (nums > 0) {
                for (int i = 0; i < nums; i++) {
                    // A non-object element gives null from optJSONObject, so a null entry is added
                    // and the list length matches the array.
                    mList.add(analysisInfo(mArray.optJSONObject(i), type));
                }
            }
        }
       return mList;
    }

    /*json解析*/
    public T analysisInfo(JSONObject jsonObject, Class<T> type) {
        if (jsonObject == null) {
            return null;
        }
        return analysisInfo(jsonObject.toString(), type);
    }

    /*string解析*/
    public T analysisInfo(String result, Class<T> type) {
        if (TextUtils.isEmpty(result)) return null;
        return new Gson().fromJson(result, type);
    }
}
