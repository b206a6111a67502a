// Stand-in for the state the ECG patch vendor's native library keeps (one open patch at a time), and
// the Java end of the native part behind Results: stubs/native/wellania_results.c forwards each native
// method of Results that the app calls to the static method of the same name here. The library is
// built by the pom for the machine's JVM (and, on Arm, for the x86-64 test JVM) into
// native/<os.arch>/ beside this class, and loaded from a copy when the patch is opened.
package com.wellania.ecgpatch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedList;

/**
 * Frames of 20 bytes between the SDK and the patch; byte 0 tells the kind.
 * From the patch: STATUS [1] battery %, [2] lead (0 = on the skin), [3] system mode, [4] system error,
 * [5] storage error, [6] bond state, [7] pace state, [8] FPC state, [9..14] the six IC states;
 * VERSION [1..12] firmware version; ACK [1] command, [2] 0 done / 1 refused;
 * ACC [1] n (1 to 4), then n pairs x, y of little-endian shorts; ECG the same with pairs of the two
 * channels' wave samples.
 * To the patch: COMMAND [1] command, [2] length, [3..] data.
 */
final class EcgPatchLib {
    static final int FRAME = 20;
    static final byte STATUS = 1, VERSION = 2, ACK = 3, ACC = 4, ECG = 5, COMMAND = (byte) 0x80;
    /** Commands whose progress GetMRWearCommandStatus reports: vendor id (0) as 5, user id (1) as 6. */
    private static final int[] STATUS_ID = {5, 6};
    /** Command status values: none sent, waiting for the patch, done, refused. */
    private static final int IDLE = 0, WAITING = 1, DONE = 3, REFUSED = 4;

    private static boolean loaded;
    private static final LinkedList<byte[]> received = new LinkedList<>();
    private static final LinkedList<byte[]> toPatch = new LinkedList<>();
    private static final LinkedList<short[]> acc = new LinkedList<>();
    private static final LinkedList<short[]> wave = new LinkedList<>();
    private static final ByteArrayOutputStream store = new ByteArrayOutputStream();
    private static final int[] commandStatus = new int[9];
    private static byte[] status;
    private static byte[] version;
    private static boolean storing;
    private static boolean parsed;
    private static int updateFlag;

    private EcgPatchLib() {
    }

    static synchronized void open() {
        load();
        received.clear();
        toPatch.clear();
        acc.clear();
        wave.clear();
        store.reset();
        java.util.Arrays.fill(commandStatus, IDLE);
        status = null;
        version = null;
        storing = false;
        parsed = false;
        updateFlag = 0;
    }

