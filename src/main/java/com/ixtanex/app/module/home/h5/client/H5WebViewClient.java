/*
 * Drives page loading for the H5 screen. Every link loads in the same WebView, and page starts and
 * load errors go to the IWebViewCallback. After each page finishes, the items gathered with
 * addSessionStorage are written into that page's sessionStorage through a javascript: URL. An item
 * has to be added before a page finishes to reach that page.
 */
package com.ixtanex.app.module.home.h5.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtanex.app.module.home.h5.callback.IWebViewCallback;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps navigation in the page's WebView, puts the given sessionStorage items into each page and
 * tells the host screen when a page starts or fails.
 */
public class H5WebViewClient extends WebViewClient {

    private final IWebViewCallback callback;
    /**
     * Keeps insertion order, so setItem calls run in the order keys were first added; adding a key
     * again replaces its value.
     */
    private final Map<String, String> sessionStorage = new LinkedHashMap<>();

    public H5WebViewClient(IWebViewCallback callback) {
        this.callback = callback;
    }

    public void addSessionStorage(String key, String value) {
        sessionStorage.put(key, value);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every navigation inside this WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onPageStart(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        StringBuilder script = new StringBuilder("javascript:");
        for (Map.Entry<String, String> item : sessionStorage.entrySet()) {
            // JSONObject.quote makes each key and value a quoted, escaped string literal: key a
            // with value x"y gives sessionStorage.setItem("a","x\"y"); With no items the script is
            // only "javascript:".
            script.append("sessionStorage.setItem(").append(JSONObject.quote(item.getKey())).append(',')
                    .append(JSONObject.quote(item.getValue())).append(");");
        }
        view.loadUrl(script.toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        callback.onReceiveError(view, errorCode, description, failingUrl);
    }
}
