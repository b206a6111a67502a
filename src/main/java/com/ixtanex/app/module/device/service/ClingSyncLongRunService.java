/*
 * Each start runs one sync round: it loads device data through the SDK and starts a silent upload
 * unless the static ClingSyncService.isUploading flag already marks one as running. It then sets a
 * wake-up alarm half an hour ahead that broadcasts to AlarmReceiver. The upload flag is static, so
 * it is shared with every other user of ClingSyncService. Binding is refused, so the service is
 * only driven through start commands.
 */
package com.ixtanex.app.module.device.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.biz.ClingSyncService;
import com.ixtanex.app.module.device.broadcastReceiver.AlarmReceiver;
import com.ixtanex.app.module.device.po.BusinessEntity;
import com.ixtanex.app.module.device.po.ClingLastDataEntity;
import com.ixtanex.app.module.device.po.MinuteDataEntity;
import com.tortavia.clingsdk.ClingSdk;

import io.objectbox.Box;

import java.text.SimpleDateFormat;

import zilla.libcore.Zilla;

public class ClingSyncLongRunService extends Service {
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private ClingSyncService clingSyncService;
	private Box<MinuteDataEntity> minuteDataEntityBox;
	private Box<ClingLastDataEntity> mClingLastDataEntityBox;

	@Override
	public void onCreate() {
		super.onCreate();
		// Built once per service instance and reused by every onStartCommand call.
		clingSyncService = new ClingSyncService(getApplication());
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only responds to start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ClingSdk.loadDeviceData();
		// Check-then-set on the shared static flag, so a second start while an upload is flagged
		// as running does not launch another silent post.
		if (!ClingSyncService.isUploading) {
			ClingSyncService.isUploading = true;
			clingSyncService.slientPost();
		}

		// Schedule the next sync via the alarm receiver
		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 30 * 60 * 1000 = 1,800,000 ms, so the next run is half an hour from now.
		int halfAnHour = 30 * 60 * 1000;
		long triggerAtTime = System.currentTimeMillis() + halfAnHour;
		Intent i = new Intent(this, AlarmReceiver.class);
		// Request code 0, the same target and flags 0 give the same PendingIntent on every call,
		// so each new alarm replaces the pending one instead of adding another.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
		// From KitKat on, set() may be deferred and batched, so setExact keeps the half-hour
		// spacing; before KitKat, set() is already exact. RTC_WAKEUP wakes the device at the
		// wall-clock time.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			manager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
		} else {
			manager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
		}

		// Returns the default restart mode that Service provides.
		return super.onStartCommand(intent, flags, startId);
	}



	private void clearMemoryDBData(){
		if(minuteDataEntityBox!=null){
			minuteDataEntityBox.removeAll();
		}
		Box<BusinessEntity> businessEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(BusinessEntity.class);
		if(businessEntityBox!=null){
			businessEntityBox.removeAll();//移除表中数据
		}
	}
}
