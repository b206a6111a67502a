/*
 * A serializable holder for a list of BindDeviceBean items, read and replaced through one getter
 * and setter pair; the list stays null until it is set.
 */
package com.ixtanex.app.module.device.po;

import java.io.Serializable;
import java.util.List;

public class BindDeviceResponse implements Serializable {

    private List<BindDeviceBean> datas;

    public List<BindDeviceBean> getDatas() {
        return datas;
    }

    public void setDatas(List<BindDeviceBean> datas) {
        this.datas = datas;
    }


}
