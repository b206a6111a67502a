/*
 * Base RxJava observer for API calls whose body is a ResponseModel. onNext sends successful bodies
 * to the subclass's onHandleSuccess, and failed or null bodies to onHandleError. onError turns
 * network and HTTP exceptions into localized messages before calling onHandleError. When built
 * with showDialog, a loading dialog is shown on subscribe and dismissed on success, on error or on
 * completion.
 */
package com.ixtanex.app.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixtanex.app.R;
import com.ixtanex.app.util.UserManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import pub.zilla.logzilla.Log;

import retrofit2.HttpException;

import zilla.libzilla.dialog.LoadingDialog;

public abstract class BaseObserver<T extends ResponseModel> implements Observer<T> {

    private Context mContext;
    private boolean showDialog;
    private LoadingDialog loadingDialog;

    /**
     * Keeps only the application context and shows no dialog, since showDialog stays false.
     */
    public BaseObserver(Context cxt) {
        this.mContext = cxt.getApplicationContext();
    }

    /**
     * Keeps the given context as it is; the dialog is created here even when showDialog is false,
     * but it is only shown when showDialog is true.
     */
    public BaseObserver(Context cxt, boolean showDialog) {
        this.mContext = cxt;
        this.showDialog = showDialog;
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (showDialog) {
            loadingDialog.onCreate(null);
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(@NonNull T u) {
        if (u == null) {
            Log.e("无内容返回");
            // An empty message dismisses the dialog without showing a toast.
            onHandleError("");
            return;
        }
        if (u.isSuccess()) {
            beforeSuccess(u);
        } else {
            onHandleError(u.getMessage());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.e("onError:" + e.toString());
        String msgText = e.getMessage();
        //判断异常类型
        if (e instanceof SocketTimeoutException) {
            msgText = mContext.getResources().getString(R.string.net_error_timeout);
        } else if (e instanceof UnknownHostException) {
            msgText = mContext.getResources().getString(R.string.net_error_unknownhost);
        } else if (e instanceof InterruptedIOException) {
            msgText = mContext.getResources().getString(R.string.error_net_interrupt);
        } else if (e instanceof ConnectException) {
            msgText = mContext.getResources().getString(R.string.error_net_connect);
        } else if (e instanceof SocketException) {
            msgText = mContext.getResources().getString(R.string.error_net_socket);
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            switch (code) {
                case HttpURLConnection.HTTP_FORBIDDEN:
                    msgText = mContext.getResources().getString(R.string.label_tip_login);
                    // A 403 is read as a lost login, so besides seeing the tip the user is sent to
                    // the login screen.
                    UserManager.gotoLogin();
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    msgText = mContext.getResources().getString(R.string.error_net_notfound);
                    break;
                default:
                    // Other HTTP codes keep the exception's own message, and unknown exception
                    // types fall through with the e.getMessage() value taken above.
                    msgText = e.getMessage();
                    break;
            }
        }

        onHandleError(msgText);
    }

    @Override
    public void onComplete() {
        Log.d("onComplete");
        if (showDialog) {
            loadingDialog.dismiss();
        }
    }

    private void beforeSuccess(T t) {
        if (showDialog) {
            loadingDialog.dismiss();
        }
        onHandleSuccess(t);
    }

    protected abstract void onHandleSuccess(T t);

    protected void onHandleError(String msg) {
        if (showDialog) {
            loadingDialog.dismiss();
        }
        // A null or empty message only dismisses the dialog.
        if(!TextUtils.isEmpty(msg))
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
