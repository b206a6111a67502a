// Stand-in for the QPP library (serial data over a BLE GATT link). Robolectric's GATT is the link but
// carries no data between two ends, so the stand-in carries the 20-byte packets itself: between the
// app (setCallback, qppEnable, qppSendData1, qppDisable) and the stand-in device a run registers at
// the connection's address (addPeer, notifyFromPeer).
package com.belletra.libqpp;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QppApi {

    /** The device end of a QPP link. */
    public interface Peer {
        void onLinkOpened();

        void onDataReceived(byte[] data);

        void onLinkClosed();
    }

    private static final class Link {
        final BluetoothGatt gatt;
        final BluetoothGattCharacteristic write;

        Link(BluetoothGatt gatt, BluetoothGattCharacteristic write) {
            this.gatt = gatt;
            this.write = write;
        }
    }

    private static iQppCallback callback;
    private static final Map<String, Peer> peers = new HashMap<>();
    private static final Map<Peer, Link> links = new HashMap<>();

    public static synchronized void setCallback(iQppCallback qppCallback) {
        callback = qppCallback;
    }

    /**
     * Opens the link once the services are discovered: false when the device has no such service and
     * write characteristic, or nothing answers at its address.
     */
    public static boolean qppEnable(BluetoothGatt gatt, String serviceUUID, String writeCharUUID) {
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
        BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(UUID.fromString(writeCharUUID));
        Peer peer;
        synchronized (QppApi.class) {
            peer = peers.get(gatt.getDevice().getAddress());
            if (write == null || peer == null) {
                return false;
            }
            links.put(peer, new Link(gatt, write));
        }
        peer.onLinkOpened();
        return true;
    }

    public static void qppDisable(BluetoothGatt gatt) {
        Peer peer = peerOf(gatt, true);
        if (peer != null) {
            peer.onLinkClosed();
        }
    }

    /** Writes one packet to the device; false when the link is not open or the write fails. */
    public static boolean qppSendData1(BluetoothGatt gatt, byte[] data) {
        Peer peer = peerOf(gatt, false);
        if (peer == null) {
            return false;
        }
        BluetoothGattCharacteristic write;
        synchronized (QppApi.class) {
            write = links.get(peer).write;
        }
        write.setValue(data);
        if (!gatt.writeCharacteristic(write)) {
            return false;
        }
        peer.onDataReceived(data.clone());
        return true;
    }

    private static synchronized Peer peerOf(BluetoothGatt gatt, boolean unlink) {
        for (Map.Entry<Peer, Link> e : links.entrySet()) {
            if (e.getValue().gatt == gatt) {
                Peer peer = e.getKey();
                if (unlink) {
                    links.remove(peer);
                }
                return peer;
            }
        }
        return null;
    }

    // ---- the device side ----

    /** A stand-in device answering at this Bluetooth address. */
    public static synchronized void addPeer(String address, Peer peer) {
        peers.put(address, peer);
    }

    /** Hands a packet from the device to the app's callback; dropped while the link is closed. */
    public static void notifyFromPeer(Peer peer, byte[] data) {
        Link link;
        iQppCallback target;
        synchronized (QppApi.class) {
            link = links.get(peer);
            target = callback;
        }
        if (link != null && target != null) {
            target.onQppReceiveData(link.gatt, link.write.getUuid().toString(), data.clone());
        }
    }
}
