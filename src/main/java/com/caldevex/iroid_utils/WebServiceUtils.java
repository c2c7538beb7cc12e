/*
 * Static helpers for web-service replies and user feedback: checking a JSON reply's success flag,
 * formatting today's date, and showing a short toast.
 */
package com.caldevex.iroid_utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.caldevex.iroid_utils.Constants.TAG_STATUS;
import static com.caldevex.iroid_utils.Constants.TAG_SUCCESS;

public class WebServiceUtils {

    /**
     * Reads status[0].success. Throws JSONException if status is missing or not an array, if the
     * array is empty, or if success is absent or not boolean-like.
     */
    public static boolean successOrNot(JSONObject jsonObject) throws JSONException {
        Log.e("sfa", "successOrNot|iroid_utils");

        JSONArray jsonArray = jsonObject.getJSONArray(TAG_STATUS);
        Log.d("ARRAYYYY", jsonArray.toString());
        JSONObject statusObject = jsonArray.getJSONObject(0);
        Log.d("statusObject", statusObject.toString());
        return statusObject.getBoolean(TAG_SUCCESS);
    }

    public static String getCurrentDate() {
        Calendar now = Calendar.getInstance();
        // Locale.US keeps the digits ASCII, and the day and month are zero-padded to two digits.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return format.format(now.getTime());
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
