package com.caldevex.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class ServerRequests {
    private static ServerRequests serverRequests;
    private Context context;
    SharedPreferences pref;

    private ServerRequests(Context context){
        this.context=context;
    }

    /**
     * Lazily built singleton; synchronized so concurrent first calls create one instance, which
     * holds the application context rather than the caller's.
     */
    public static synchronized ServerRequests getInstance(Context context) {
        if (serverRequests == null) {
            serverRequests = new ServerRequests(context.getApplicationContext());
        }
        return serverRequests;
    }

    /**
     * Queues a Geocoding API reverse lookup; results go only to the given listeners, and
     * exceptions while building the request are printed and swallowed.
     */
    public void getPlace(final Context mContext,String latitude, String longitude, final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
            String WEBURL = System.getProperty("sfa.geocode", "https://maps.googleapis.com") + "/maps/api/geocode/json?latlng="+latitude+","+longitude+"&key=YOUR_API_KEY";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, WEBURL, (JSONObject) null, listener, errorListener);
            RequestHandler.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
