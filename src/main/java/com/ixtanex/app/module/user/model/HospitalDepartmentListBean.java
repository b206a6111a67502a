/*
 * Wraps the list of HospitalDepartmentBean that DepartmentResponse nests one level down; the
 * accessors are named with BeanList while the field keeps the name hospitalDepartmentList.
 */
package com.ixtanex.app.module.user.model;

import java.io.Serializable;
import java.util.List;

public class HospitalDepartmentListBean implements Serializable{

    /**
     * hospitalDepartmentList : []
     */

    private List<HospitalDepartmentBean> hospitalDepartmentList;

    public List<HospitalDepartmentBean> getHospitalDepartmentBeanList() {
        return hospitalDepartmentList;
    }

    public void setHospitalDepartmentBeanList(List<HospitalDepartmentBean> hospitalDepartmentBeanList) {
        this.hospitalDepartmentList = hospitalDepartmentBeanList;
    }


}
