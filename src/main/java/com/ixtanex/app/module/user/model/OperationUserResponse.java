/*
 * Pairs a list of OperationUserBean with an error String. Both start null, and nothing here makes
 * them exclusive, so a caller should check each one.
 */
package com.ixtanex.app.module.user.model;

import java.io.Serializable;
import java.util.List;

public class OperationUserResponse implements Serializable {

    private List<OperationUserBean> datas;
    private String error;

    public List<OperationUserBean> getDatas() {
        return datas;
    }

    public void setDatas(List<OperationUserBean> datas) {
        this.datas = datas;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