    /** A path can be loaded by one class loader only (each Robolectric sandbox has its own), so each load takes a copy. */
    private static void load() {
        if (loaded) {
            return;
        }
        String arch = System.getProperty("os.arch");
        try (InputStream in = EcgPatchLib.class.getResourceAsStream("native/" + arch + "/libwellaniaecg.so")) {
            if (in == null) {
                throw new IllegalStateException("no ECG patch library built for " + arch);
            }
            File copy = File.createTempFile("wellaniaecg", ".so");
            copy.deleteOnExit();
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.getPath());
            loaded = true;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void receive(byte[] data, int length) {
        byte[] frame = new byte[FRAME];
        System.arraycopy(data, 0, frame, 0, Math.min(length, FRAME));
        received.add(frame);
    }

    static synchronized void command(int command, int length, byte[] data) {
        byte[] frame = new byte[FRAME];
        frame[0] = COMMAND;
        frame[1] = (byte) command;
        frame[2] = (byte) length;
        System.arraycopy(data, 0, frame, 3, Math.min(length, FRAME - 3));
        toPatch.add(frame);
        if (command < STATUS_ID.length) {
            commandStatus[STATUS_ID[command]] = WAITING;
        }
        if (command == 4) {
            storing = data[0] != 0;
        }
    }

    static synchronized int nextCommand(byte[] buffer, int length) {
        if (toPatch.isEmpty()) {
            return 0;
        }
        byte[] frame = toPatch.removeFirst();
        int n = Math.min(length, FRAME);
        System.arraycopy(frame, 0, buffer, 0, n);
        return n;
    }

    /** Splits what the patch sent into status, version, command answers, acceleration and wave samples. */
    static synchronized int parse() {
        int frames = received.size();
        while (!received.isEmpty()) {
            byte[] f = received.removeFirst();
            if (storing) {
                store.write(f, 0, FRAME);
            }
            if (f[0] == STATUS) {
                status = f;
            } else if (f[0] == VERSION) {
                version = java.util.Arrays.copyOfRange(f, 1, 13);
            } else if (f[0] == ACK && f[1] >= 0 && f[1] < STATUS_ID.length) {
                commandStatus[STATUS_ID[f[1]]] = f[2] == 0 ? DONE : REFUSED;
            } else if (f[0] == ACC || f[0] == ECG) {
                for (int i = 0; i < f[1] && i < 4; i++) {
                    (f[0] == ACC ? acc : wave).add(new short[]{shortAt(f, 2 + 4 * i), shortAt(f, 4 + 4 * i)});
                }
            }
        }
        parsed |= frames > 0;
        return frames;
    }

    private static short shortAt(byte[] f, int i) {
        return (short) ((f[i] & 0xFF) | (f[i + 1] << 8));
    }

    /** The results are new once frames have been parsed since the last run. */
    static synchronized int runAlgorithm() {
        if (parsed) {
            updateFlag = 1;
            parsed = false;
        }
        return updateFlag;
    }

    // ---- called by the native methods of Results ----

    static synchronized int GetResultUpdateFlag() {
        int flag = updateFlag;
        updateFlag = 0;
        return flag;
    }

    static synchronized int GetStoreDataFromSDK(byte[] data, int length) {
        byte[] stored = store.toByteArray();
        int n = Math.min(Math.min(length, data.length), stored.length);
        System.arraycopy(stored, 0, data, 0, n);
        store.reset();
        store.write(stored, n, stored.length - n);
        return n;
    }

    static synchronized int GetMRWearEcgWave(short[] out) {
        return next(wave, out);
    }

    static synchronized int GetMRWearAccData(short[] out) {
        return next(acc, out);
    }

    private static int next(LinkedList<short[]> samples, short[] out) {
        if (samples.isEmpty()) {
            return 0;
        }
        short[] sample = samples.removeFirst();
        out[0] = sample[0];
        out[1] = sample[1];
        return 1;
    }

    /** Status 1 is the lead: 0 while the electrodes are on the skin. */
    static synchronized int GetMRWearEcgDeviceStatus(byte statusId) {
        return statusId == 1 && status != null ? status[2] : 0;
    }

    /** 7 asks whether any command is still waiting; 1 to 8 give that command's progress. */
    static synchronized int GetMRWearCommandStatus(byte commandId) {
        if (commandId == 7) {
            for (int s : commandStatus) {
                if (s == WAITING) {
                    return WAITING;
                }
            }
            return IDLE;
        }
        return commandId > 0 && commandId < commandStatus.length ? commandStatus[commandId] : IDLE;
    }

    static synchronized int GetMRWearEcgFirmwareVersion(byte[] out, int length) {
        if (version == null) {
            return 0;
        }
        int n = Math.min(Math.min(length, out.length), version.length);
        System.arraycopy(version, 0, out, 0, n);
        return n;
    }

    static synchronized int GetMRWearStatus(mrwear_status s) {
        if (status == null) {
            return 0;
        }
        s.sdk_state = 1;
        s.sdk_error = 0;
        s.patch_power = status[1];
        s.patch_system_mode = status[3];
        s.patch_system_error = status[4];
        s.patch_storedata_error = status[5];
        s.patch_bond_state = status[6];
        s.patch_pace_state = status[7];
        s.patch_fpc_state = status[8];
        for (int i = 0; i < s.patch_ic_state.length; i++) {
            s.patch_ic_state[i] = status[9 + i];
        }
        if (version != null) {
            System.arraycopy(version, 0, s.firmware_version, 0, s.firmware_version.length);
        }
        return 1;
    }
}
