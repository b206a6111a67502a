/*
 * Relays WebView chrome events to the IWebViewCallback: progress and title pass straight through.
 * For each file request, the page's ValueCallback is stored in the callback before the system
 * chooser starts under FILE_CHOOSER_REQUEST_CODE. The chosen file comes back through the host's
 * activity result under that code. This class itself answers a stored ValueCallback only to cancel
 * an older one.
 */
package com.ixtanex.app.module.home.h5.client;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtanex.app.module.home.h5.callback.IWebViewCallback;

/**
 * Passes the page's progress and title to the host screen and answers the page's file inputs with
 * the system's file chooser (request IWebViewCallback.FILE_CHOOSER_REQUEST_CODE).
 */
public class H5WebChromeClient extends WebChromeClient {

    private final IWebViewCallback callback;

    public H5WebChromeClient(IWebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        callback.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        callback.setPageTitle(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The WebView waits for an answer on each ValueCallback, so a request still pending is
        // answered with null (no file) before it is replaced.
        if (callback.getUploadMessageAboveL() != null) {
            callback.getUploadMessageAboveL().onReceiveValue(null);
        }
        callback.setUploadMessageAboveL(filePathCallback);
        // Clears any camera photo path left by an earlier request, since this chooser only picks
        // existing content.
        callback.setCameraPhotoPath(null);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        callback.startActivityForResult(Intent.createChooser(intent, null), IWebViewCallback.FILE_CHOOSER_REQUEST_CODE);
        // Returning true tells the WebView that this client has taken the request and that
        // filePathCallback will be answered.
        return true;
    }

    /**
     * The file input of WebViews before Lollipop (not an override there).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        callback.setUploadMessage(uploadMsg);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        callback.startActivityForResult(Intent.createChooser(intent, null), IWebViewCallback.FILE_CHOOSER_REQUEST_CODE);
    }
}
