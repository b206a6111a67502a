/*
 * Links the band SDK to the ObjectBox store and the event bus: start passes a new bridge to
 * ClingSdk.init, and the SDK calls it back. Actions queued through whenReady wait in a static list
 * until onSdkReady runs them. Device callbacks update every stored ClingDeviceEntity and, for
 * connection and device info, post an event after the write. Minute data becomes MinuteDataEntity
 * rows, and the last sync time is kept in the first ClingLastDataEntity.
 */
package com.ixtanex.app.module.device.biz;

import android.content.Context;

import com.ixtanex.app.module.device.event.ClingConnectedStatusEvent;
import com.ixtanex.app.module.device.event.ClingDeviceInfoReceived;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.ClingLastDataEntity;
import com.ixtanex.app.module.device.po.MinuteDataEntity;
import com.ixtanex.app.module.device.po.MinuteDataEntity_;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.devicemodel.MinuteData;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.listener.OnBleListener;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import zilla.libcore.util.BusProvider;

/**
 * 手环SDK与应用的衔接, 由ZillaApplication启动: SDK就绪后运行whenReady登记的动作
 * (DeviceNewFragment借此置mbClingSdkReady); 把注册得到的clingId、连接状态和电量存入ClingDeviceEntity,
 * 并在总线上发布ClingConnectedStatusEvent和ClingDeviceInfoReceived; 把手环的分钟数据写成
 * ClingSyncService读取的MinuteDataEntity行。
 */
public class ClingSdkBridge implements OnBleListener.OnDeviceStateListener {
    /**
     * The order must match the values array built for each minute: steps, heart rate, deep sleep,
     * light sleep.
     */
    private static final String[] FACTORS = {"steps", "heart_rate", "d_sleep", "s_sleep"};
    /**
     * Static, so the ready flag and the queue are shared by every bridge that start creates.
     */
    private static boolean sdkReady;
    private static final List<Runnable> readyActions = new ArrayList<>();

    private final Box<ClingDeviceEntity> deviceBox;
    private final Box<MinuteDataEntity> minuteBox;
    private final Box<ClingLastDataEntity> lastDataBox;

    private ClingSdkBridge(BoxStore boxStore) {
        deviceBox = boxStore.boxFor(ClingDeviceEntity.class);
        minuteBox = boxStore.boxFor(MinuteDataEntity.class);
        lastDataBox = boxStore.boxFor(ClingLastDataEntity.class);
    }

    public static void start(Context context, BoxStore boxStore) {
        ClingSdk.init(context, new ClingSdkBridge(boxStore));
    }

    /** Runs the action once the SDK is ready, at once when it already is (main thread). */
    public static void whenReady(Runnable action) {
        // Once the SDK is ready, actions run directly on the caller's thread; before that they
        // wait for onSdkReady.
        if (sdkReady) {
            action.run();
        } else {
            readyActions.add(action);
        }
    }

    @Override
    public void onSdkReady() {
        // Set before the queued actions run, so an action that calls whenReady runs at once
        // instead of adding to the list while it is being iterated, which would throw
        // ConcurrentModificationException.
        sdkReady = true;
        for (Runnable action : readyActions) {
            action.run();
        }
        readyActions.clear();
    }

    @Override
    public void onDeviceRegistered(String clingId) {
        for (ClingDeviceEntity entity : deviceBox.getAll()) {
            entity.setClingId(clingId);
            deviceBox.put(entity);
        }
    }

    @Override
    public void onDeviceConnected(boolean connected) {
        for (ClingDeviceEntity entity : deviceBox.getAll()) {
            entity.setMbDeviceConnected(connected);
            deviceBox.put(entity);
        }
        // Posted after the rows are put, so a subscriber that reads the box sees the new flag.
        BusProvider.getInstance().post(new ClingConnectedStatusEvent(connected));
    }

    @Override
    public void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT info) {
        for (ClingDeviceEntity entity : deviceBox.getAll()) {
            entity.setBatteryLevel(info.batteryLevel);
            deviceBox.put(entity);
        }
        BusProvider.getInstance().post(new ClingDeviceInfoReceived(true));
    }

    /**
     * One row a minute for each factor with a value (stepUsable true); the first empty minute after
     * a run of values ends that segment with a row whose stepUsable is false. Minutes from before
     * the last sync time (set at registration) are left out.
     */
    @Override
    public void onMinuteDataReceived(List<MinuteData> minutes) {
        List<ClingLastDataEntity> last = lastDataBox.getAll();
        // With no ClingLastDataEntity stored, since is 0 and no minute is skipped.
        long since = last.isEmpty() ? 0 : last.get(0).getLastSyncTime();
        boolean[] open = new boolean[FACTORS.length];
        for (int i = 0; i < FACTORS.length; i++) {
            // The newest stored row for each factor, by id, tells whether an earlier delivery left
            // a segment open, so the first empty minute here still gets a closing row.
            MinuteDataEntity lastRow = (MinuteDataEntity) minuteBox.query().equal(MinuteDataEntity_.factor_name, FACTORS[i])
                    .orderDesc(MinuteDataEntity_.id).build().findFirst();
            open[i] = lastRow != null && lastRow.isStepUsable();
        }
        List<MinuteDataEntity> rows = new ArrayList<>();
        for (MinuteData minute : minutes) {
            if (minute.time < since) {
                continue;
            }
            // Example for steps: values 5, 0, 0 over three minutes with no open segment give a row
            // "5" that is usable, then a row "0" that is not, then no row.
            int[] values = {minute.steps, minute.heartRate, minute.deepSleepSeconds, minute.lightSleepSeconds};
            for (int i = 0; i < FACTORS.length; i++) {
                if (values[i] > 0 || open[i]) {
                    MinuteDataEntity row = new MinuteDataEntity();
                    row.setFactor_name(FACTORS[i]);
                    row.setFactor_value(String.valueOf(values[i]));
                    // Minute times are seconds, multiplied into milliseconds. DateTime formats
                    // them in the default time zone, and the end is the start plus 60 seconds.
                    row.setMinuteTime(new DateTime(minute.time * 1000).toString("yyyy-MM-dd HH:mm:ss"));
                    row.setEndTime(new DateTime((minute.time + 60) * 1000).toString("yyyy-MM-dd HH:mm:ss"));
                    row.setStepUsable(values[i] > 0);
                    rows.add(row);
                }
                open[i] = values[i] > 0;
            }
            // Advances only past minutes that were kept, so minutes at 600 and 660 leave since at
            // 720.
            since = minute.time + 60;
        }
        minuteBox.put(rows);
        // Without a ClingLastDataEntity the new since is dropped, and the next delivery starts
        // from 0 again.
        if (!last.isEmpty()) {
            last.get(0).setLastSyncTime(since);
            lastDataBox.put(last.get(0));
        }
    }
}
