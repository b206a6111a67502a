/*
 * Base HTTP response body whose one error field decides success, with null or empty meaning
 * success, and doubles as the failure message.
 */
package com.ixtanex.app.common;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * http 请求返回的基类
 */
public class ResponseModel implements Serializable {

    protected String error;

    /**
     * 是否访问成功
     *
     * @return 无错误信息时为 true
     */
    public boolean isSuccess() {
        return TextUtils.isEmpty(error);
    }

    public String getMessage() {
        return error;
    }
}
