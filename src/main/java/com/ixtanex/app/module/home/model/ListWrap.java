package com.ixtanex.app.module.home.model;

import com.ixtanex.app.common.ResponseModel;

import java.util.List;

/**
 * A list answer of the server under "datas".
 */
public class ListWrap<T> extends ResponseModel {
    /**
     * Named datas to match the server's key; it is null until set.
     */
    private List<T> datas;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}
