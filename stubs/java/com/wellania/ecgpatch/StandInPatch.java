// Stand-in for the ECG patch itself, reached over the QPP link (com.belletra.libqpp.QppApi). A run
// adds one at a Bluetooth address, sets its battery and lead and feeds it two-axis acceleration (mg)
// and two-channel ECG wave samples. While the link is open it sends its firmware version, then every
// second a STATUS frame, the acceleration fed since (ACC frames; a sample at rest when none was fed, as
// the accelerometer never stops) and the wave fed since (ECG frames), and answers each command the
// app sends with an ACK frame (frame layout in EcgPatchLib). Commands 0 to 4 are accepted; the vendor
// and user ids (0 and 1) are kept and make the bond state 1 once both are set.
package com.wellania.ecgpatch;

import com.belletra.libqpp.QppApi;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class StandInPatch implements QppApi.Peer {
    private static final byte[] FIRMWARE = "MRW-1.0.0".getBytes();
    /** 1 g on x, nothing on y: the patch worn upright and still. */
    private static final short[] AT_REST = {1000, 0};

    private int battery = 100;
    private boolean leadOn = true;
    private final byte[] vendorId = new byte[8];
    private final byte[] userId = new byte[8];
    private final LinkedList<short[]> acceleration = new LinkedList<>();
    private final LinkedList<short[]> ecg = new LinkedList<>();
    private Timer timer;

    public static StandInPatch add(String address) {
        StandInPatch patch = new StandInPatch();
        QppApi.addPeer(address, patch);
        return patch;
    }

    public synchronized StandInPatch setBattery(int percent) {
        battery = percent;
        return this;
    }

    public synchronized StandInPatch setLeadOn(boolean on) {
        leadOn = on;
        return this;
    }

    /** Pairs x, y in mg, at the patch's sampling rate. */
    public synchronized void feedAcceleration(short[] xy) {
        for (int i = 0; i + 1 < xy.length; i += 2) {
            acceleration.add(new short[]{xy[i], xy[i + 1]});
        }
    }

    /** Pairs of the two channels' samples. */
    public synchronized void feedEcg(short[] channels) {
        for (int i = 0; i + 1 < channels.length; i += 2) {
            ecg.add(new short[]{channels[i], channels[i + 1]});
        }
    }

    @Override
    public synchronized void onLinkOpened() {
        final byte[] version = frame(EcgPatchLib.VERSION);
        System.arraycopy(FIRMWARE, 0, version, 1, FIRMWARE.length);
        timer = new Timer("StandInPatch", true);
        timer.schedule(new TimerTask() {
            private boolean first = true;

            @Override
            public void run() {
                if (first) {
                    QppApi.notifyFromPeer(StandInPatch.this, version);
                    first = false;
                }
                report();
            }
        }, 1000, 1000);
    }

    @Override
    public synchronized void onLinkClosed() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public synchronized void onDataReceived(byte[] data) {
        if (data[0] != EcgPatchLib.COMMAND) {
            return;
        }
        int command = data[1];
        byte[] target = command == 0 ? vendorId : command == 1 ? userId : null;
        if (target != null) {
            System.arraycopy(data, 3, target, 0, Math.min(data[2], target.length));
        }
        byte[] ack = frame(EcgPatchLib.ACK);
        ack[1] = (byte) command;
        ack[2] = (byte) (command >= 0 && command <= 4 ? 0 : 1);
        QppApi.notifyFromPeer(this, ack);
    }

    private synchronized void report() {
        byte[] status = frame(EcgPatchLib.STATUS);
        status[1] = (byte) battery;
        status[2] = (byte) (leadOn ? 0 : 1);
        status[6] = (byte) (vendorId[0] != 0 && userId[0] != 0 ? 1 : 0);
        QppApi.notifyFromPeer(this, status);
        if (acceleration.isEmpty()) {
            acceleration.add(AT_REST);
        }
        send(EcgPatchLib.ACC, acceleration);
        send(EcgPatchLib.ECG, ecg);
    }

    private void send(byte kind, LinkedList<short[]> samples) {
        while (!samples.isEmpty()) {
            byte[] frame = frame(kind);
            int n = 0;
            while (n < 4 && !samples.isEmpty()) {
                short[] s = samples.removeFirst();
                putShort(frame, 2 + 4 * n, s[0]);
                putShort(frame, 4 + 4 * n, s[1]);
                n++;
            }
            frame[1] = (byte) n;
            QppApi.notifyFromPeer(this, frame);
        }
    }

    private static byte[] frame(byte kind) {
        byte[] frame = new byte[EcgPatchLib.FRAME];
        frame[0] = kind;
        return frame;
    }

    private static void putShort(byte[] frame, int i, short value) {
        frame[i] = (byte) value;
        frame[i + 1] = (byte) (value >> 8);
    }
}
