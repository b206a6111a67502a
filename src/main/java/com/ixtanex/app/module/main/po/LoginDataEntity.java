/*
 * ObjectBox entity for one stored login record. It holds the login type, the phone number or
 * patient ID used, and the password, each with a getter and setter.
 */
package com.ixtanex.app.module.main.po;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 登录记录: loginType 1为手机号登录, 3为住院号(病历号)登录
 */
@Entity
public class LoginDataEntity {
    /**
     * ObjectBox treats id 0 as a new record and assigns the id when it is put; a nonzero id
     * overwrites that record.
     */
    @Id
    private long id;
    private int loginType;
    private String phoneNo;
    /**
     * 用户密码
     */
    private String PIN;
    private String patientID;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }
}
