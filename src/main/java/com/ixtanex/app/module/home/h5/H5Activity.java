/*
 * Hosts a web page in an ObservableWebView, loading the URL passed as the "url" intent extra, and
 * serves as the IWebViewCallback for the chrome and view clients it creates. Title, progress, page
 * start and load errors reported through that callback drive the toolbar title, the progress bar
 * and an error view stacked above the first child of webViewLayout. File chooser callbacks stored
 * through setUploadMessage and setUploadMessageAboveL are answered later from onActivityResult.
 * Back navigation walks the web history before finishing, and the ShareLayer is given this
 * activity as its IShare so refresh, share and copy act on the current page.
 */
package com.ixtanex.app.module.home.h5;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.home.h5.callback.IWebViewCallback;
import com.ixtanex.app.module.home.h5.client.H5WebChromeClient;
import com.ixtanex.app.module.home.h5.client.H5WebViewClient;
import com.ixtanex.app.module.home.share.IShare;
import com.ixtanex.app.module.home.share.ShareLayer;
import com.ixtanex.app.module.home.widget.ObservableScrollViewCallbacks;
import com.ixtanex.app.module.home.widget.ObservableWebView;
import com.ixtanex.app.module.home.widget.ScrollState;
import com.ixtanex.app.util.UserManager;

import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * The layout and the more menu come from this annotation; the menu's action_more item is routed to
 * the share layer in onMenuClick.
 */
@InjectLayout(value = R.layout.activity_h5, menu = R.menu.menu_more)
public class H5Activity extends BaseActivity implements IWebViewCallback, IShare, ObservableScrollViewCallbacks{

