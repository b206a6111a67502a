// Stand-in for versionchecklib 2.x's RequestVersionListener: gets the version request's response body
// and returns the update to offer (null for none), or gets the failure message.
package com.allenliu.versionchecklib.v2.callback;

import android.support.annotation.Nullable;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {

    @Nullable
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
