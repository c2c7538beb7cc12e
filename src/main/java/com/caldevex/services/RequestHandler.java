package com.caldevex.services;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app, built on the application context the first time
 * it is asked for.
 */
public class RequestHandler {
    private static RequestHandler requestHandler;
    private final RequestQueue requestQueue;

    private RequestHandler(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized RequestHandler getInstance(Context context) {
        if (requestHandler == null) {
            requestHandler = new RequestHandler(context.getApplicationContext());
        }
        return requestHandler;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
