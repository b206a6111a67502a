/*
 * Receives web view page events (start, error, progress, title) and holds the state a file chooser
 * needs: pending upload callbacks and a camera photo path. It also offers a startActivityForResult
 * entry point and the FILE_CHOOSER_REQUEST_CODE constant.
 */
package com.ixtanex.app.module.home.h5.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface IWebViewCallback {
    void onPageStart(WebView view, String url, Bitmap favicon);

    void onReceiveError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(int newProgress);

    void setPageTitle(String title);

    /**
     * Single-Uri upload callback; the array form is held separately through getUploadMessageAboveL
     * and setUploadMessageAboveL.
     */
    void setUploadMessage(ValueCallback<Uri> uploadMessage);

    ValueCallback<Uri[]> getUploadMessageAboveL();

    void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL);

    String getCameraPhotoPath();

    void setCameraPhotoPath(String cameraPhotoPath);

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * This interface constant is implicitly public static final, and a result handler can compare
     * an incoming request code against 2001.
     */
    int FILE_CHOOSER_REQUEST_CODE = 2001;
}
