/*
 * Process-wide holder of one Volley queue: each NetworkModel passed to addRequest becomes a POST
 * string request, and the answer or error goes back to that model's callback. The queue is built
 * from the application context, so it does not hold an activity.
 */
package com.jaldeza.prestashopgenericapp.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldeza.prestashopgenericapp.models.NetworkModel;

import java.util.Map;

public class RequestManager {
    private static RequestManager instance;
    private final RequestQueue requestQueue;

    public interface ResponseCallback {
        void onError(VolleyError error);

        void onResponse(String response);
    }

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so two first calls cannot build two queues; later calls ignore the context they
     * pass.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /** POSTs the model's params (and header params, if any); the answer goes to its callback. */
    public void addRequest(final NetworkModel model) {
        requestQueue.add(new StringRequest(Request.Method.POST, model.getURL(),
                response -> model.getVolleyCallback().onResponse(response),
                error -> model.getVolleyCallback().onError(error)) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the body; a null map sends no body.
                return model.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return model.getHeaderParams() != null ? model.getHeaderParams() : super.getHeaders();
            }
        });
    }
}
