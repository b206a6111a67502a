package com.wellania.ecgpatch;

/**
 * Native accessors for the ECG patch; each call goes to the loaded native library and returns an
 * int status or value.
 */
public class Results {

    public native int GetResultUpdateFlag();
    public native int GetStoreDataFromSDK(byte[] data, int length);

    public native int GetMRWearEcgArr();
    public native int GetMRWearEcgHR();
    /**
     * The native side writes the two values into the boxed Short arguments (JNI sets their value
     * field), so callers pass fresh Short objects as out-parameters.
     */
    public native int GetMRWearEcgWave(Short value, Short num);

    public native int GetMRWearAccData(Short dataX, Short dataY);
    public native int GetMRWearTime(byte[] value);
    public native int GetMRWearUserInfo(byte[] value, int length);

    public native int GetMRWearEcgDeviceStatus(byte statusID);
    public native int GetMRWearEcgStatus(byte statusID);
    public native int GetMRWearCommandStatus(byte commandID);

    public native int GetMRWearVendorID(byte[] ID, int length);
    public native int GetMRWearUserID(byte[] ID, int length);
    public native int GetMRWearEcgFirmwareVersion(byte[] version, int length);
    public native int GetMRWearEcgHardwareVersion(byte[] version, int length);
    public native int GetMRWearEcgSDKVersion(byte[] version, int length);
    public native int GetMRWearStatus(mrwear_status status);

}
