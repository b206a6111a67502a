/*
 * Plain bean pairing a hospital's id with its name, with a getter and setter for each.
 */
package com.ixtanex.app.module.user.model;

/**
 * A hospital of the list the patient chooses from.
 */
public class RecoveryHospitalBean {
    private int hospitalId;
    private String hospitalName;

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
}
