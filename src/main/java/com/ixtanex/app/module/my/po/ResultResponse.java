package com.ixtanex.app.module.my.po;

/**
 * Answer of feedback and password change: success is set when done, error tells why not.
 */
public class ResultResponse {
    /**
     * A String, not a flag: being set is what marks success.
     */
    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
