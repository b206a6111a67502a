/*
 * Service base with no binding support: onBind returns null, so clients can only start it, not
 * bind to it.
 */
package com.ixtanex.app.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BaseService extends Service {
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
