// Stand-in for versionchecklib 2.x's HttpRequestMethod: GET sends the parameters in the query,
// POST as a form body.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    /**
     * This stub has no POSTJSON, which the library offers.
     */
    GET, POST
}
