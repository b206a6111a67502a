/*
 * Stand-in for the native part of the ECG patch vendor's library behind
 * com.wellania.ecgpatch.Results. Each native method the app calls is forwarded to the static method
 * of the same name in com.wellania.ecgpatch.EcgPatchLib (Java, in stubs/java); the boxed Short
 * out-parameters of the wave and acceleration getters are filled, when a sample is handed out
 * (result 1), from the short[2] that method writes its two values into. Built by the pom into
 * target/classes/com/wellania/ecgpatch/native/<arch>/.
 */
#include <jni.h>
#include <stdarg.h>

static jint forward(JNIEnv *env, const char *name, const char *signature, ...) {
    jclass lib = (*env)->FindClass(env, "com/wellania/ecgpatch/EcgPatchLib");
    if (lib == NULL) return 0;
    jmethodID method = (*env)->GetStaticMethodID(env, lib, name, signature);
    if (method == NULL) return 0;
    va_list args;
    va_start(args, signature);
    jint result = (*env)->CallStaticIntMethodV(env, lib, method, args);
    va_end(args);
    return result;
}

static jint forwardPair(JNIEnv *env, const char *name, jobject first, jobject second) {
    jshortArray out = (*env)->NewShortArray(env, 2);
    if (out == NULL) return 0;
    jint result = forward(env, name, "([S)I", out);
    if (result != 1 || (*env)->ExceptionCheck(env)) return result;
    jshort values[2];
    (*env)->GetShortArrayRegion(env, out, 0, 2, values);
    jfieldID value = (*env)->GetFieldID(env, (*env)->FindClass(env, "java/lang/Short"), "value", "S");
    if (value == NULL) return 0;
    (*env)->SetShortField(env, first, value, values[0]);
    (*env)->SetShortField(env, second, value, values[1]);
    return result;
}

#define RESULTS(name) JNIEXPORT jint JNICALL Java_com_wellania_ecgpatch_Results_##name

RESULTS(GetResultUpdateFlag)(JNIEnv *env, jobject self) {
    return forward(env, "GetResultUpdateFlag", "()I");
}

RESULTS(GetStoreDataFromSDK)(JNIEnv *env, jobject self, jbyteArray data, jint length) {
    return forward(env, "GetStoreDataFromSDK", "([BI)I", data, length);
}

RESULTS(GetMRWearEcgWave)(JNIEnv *env, jobject self, jobject value, jobject num) {
    return forwardPair(env, "GetMRWearEcgWave", value, num);
}

RESULTS(GetMRWearAccData)(JNIEnv *env, jobject self, jobject dataX, jobject dataY) {
    return forwardPair(env, "GetMRWearAccData", dataX, dataY);
}

RESULTS(GetMRWearEcgDeviceStatus)(JNIEnv *env, jobject self, jbyte statusId) {
    return forward(env, "GetMRWearEcgDeviceStatus", "(B)I", statusId);
}

RESULTS(GetMRWearCommandStatus)(JNIEnv *env, jobject self, jbyte commandId) {
    return forward(env, "GetMRWearCommandStatus", "(B)I", commandId);
}

RESULTS(GetMRWearEcgFirmwareVersion)(JNIEnv *env, jobject self, jbyteArray version, jint length) {
    return forward(env, "GetMRWearEcgFirmwareVersion", "([BI)I", version, length);
}

RESULTS(GetMRWearStatus)(JNIEnv *env, jobject self, jobject status) {
    return forward(env, "GetMRWearStatus", "(Lcom/wellania/ecgpatch/mrwear_status;)I", status);
}
