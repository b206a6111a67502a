package com.ixtanex.app.util;

/**
 * The ECG patch's last known state, as MRDevicePresenter reads it from the patch SDK:
 * the status block, the lead and battery, the result of each command, and the flags of its threads.
 * The device screens show patch_power and patch_lead from here.
 */
public class DataUtil {

    /** Which samples a poll keeps: 0 the ECG wave (pace), 1 the acceleration. */
    public static int datatype = 0;

    /**
     * These are kept as read, with no translation. Only patch_power and patch_lead have their
     * meanings stated here.
     */
    public static int sdk_state;
    public static int sdk_error;
    /** Battery, in percent. */
    public static int patch_power;
    /** Lead status, 0 = on the skin. */
    public static int patch_lead;
    public static int patch_system_mode;
    public static int patch_system_error;
    public static int patch_storedata_error;
    public static int patch_ic1_state;
    public static int patch_ic2_state;
    public static int patch_ic3_state;
    public static int patch_ic4_state;
    public static int patch_ic5_state;
    public static int patch_ic6_state;
    public static int pace_state;
    public static int patch_fpc_state;
    public static int patch_bond_state;
    /**
     * Empty, not null, until the patch reports a version.
     */
    public static String firmware_version = "";

    /** Results of the commands sent to the patch. */
    public static int set_event;
    /**
     * Each result is the patch's raw code. Its _open flag below is derived from it.
     */
    public static int set_pace;
    public static int get_usrinfo;
    public static int set_usrinfo;
    public static int set_vid;
    public static int set_uid;
    public static int set_bond;
    public static int set_unbond;

    /** Whether the command is on (its last result was 0, 3 or 5). */
    public static boolean set_event_open;
    public static boolean set_pace_open;
    public static boolean get_usrinfo_open;
    public static boolean set_usrinfo_open;
    public static boolean set_vid_open;
    public static boolean set_uid_open;
    public static boolean set_bond_open;
    public static boolean set_unbond_open;

    /** Write the raw wave to files. */
    public static boolean write30sData = false;
    /**
     * Plain statics with no synchronisation, written and read by the threads that set them.
     */
    public static boolean stateThreadRunning = false;
    public static boolean setThreadRunning = false;
}
