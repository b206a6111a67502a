// Stand-in for the wristband vendor's SDK: scanning for bands, registering one to the account,
// connecting to it by its cling id, and loading its battery and per-minute data. Bluetooth is the
// platform's (under Robolectric its shadows: the LE scanner delivers the results a run adds, a GATT
// connection changes state when the run makes it); what a band holds is read from the StandInBand a
// run adds at its address. The account's band (user id, cling id, address, model) is kept in the
// SharedPreferences "clingsdk"; the minutes transferred are kept in memory until clearDatabase().
// Everything is reported on the main thread (see OnBleListener for the order).
package com.tortavia.clingsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.core.AppUtils;
import com.tortavia.clingsdk.devicemodel.MinuteData;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.util.ClingLog;

import java.util.ArrayList;
import java.util.List;

public class ClingSdk {
    private static final String TAG = "ClingSdk";

    private static Context context;
    private static Handler main;
    private static SharedPreferences account;
    private static OnBleListener.OnDeviceStateListener state;
    private static int deviceType;

    private static BluetoothLeScanner scanner;
    private static ScanCallback scanCallback;
    private static final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private static BluetoothGatt gatt;
    private static StandInBand band;
    private static boolean connected;
    private static OnBleListener.OnRegisterDeviceListener registering;
    private static int registeringUser;

    private static final List<MinuteData> database = new ArrayList<>();

    public static void init(Context ctx, OnBleListener.OnDeviceStateListener listener) {
        context = ctx.getApplicationContext();
        AppUtils.setContext(context);
        main = new Handler(Looper.getMainLooper());
        account = context.getSharedPreferences("clingsdk", Context.MODE_PRIVATE);
        state = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                state.onSdkReady();
            }
        });
    }

    public static boolean isAccountBondWithCling() {
        return !TextUtils.isEmpty(account.getString("clingId", null));
    }

    /** The band model scans look for and registration records; 0 finds every model. */
    public static void setClingDeviceType(int type) {
        deviceType = type;
    }

    /** Reports the bands found (those a StandInBand answers for) until timeout ms have passed. */
    public static void startScan(int timeout, final OnBleListener.OnScanDeviceListener listener) {
        stopScan();
        BluetoothAdapter adapter = adapter();
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            ClingLog.warn(TAG, "Bluetooth is off, no scan");
            return;
        }
        final ArrayList<BluetoothDeviceInfo> found = new ArrayList<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                StandInBand b = StandInBand.at(device.getAddress());
                if (b == null || (deviceType != 0 && b.type != deviceType)) {
                    return;
                }
                for (BluetoothDeviceInfo info : found) {
                    if (info.getmBleDevice().equals(device)) {
                        return;
                    }
                }
                found.add(new BluetoothDeviceInfo(device));
                final ArrayList<BluetoothDeviceInfo> devices = new ArrayList<>(found);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBleScanUpdated(devices);
                    }
                });
            }
        };
        scanner.startScan(scanCallback);
        main.postDelayed(scanTimeout, timeout);
    }

    public static void stopScan() {
        if (scanCallback != null) {
            scanner.stopScan(scanCallback);
            scanCallback = null;
            main.removeCallbacks(scanTimeout);
        }
    }

    /** Connects to the band and, once connected, binds it to the user. */
    public static void registerDevice(int userId, BluetoothDevice device, final OnBleListener.OnRegisterDeviceListener listener) {
        final StandInBand b = device == null ? null : StandInBand.at(device.getAddress());
        if (b == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRegisterDeviceFailed(1, "not a Cling band");
                }
            });
            return;
        }
        registering = listener;
        registeringUser = userId;
        connect(b, device);
    }

    /** Connects to the account's band; nothing happens for another user or cling id. */
    public static void connectDeviceByClingid(int userId, String clingId) {
        if (TextUtils.isEmpty(clingId) || !clingId.equals(account.getString("clingId", null))
                || userId != account.getInt("userId", -1)) {
            ClingLog.warn(TAG, "no band %s registered for user %d", clingId, userId);
            return;
        }
        String address = account.getString("address", null);
        StandInBand b = StandInBand.at(address);
        if (!connected && b != null && adapter() != null) {
            connect(b, adapter().getRemoteDevice(address));
        }
    }

    /** The app passes false; the stand-in never reconnects by itself. */
    public static void disconnectDevice(boolean reconnect) {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** Resets the connected band and unbinds it from the account, then disconnects. */
    public static void deregisterDevice(final OnBleListener.OnDeregisterDeviceListener listener) {
        if (!connected) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeregisterDeviceFailed(1, "band not connected");
                }
            });
            return;
        }
        band.erase();
        account.edit().clear().apply();
        final BluetoothGatt g = gatt;
        g.disconnect();
        main.post(new Runnable() {
            @Override
            public void run() {
                onConnectionChanged(g, false);
                listener.onDeregisterDeviceSucceed();
            }
        });
    }

    public static synchronized void clearDatabase() {
        database.clear();
    }

    /** Transfers the minutes the connected band recorded since the last transfer. */
    public static void loadDeviceData() {
        if (!connected) {
            return;
        }
        final List<MinuteData> minutes = band.takeMinutes();
        synchronized (ClingSdk.class) {
            database.addAll(minutes);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                state.onMinuteDataReceived(minutes);
            }
        });
    }

    public static void loadDeviceInfo() {
        if (!connected) {
            return;
        }
        final PERIPHERAL_DEVICE_INFO_CONTEXT info = readInfo();
        main.post(new Runnable() {
            @Override
            public void run() {
                state.onDeviceInfoReceived(info);
            }
        });
    }

    /** The band the SDK is connected to, or null. */
    public static StandInBand connectedBand() {
        return connected ? band : null;
    }

    private static BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private static PERIPHERAL_DEVICE_INFO_CONTEXT readInfo() {
        PERIPHERAL_DEVICE_INFO_CONTEXT info = new PERIPHERAL_DEVICE_INFO_CONTEXT();
        info.batteryLevel = band.getBattery();
        return info;
    }

    private static void connect(StandInBand b, BluetoothDevice device) {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        if (connected) {
            connected = false;
            state.onDeviceConnected(false);
        }
        band = b;
        gatt = device.connectGatt(context, false, gattCallback);
    }

    private static final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionChanged(g, newState == BluetoothProfile.STATE_CONNECTED);
                }
            });
        }
    };

    private static void onConnectionChanged(BluetoothGatt g, boolean up) {
        if (g != gatt || up == connected) {
            return;
        }
        connected = up;
        if (!up) {
            gatt.close();
            gatt = null;
            state.onDeviceConnected(false);
            return;
        }
        if (registering != null) {
            account.edit().putInt("userId", registeringUser).putString("clingId", band.clingId)
                    .putString("address", band.address).putInt("type", deviceType).apply();
            state.onDeviceRegistered(band.clingId);
        }
        state.onDeviceInfoReceived(readInfo());
        state.onDeviceConnected(true);
        if (registering != null) {
            registering.onRegisterDeviceSucceed();
            registering = null;
        }
    }
}
