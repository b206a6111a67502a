/*
 * Serializable bean for one department: its id, its name and a local name, so it can travel whole
 * in an Intent or Bundle extra. Any field added later must be serializable too, or putting the
 * bean in an extra fails.
 */
package com.ixtanex.app.module.user.model;

import java.io.Serializable;

/**
 * A department of a hospital (handed between the choice screens in an extra).
 */
public class HospitalDepartmentBean implements Serializable {
    private int hospitalDepartmentId;
    private String departmentName;
    private String departmentLocalName;

    public int getHospitalDepartmentId() {
        return hospitalDepartmentId;
    }

    public void setHospitalDepartmentId(int hospitalDepartmentId) {
        this.hospitalDepartmentId = hospitalDepartmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentLocalName() {
        return departmentLocalName;
    }

    public void setDepartmentLocalName(String departmentLocalName) {
        this.departmentLocalName = departmentLocalName;
    }
}
