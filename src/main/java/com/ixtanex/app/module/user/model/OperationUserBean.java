/*
 * Holds four values for one record: patientId, siteId and investigationId are ints that read 0
 * when unset, and userId is a String that reads null. There is no logic beyond plain getters and
 * setters.
 */
package com.ixtanex.app.module.user.model;

import java.io.Serializable;

public class OperationUserBean implements Serializable {

    private int patientId;
    private int siteId;
    private int investigationId;
    private String userId;

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getInvestigationId() {
        return investigationId;
    }

    public void setInvestigationId(int investigationId) {
        this.investigationId = investigationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
