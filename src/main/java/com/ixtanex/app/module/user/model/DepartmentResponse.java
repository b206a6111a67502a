/*
 * Holds a response of three parts: a HospitalDepartmentListBean wrapper, two boolean flags and a
 * list of InvestigationBean. It is a Serializable holder with plain accessors and no logic, so
 * unset references stay null and the flags read false until set.
 */
package com.ixtanex.app.module.user.model;

import java.io.Serializable;
import java.util.List;

public class DepartmentResponse implements Serializable {

    /**
     * hospitalDepartmentList : {"hospitalDepartmentList":[]}
     * isHaveDepartment : true
     * isHaveInvestigationWithoutDepartment : true
     * investigationList : []
     */

    private HospitalDepartmentListBean hospitalDepartmentList;
    /**
     * The boolean getters keep the is prefix while the setters drop it, so setHaveDepartment
     * writes isHaveDepartment.
     */
    private boolean isHaveDepartment;
    private boolean isHaveInvestigationWithoutDepartment;
    private List<InvestigationBean> investigationList;

    /**
     * Reaching the departments takes two calls,
     * getHospitalDepartmentList().getHospitalDepartmentBeanList(), and either one can return null.
     */
    public HospitalDepartmentListBean getHospitalDepartmentList() {
        return hospitalDepartmentList;
    }

    public void setHospitalDepartmentList(HospitalDepartmentListBean hospitalDepartmentList) {
        this.hospitalDepartmentList = hospitalDepartmentList;
    }

    public boolean isHaveDepartment() {
        return isHaveDepartment;
    }

    public void setHaveDepartment(boolean haveDepartment) {
        isHaveDepartment = haveDepartment;
    }

    public boolean isHaveInvestigationWithoutDepartment() {
        return isHaveInvestigationWithoutDepartment;
    }

    public void setHaveInvestigationWithoutDepartment(boolean haveInvestigationWithoutDepartment) {
        isHaveInvestigationWithoutDepartment = haveInvestigationWithoutDepartment;
    }

    public List<InvestigationBean> getInvestigationList() {
        return investigationList;
    }

    public void setInvestigationList(List<InvestigationBean> investigationList) {
        this.investigationList = investigationList;
    }




}
