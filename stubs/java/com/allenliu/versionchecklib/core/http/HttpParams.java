// Stand-in for versionchecklib 2.x's HttpParams: the request parameters of the version check.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
