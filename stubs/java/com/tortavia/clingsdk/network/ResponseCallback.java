// Stand-in for the wristband SDK's cloud response callback, as RequestSender calls it.
package com.tortavia.clingsdk.network;

import java.util.Map;

public interface ResponseCallback {
    /** The JSON reply as a map; false hands the raw text to onResponse. */
    boolean onJsonResponse(Request2 request, Map<String, Object> response);

    void onResponse(Request2 request, String response);

    void onError(Request2 request, Object error);

    void onException(Request2 request, Throwable throwable);
}
