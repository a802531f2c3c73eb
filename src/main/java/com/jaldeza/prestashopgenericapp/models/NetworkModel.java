/*
 * Holds one request's settings for RequestManager: the URL, form params, optional headers and the
 * callback for the answer. Each setter returns this, so a request is built in one chain after the
 * constructor, which takes only the context.
 */
package com.jaldeza.prestashopgenericapp.models;

import android.app.Activity;
import android.content.Context;

import com.jaldeza.prestashopgenericapp.network.RequestManager;

import java.util.Map;

public class NetworkModel {
    private final Context context;
    private Activity activity;
    private String url, message;
    /**
     * headerParams may stay null, and then RequestManager sends Volley's default headers; params
     * is sent as the POST form body.
     */
    private Map<String, String> headerParams, params;
    /**
     * Must be set before the request is queued, since both Volley listeners call it.
     */
    private RequestManager.ResponseCallback volleyCallback;

    public NetworkModel(Context context) {
        this.context = context;
    }

    public NetworkModel setURL(String url) {
        this.url = url;
        return this;
    }

    public NetworkModel setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public NetworkModel setHeaderParams(Map<String, String> headerParams) {
        this.headerParams = headerParams;
        return this;
    }

    public NetworkModel setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public NetworkModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public NetworkModel setVolleyCallback(RequestManager.ResponseCallback volleyCallback) {
        this.volleyCallback = volleyCallback;
        return this;
    }

    public String getURL() {
        return url;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public RequestManager.ResponseCallback getVolleyCallback() {
        return volleyCallback;
    }
}
