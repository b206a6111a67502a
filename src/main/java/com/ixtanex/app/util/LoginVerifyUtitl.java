/*
 * Checks phone numbers, passwords, the PIN, the patient ID, the hospital and the password
 * confirmation, all through check. check tests for blank text first and then for the pattern, so
 * each call shows at most one toast. The PIN, patient ID and hospital have no pattern and only
 * need to be non-blank.
 */
package com.ixtanex.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixtanex.app.R;

/**
 * Checks of the login and password forms: each returns true when the text passes and otherwise
 * toasts why not.
 */
public class LoginVerifyUtitl {

    /**
     * Matches only a whole 11-character number: one of the listed three-character prefixes
     * followed by exactly 8 digits.
     */
    static final String PHONE = "^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8])|(19[7]))\\d{8}$";
    /**
     * 6 to 12 ASCII letters or digits; "abc12" (5) and "abc_123" both fail.
     */
    static final String PASSWORD = "^[a-zA-Z0-9]{6,12}$";

    public static boolean checkPhoneNo(Context context, String phoneNo) {
        return check(context, phoneNo, PHONE, R.string.validate_require_phone, R.string.validate_error_phone);
    }

    public static boolean checkPassword(Context context, String password) {
        return checkPasswordWithType(context, password, R.string.validate_require_password, R.string.validate_regex_password);
    }

    public static boolean checkPasswordWithType(Context context, String password, int emptyRes, int regexRes) {
        return check(context, password, PASSWORD, emptyRes, regexRes);
    }

    public static boolean checkPIN(Context context, String pin) {
        // A null regex skips the pattern test, so the regex message 0 is never shown.
        return check(context, pin, null, R.string.validate_require_PIN, 0);
    }

    public static boolean checkPatientID(Context context, String patientID) {
        return check(context, patientID, null, R.string.validate_require_patient_id, 0);
    }

    /**
     * True when a hospital has been chosen.
     */
    public static boolean checkHospitalEmpty(Context context, String hospitalName) {
        return check(context, hospitalName, null, R.string.validate_hospital_name_empty, 0);
    }

    public static boolean checkConfirmPassword(Context context, String password, String confirmPassword) {
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showShort(context, R.string.validate_require_confirm_password);
            return false;
        }
        // confirmPassword is known to be non-empty here; a null password counts as a mismatch.
        if (!confirmPassword.equals(password)) {
            ToastUtil.showShort(context, R.string.validate_require_confirm_password_no_match);
            return false;
        }
        return true;
    }

    private static boolean check(Context context, String text, String regex, int emptyRes, int regexRes) {
        // Text made only of spaces counts as empty: "   " shows emptyRes.
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            ToastUtil.showShort(context, emptyRes);
            return false;
        }
        if (regex != null && !text.matches(regex)) {
            ToastUtil.showShort(context, regexRes);
            return false;
        }
        return true;
    }
}
