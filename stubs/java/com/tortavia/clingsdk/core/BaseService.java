// Stand-in for the wristband SDK's base of its services (ClingSystemBroadcastService).
package com.tortavia.clingsdk.core;

import android.app.Service;

public abstract class BaseService extends Service {
}
