/*
 * Builds Retrofit service implementations on a shared OkHttp setup. A single lazily created
 * instance holds a cookie jar persisted to shared preferences. Every client it builds runs the
 * server-redirect interceptor first, then a request interceptor (by default the one adding the
 * stored token and a User-Agent), then a network logging interceptor, with TIMEOUT-second connect
 * and read limits. Each create call assembles a fresh OkHttpClient and Retrofit, uses Gson and the
 * RxJava 2 adapter unless the caller supplies its own converter or interceptors, and falls back to
 * the built-in base URL when no host is given.
 */
package com.ixtanex.app.net.client;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import zilla.libcore.Zilla;
import zilla.libcore.file.SharedPreferenceService;

public class ZillaApi2 {

    private static ZillaApi2 instance = null;
    /**
     * Static and shared by every client built here, so cookies set by one service's responses are
     * sent by the others.
     */
    private static CookieJar cookieJar = null;
    //设置连接超时 时间
    public static int TIMEOUT = 30;

    /**
     * Writes each log line to logcat, but at Level.NONE nothing is logged until the level is
     * raised.
     */
    private HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override public void log(String message) {
            Log.d("NetLog:", message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.NONE);

    /**
     * Runs for every request and reads the token from preferences each time, so a token saved
     * after login applies to the next request without rebuilding any client. If no token is
     * stored, an empty value is sent.
     */
    private Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder builder = originalRequest.newBuilder();

            builder.addHeader("token", SharedPreferenceService.getInstance().get("token", ""));
            // OkHttp's addHeader appends rather than replaces, and the device release, model and
            // codename are read fresh on each request.
            builder.addHeader("User-Agent",
                    "Mozilla/5.0 (Linux; Android " + android.os.Build.VERSION.RELEASE + "; " +
                            android.os.Build.MODEL + " Build/" + android.os.Build.VERSION.CODENAME +
                            ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.23 Mobile Safari/537.36  YDATA/1.0.2");
            Request request = builder.build();
            return chain.proceed(request);
        }
    };


    // when the Java system property ixtanex.server is set (e.g. http://127.0.0.1:18080), every request goes to its
    // scheme, host and port, keeping its path and query
    private Interceptor serverInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // HttpUrl.parse returns null for an empty or unparseable string, so with the property
            // unset the request passes through unchanged.
            HttpUrl server = HttpUrl.parse(System.getProperty("ixtanex.server", ""));
            if (server != null) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
            }
            return chain.proceed(request);
        }
    };

    /**
     * Lazily creates the single instance, whose constructor reads Zilla.APP at that moment for
     * cookie persistence.
     */
    public static ZillaApi2 getInstance() {
        if (instance == null) {
            instance = new ZillaApi2();
        }
        return instance;
    }

    private ZillaApi2() {
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(Zilla.APP));
    }

    public OkHttpClient defaultOKHTTPClient() {
        return getOKHTTPClient(interceptor, httpLoggingInterceptor);
    }

    /**
     * Application interceptors run in the order added, so the redirect is applied before the
     * headers. The network interceptor sees the final request, and TIMEOUT is read at build time.
     */
    private OkHttpClient getOKHTTPClient(Interceptor interceptor, HttpLoggingInterceptor httpLoggingInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(serverInterceptor)
                .addInterceptor(interceptor)
                .addNetworkInterceptor(httpLoggingInterceptor)
                .cookieJar(cookieJar)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT,TimeUnit.SECONDS)
                .build();
    }

    private Retrofit defaultRetrofit() {
        return getRetrofit(null, defaultOKHTTPClient());
    }

    private Retrofit getRetrofit(String host) {
        return getRetrofit(host, defaultOKHTTPClient());
    }

    private Retrofit getRetrofit(OkHttpClient okHttpClient) {
        return getRetrofit(null, okHttpClient, GsonConverterFactory.create(), RxJava2CallAdapterFactory.create());
    }

    private Retrofit getRetrofit(String host, OkHttpClient okHttpClient) {
        return getRetrofit(host, okHttpClient, GsonConverterFactory.create(), RxJava2CallAdapterFactory.create());
    }

    private Retrofit getRetrofit(OkHttpClient okHttpClient, Converter.Factory factory, CallAdapter.Factory callfactory) {
        return getRetrofit(null, okHttpClient, factory, callfactory);
    }

    /**
     * With a null converter factory, no converter is added, so only body types Retrofit handles on
     * its own can be used. A null or empty host selects the built-in base URL, and Retrofit
     * requires any given host to end in a slash.
     */
    private Retrofit getRetrofit(String host, OkHttpClient okHttpClient, Converter.Factory factory, CallAdapter.Factory callfactory) {

        return factory == null ? new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(host) ? "http://203.0.113.10:10000/patient/" : host)
                .addCallAdapterFactory(callfactory)
                .client(okHttpClient).build()
                : new Retrofit.Builder()
                        .baseUrl(TextUtils.isEmpty(host) ? "http://203.0.113.10:10000/patient/" : host)
                        .addCallAdapterFactory(callfactory)
                        .addConverterFactory(factory)
                        .client(okHttpClient).build();
    }

    public <T> T create(Class<T> service) {
        return defaultRetrofit().create(service);
    }

    /**
     * Passing null as the factory yields a service without the Gson converter.
     */
    public <T> T create(Class<T> service, Converter.Factory factory) {
        return getRetrofit(defaultOKHTTPClient(), factory, RxJava2CallAdapterFactory.create()).create(service);
    }

    /**
     * The given interceptor takes the place of the token and User-Agent interceptor, while the
     * redirect interceptor and cookie jar still apply.
     */
    public <T> T create(Class<T> service, Interceptor interceptor, HttpLoggingInterceptor httpLoggingInterceptor) {
        return getRetrofit(getOKHTTPClient(interceptor, httpLoggingInterceptor)).create(service);
    }

    /**
     * Uses the default client and Gson, swapping only the base URL.
     */
    public <T> T createWithHost(Class<T> service, String host) {
        return getRetrofit(host).create(service);
    }
}
