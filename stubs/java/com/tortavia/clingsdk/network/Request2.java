// Stand-in for the wristband SDK's cloud request, as RequestSender queues and sends it.
package com.tortavia.clingsdk.network;

import java.util.Map;

public class Request2 {
    public String url;
    /** "signInRequest" or "signOutRequest" choose the path. */
    public String name;
    public Map<String, Object> body;
    public ResponseCallback callback;
    /** 0 is sent by POST. */
    public int method;
}
