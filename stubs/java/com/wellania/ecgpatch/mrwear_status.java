// Stand-in for the ECG patch SDK's status record, filled by Results.GetMRWearStatus from the patch's
// last STATUS frame (see EcgPatchLib).
package com.wellania.ecgpatch;

public class mrwear_status {
    public int sdk_state;
    public int sdk_error;
    /** Battery in percent. */
    public int patch_power;
    public int patch_system_mode;
    public int patch_system_error;
    public int patch_storedata_error;
    public int[] patch_ic_state = new int[6];
    public int patch_pace_state;
    public int patch_fpc_state;
    public int patch_bond_state;
    public byte[] firmware_version = new byte[12];
}
