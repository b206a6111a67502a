/*
 * On any broadcast it receives, starts ClingSyncLongRunService through an explicit intent,
 * ignoring the incoming intent's action and extras.
 */
package com.ixtanex.app.module.device.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtanex.app.module.device.service.ClingSyncLongRunService;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, ClingSyncLongRunService.class);
        context.startService(i);
    }
}
