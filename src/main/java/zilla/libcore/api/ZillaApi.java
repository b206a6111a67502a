/*
 * Builds one Retrofit instance lazily on the first create call and reuses it for every later
 * service. All services therefore share this base URL, the RxJava2 call adapter and the Gson
 * converter.
 */
package zilla.libcore.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The framework's Retrofit factory (Gson, RxJava2) on the app's default base URL.
 */
public class ZillaApi {
    /**
     * Retrofit resolves relative endpoint paths against this URL, which must end with "/".
     */
    private static final String BASE_URL = "http://203.0.113.10:10000/patient/";
    private static Retrofit retrofit;

    public static <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
