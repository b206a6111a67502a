/*
 * Keeps at most one GATT link, in a static field. initBluetoothUtil must run first to fill
 * bluetoothAdapter. connect closes any earlier link, stores the device's serial number, type and
 * address for the messages, and connects. The callback then discovers services and enables the QPP
 * channel. A drop after disconnect reports DISCONNECT; any other drop reconnects the same gatt.
 */
package com.ixtanex.app.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.ixtanex.app.module.device.po.DeviceEntity;
import com.belletra.libqpp.QppApi;

/**
 * 贴片的蓝牙连接: 连接GATT, 发现服务后打开QPP通道, 把连接的变化以消息1000-1003
 * (obj为该设备的DeviceEntity)交给MRDevicePresenter的Handler; 连接意外断开时发1003并重连。
 */
public class BluetoothUtil {
    public static final String QPP_SERVICE_UUID = "4b7e0001-5a8c-4f3e-9d21-6c0a9e53b7f1";
    public static final String QPP_WRITE_UUID = "4b7e0002-5a8c-4f3e-9d21-6c0a9e53b7f1";
    /** MRDevicePresenter's BLUETOOTH_CONNECT, _DISCONNECT, _NOTSUPPORT_DEVICE and _RECONNECT. */
    private static final int CONNECT = 1000, DISCONNECT = 1001, NOT_SUPPORTED = 1002, RECONNECT = 1003;

    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothGatt mBluetoothGatt;
    private static BluetoothUtil instance;

    private Handler handler;
    private String serialNumber;
    private String type;
    private String address;
    /** Set by disconnect, so the drop that follows is not taken for a lost link. */
    private boolean closing;

    /**
     * Creates the single instance once but refreshes the adapter on every call; the adapter is
     * null when the system gives no Bluetooth service.
     */
    public static BluetoothUtil initBluetoothUtil(Context context) {
        if (instance == null) {
            instance = new BluetoothUtil();
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return instance;
    }

    public void connect(Context context, String serialNumber, String type, String address, Handler handler) {
        this.handler = handler;
        this.serialNumber = serialNumber;
        this.type = type;
        this.address = address;
        // A new connect starts out not closing, so a later unexpected drop is retried.
        closing = false;
        close();
        // autoConnect false asks for a direct connection now, and all state changes arrive at
        // gattCallback.
        mBluetoothGatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
    }

    public void disconnect(String type, String address) {
        // Set before the disconnect call, so the callback that follows posts DISCONNECT instead of
        // reconnecting.
        closing = true;
        if (mBluetoothGatt != null) {
            QppApi.qppDisable(mBluetoothGatt);
            mBluetoothGatt.disconnect();
        }
    }

    /** Drops and closes the link at logout, when no screen waits for its messages. */
    public void disconnectNoToast(String type, String address) {
        disconnect(type, address);
        // close releases the gatt and nulls mBluetoothGatt, so the next connect starts fresh.
        close();
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    private void post(int what) {
        // Each message carries a new DeviceEntity built from the fields set in connect, so posting
        // needs a connect first to supply the handler.
        handler.obtainMessage(what, new DeviceEntity(serialNumber, type, address)).sendToTarget();
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // discoverServices returns false when discovery cannot start, and that case is
                // reported as an unsupported device.
                if (!gatt.discoverServices()) {
                    post(NOT_SUPPORTED);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                QppApi.qppDisable(gatt);
                if (closing) {
                    post(DISCONNECT);
                } else {
                    // Reconnects on the same gatt object, which is still open because close was
                    // not called.
                    post(RECONNECT);
                    gatt.connect();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The link counts as connected only once QPP is enabled on the service and the write
            // characteristic; otherwise the device is reported unsupported.
            if (QppApi.qppEnable(gatt, QPP_SERVICE_UUID, QPP_WRITE_UUID)) {
                post(CONNECT);
            } else {
                post(NOT_SUPPORTED);
            }
        }
    };
}
