// Stand-in for versionchecklib 2.x's DownloadBuilder. excuteMission makes the configured version
// request with OkHttp 3 and passes the body to the RequestVersionListener; when that returns an
// update, it shows the caller's custom version dialog, whose views with ids
// "versionchecklib_version_dialog_commit" / "versionchecklib_version_dialog_cancel" start the download
// or close it. The download writes the file under the app's external (else internal) files dir,
// "Download/<last URL segment>", and reports the progress in percent to the custom downloading dialog.
// The downloaded APK is not installed. Like ZillaApi2's client it honours the ixtanex.server system property.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        HttpUrl server = HttpUrl.parse(System.getProperty("ixtanex.server", ""));
        Request request = chain.request();
        return chain.proceed(server == null ? request : request.newBuilder().url(request.url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
    }).build();

    private final RequestVersionBuilder requestBuilder;
    private final RequestVersionListener requestListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadingDialogListener downloadingDialogListener;

    DownloadBuilder(RequestVersionBuilder requestBuilder, RequestVersionListener requestListener) {
        this.requestBuilder = requestBuilder;
        this.requestListener = requestListener;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        downloadingDialogListener = listener;
        return this;
    }

    public void excuteMission(final Context context) {
        Request request;
        try {
            request = requestBuilder.buildRequest();
        } catch (IllegalArgumentException | NullPointerException e) {
            requestListener.onRequestVersionFailure(e.getMessage());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> requestListener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String message = ok ? response.body().string() : "HTTP " + response.code();
                response.close();
                mainHandler.post(() -> {
                    if (!ok) {
                        requestListener.onRequestVersionFailure(message);
                        return;
                    }
                    UIData data = requestListener.onRequestVersionSuccess(message);
                    // Without a custom version dialog this stub offers nothing, while the library
                    // falls back to its own version dialog.
                    if (data != null && versionDialogListener != null) {
                        showVersionDialog(context, data);
                    }
                });
            }
        });
    }

    private void showVersionDialog(final Context context, final UIData data) {
        final Dialog dialog = versionDialogListener.getCustomVersionDialog(context, data);
        dialog.show();
        View commit = findView(context, dialog, "versionchecklib_version_dialog_commit");
        View cancel = findView(context, dialog, "versionchecklib_version_dialog_cancel");
        if (commit != null) {
            commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context, data);
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
    }

    private static View findView(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void download(Context context, final UIData data) {
        // Without a custom downloading dialog this stub shows no progress, while the library shows
        // its own downloading dialog.
        final Dialog dialog = downloadingDialogListener == null ? null
                : downloadingDialogListener.getCustomDownloadingDialog(context, 0, data);
        if (dialog != null) {
            dialog.show();
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        String name = data.getDownloadUrl() == null ? null : Uri.parse(data.getDownloadUrl()).getLastPathSegment();
        final File file = new File(dir, name == null ? "update.apk" : name);
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(data.getDownloadUrl()).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            reportProgress(dialog, progress, data);
                        }
                    }
                }
                reportProgress(dialog, 100, data);
            } catch (IOException | RuntimeException e) {
                Log.e("versionchecklib", "download failed: " + e);
                file.delete();
            }
            mainHandler.post(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }).start();
    }

    private void reportProgress(final Dialog dialog, final int progress, final UIData data) {
        if (dialog != null && downloadingDialogListener != null) {
            mainHandler.post(() -> downloadingDialogListener.updateUI(dialog, progress, data));
        }
    }
}