    @BindView(R.id.webViewLayout)
    FrameLayout webViewLayout;
    @BindView(R.id.webView)
    ObservableWebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.moreLayout)
    LinearLayout moreLayout;

    /**
     * Both clients are created in initViews with this activity as their callback target, so their
     * events land in the IWebViewCallback methods below.
     */
    private H5WebChromeClient webChromeClient;
    private H5WebViewClient webViewClient;

    private ShareLayer shareLayer;


    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Window features must be requested before the content view is set, which is why this runs
        // in beforeSetContentView rather than initViews.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }

    @Override
    protected void initViews() {
        progressBar.setMax(100);
        // Settings and the YdataNative bridge are applied before loadUrl so the very first page
        // load already runs with JavaScript and the interface available.
        initSettings();

        String url = getIntent().getStringExtra("url");
        webChromeClient = new H5WebChromeClient(this);
        webViewClient = new H5WebViewClient(this);
        // The key and value are handed to the view client before any page loads; how they reach
        // the page is decided inside H5WebViewClient.
        webViewClient.addSessionStorage("userRole", "userPatient");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        webView.setScrollViewCallbacks(this);

        mToolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryH5));
    }

    @Override
    protected void initDatas() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings webSettings = webView.getSettings();

        // The agent is built from the device's release, model and codename with a fixed suffix
        // appended, so it differs from device to device.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android "+Build.VERSION.RELEASE +"; "+Build.MODEL +" Build/"+ Build.VERSION.CODENAME+
                ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.23 Mobile Safari/537.36  YDATA/1.0.2");

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // Every method of Ydata marked @JavascriptInterface becomes callable from page scripts as
        // window.YdataNative.
        webView.addJavascriptInterface(new Ydata(H5Activity.this), "YdataNative");

        // API 21 and above blocks mixed content, accepts third-party cookies and renders on a
        // hardware layer; API 19 and 20 only switch to a hardware layer; anything older falls back
        // to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @OnClick({R.id.backLayout, R.id.closeLayout, R.id.moreLayout})
    public void onViewClicked(View view) {
        // The back, close and more areas share this single handler, which dispatches on the
        // clicked view's id.
        switch (view.getId()) {
            case R.id.backLayout:
                doBack();
                break;
            case R.id.closeLayout:
                close();
                break;
            case R.id.moreLayout:
                doMore();
                break;
        }
    }

    private void doBack() {
        // Web history is popped first, so the activity only finishes once the page has nowhere
        // left to go back to; onBackPressed reuses this.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources once the activity itself is torn down.
        if (webView != null) {
            webView.destroy();
        }
    }

    private void doMore() {
        // The share layer is built once and reused on every later tap, always shown under the tag
        // "shareLayer".
        if (shareLayer == null) {
            shareLayer = new ShareLayer();
            shareLayer.setiShare(this);
        }
        shareLayer.show(getSupportFragmentManager(), "shareLayer");
    }

    @Override
    public void setPageTitle(String pageTitle) {
        // Skips setTitle when the title is unchanged; pageTitle must not be null, since equals is
        // called on it.
        if (!pageTitle.equals(getTitle().toString())) {
            setTitle(pageTitle);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // Only a value of exactly 100 hides the bar; any lower value, for example 10 after a
        // reload of a finished page, makes it visible again.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
        // A new page load clears any error view, so pressing the reload button on the error page
        // restores the web content once loading starts.
        hideErrorPage();
    }

    @Override
    public void onReceiveError(WebView view, int errorCode, String description, String failingUrl) {

        // A 403 code additionally sends the user to login, but the error page is still shown
        // afterwards.
        if(errorCode == 403){
            UserManager.gotoLogin();
        }

        showErrorPage();
    }

    /**
     * 显示网页加载错误时的页面
     */
    protected void showErrorPage() {
        initErrorPage();   //初始化自定义页面
        // The child at index 0 is kept and everything above it is removed, so repeated errors
        // never stack more than one error view at index 1.
        while(webViewLayout.getChildCount()>1)
        {
            webViewLayout.removeViewAt(1);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewLayout.addView(mErrorView, 1, lp);
        mIsErrorPage = true;
    }

    protected void hideErrorPage() {
        mIsErrorPage = false;
        while(webViewLayout.getChildCount()>1)
        {
            webViewLayout.removeViewAt(1);
        }
    }

    /**
     * 初始化网页加载错误页面
     */
    protected void initErrorPage() {
        if(mErrorView == null){
            // Inflated with no parent because match-parent layout params are supplied when it is
            // added in showErrorPage.
            mErrorView = LayoutInflater.from(this).inflate(R.layout.layout_h5_error, null);
            View btReload = mErrorView.findViewById(R.id.button_h5_error_button);
            btReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            });
            // Setting any click listener, even null, marks the view clickable, so taps on the
            // error view are consumed rather than reaching the views beneath it.
            mErrorView.setOnClickListener(null);
        }

    }

    /**
     * Pending file chooser state, one callback per API path, filled by the setters below and
     * cleared once onActivityResult answers it.
     */
    private String mCameraPhotoPath;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;
    boolean mIsErrorPage;
    private View mErrorView;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On API 21 and above only the Uri[] callback is used; results for another request code,
        // or with no pending callback, are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != FILE_CHOOSER_REQUEST_CODE || null == mUploadMessageAboveL) {
                return;
            }
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                    // A successful result with no intent is treated as a camera capture, so the
                    // stored photo path, if set, becomes the single result URI.
                    if (intent == null) {
                        //Capture Photo if no image available
                        if (mCameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }
            // The callback is answered even when results is null on cancel, then dropped so the
            // same result is never delivered twice.
            mUploadMessageAboveL.onReceiveValue(results);
            mUploadMessageAboveL = null;
        } else {
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == mUploadMessage) return;
                // Below API 21 a cancelled result or a missing intent delivers null; otherwise the
                // intent's data URI is passed through.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            }
        }
    }

    @Override
    public void setUploadMessage(ValueCallback<Uri> valueCallback) {
        mUploadMessage = valueCallback;
    }

    @Override
    public void setUploadMessageAboveL(ValueCallback<Uri[]> valueCallback) {
        mUploadMessageAboveL = valueCallback;
    }

    @Override
    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return mUploadMessageAboveL;
    }

    @Override
    public void setCameraPhotoPath(String cameraPhotoPath) {
        mCameraPhotoPath = cameraPhotoPath;
    }

    @Override
    public String getCameraPhotoPath() {
        return mCameraPhotoPath;
    }

    @Override
    public void onBackPressed() {
        // The hardware back button follows the same history-first rule as the back area.
        doBack();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getCurrentTitle() {
        return webView.getTitle();
    }

    @Override
    public void refresh() {
        webView.reload();
    }

    @Override
    public void more() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, getCurrentTitle() + "  " + getUrl());
        startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void copy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and holds only the current page URL.
        cm.setPrimaryClip(ClipData.newPlainText(null, getUrl()));
        Util.toastMsg(R.string.label_h5_copy);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onMenuClick(MenuItem item) {
        // Only action_more is handled here; every other item goes to the base activity's handling.
        switch(item.getItemId()){
            case R.id.action_more:
                doMore();
                break;
            default:
                super.onMenuClick(item);
                break;
        }
    }
}
