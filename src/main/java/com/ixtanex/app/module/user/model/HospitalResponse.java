/*
 * Carries a list of RecoveryHospitalBean that starts as an empty ArrayList, so getDatas returns
 * non-null unless setDatas was given null.
 */
package com.ixtanex.app.module.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HospitalResponse implements Serializable {
    private List<RecoveryHospitalBean> datas = new ArrayList<>();

    public List<RecoveryHospitalBean> getDatas() {
        return datas;
    }

    public void setDatas(List<RecoveryHospitalBean> datas) {
        this.datas = datas;
    }

}
