// Stand-in for the ECG patch SDK's DeviceOperation: opens the patch session, takes the bytes the QPP
// link brings from the patch and queues the app's commands as frames for it (see EcgPatchLib).
package com.wellania.ecgpatch;

public class DeviceOperation {

    /** Throws when the native part can't be loaded on this machine. */
    public void OpenMRWearEcgPatch() {
        EcgPatchLib.open();
    }

    public void SendDataIntoSDK(byte[] data, int length) {
        EcgPatchLib.receive(data, length);
    }

    /** 0 vendor id, 1 user id, 2 time, 3 real-time packets on/off, 4 storage on/off. */
    public void SendCMDToPatch(int command, int length, byte[] data) {
        EcgPatchLib.command(command, length, data);
    }

    /** Copies the next command frame into buffer; 0 when none waits. */
    public int GetCommandDataFromSDK(byte[] buffer, int length) {
        return EcgPatchLib.nextCommand(buffer, length);
    }
}
