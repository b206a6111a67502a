package com.ixtanex.app.module.home.api;

/**
 * The answer of a YdataNative call, given to the page as JSON: status 1 (the default) is done,
 * 0 is not done with msg telling why; data is the call's result.
 */
public class ResponseModel<T> {
    private int status = 1;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
