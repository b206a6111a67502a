/*
 * Wraps a list of InvestigationBean kept in the field datas and reached through get and
 * setInvestigationBeanList; unlike HospitalResponse, it starts null.
 */
package com.ixtanex.app.module.user.model;

import java.io.Serializable;
import java.util.List;

public class InvestigationResponse implements Serializable {

    private List<InvestigationBean> datas;

    public List<InvestigationBean> getInvestigationBeanList() {
        return datas;
    }

    public void setInvestigationBeanList(List<InvestigationBean> investigationBeanList) {
        this.datas = investigationBeanList;
    }

}
