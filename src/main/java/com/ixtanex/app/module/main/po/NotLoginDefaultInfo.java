/*
 * Plain mutable holder for three int ids (hospital, department and investigation), with a getter
 * and a setter for each.
 */
package com.ixtanex.app.module.main.po;

public class NotLoginDefaultInfo {
    /**
     * Fields start at 0 until a setter runs, so a reader cannot tell an unset field from one set
     * to 0.
     */
    private int hospitalDepartmentId;
    private int hospitalId;
    private int investigationId;

    public int getHospitalDepartmentId() {
        return hospitalDepartmentId;
    }

    public void setHospitalDepartmentId(int hospitalDepartmentId) {
        this.hospitalDepartmentId = hospitalDepartmentId;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getInvestigationId() {
        return investigationId;
    }

    public void setInvestigationId(int investigationId) {
        this.investigationId = investigationId;
    }
}
