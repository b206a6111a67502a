/*
 * Serializable holder for an app's WeChat account names, its relevance and application ids and a
 * status string, with plain accessors and a toString that lists every field.
 */
package com.ixtanex.app.module.home.model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding, removing or
 * retyping a field changes it and previously serialized instances no longer deserialize.
 */
public class AppModel implements Serializable{
    //公众号关联
    private int wxRelevanceId;
    //微信公众号显示名称
    private String wxName;
    //微信公众号领域名称
    private String wxRealmName;
    //微信服务号名称
    private String wxServiceName;
    //微信公众号图片名称
    private String wxImgName;

    /**
     * Int fields default to 0 and strings to null until set, so an id that was never set reads as
     * 0.
     */
    private int applicationId;

    private String status;

    public int getWxRelevanceId() {
        return wxRelevanceId;
    }

    public void setWxRelevanceId(int wxRelevanceId) {
        this.wxRelevanceId = wxRelevanceId;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getWxRealmName() {
        return wxRealmName;
    }

    public void setWxRealmName(String wxRealmName) {
        this.wxRealmName = wxRealmName;
    }

    public String getWxServiceName() {
        return wxServiceName;
    }

    public void setWxServiceName(String wxServiceName) {
        this.wxServiceName = wxServiceName;
    }

    public String getWxImgName() {
        return wxImgName;
    }

    public void setWxImgName(String wxImgName) {
        this.wxImgName = wxImgName;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Strings are wrapped in quotes and nulls print literally, so a fresh instance gives
        // AppModel{wxRelevanceId=0, wxName='null', ... applicationId=0, status='null'}.
        return "AppModel{" +
                "wxRelevanceId=" + wxRelevanceId +
                ", wxName='" + wxName + '\'' +
                ", wxRealmName='" + wxRealmName + '\'' +
                ", wxServiceName='" + wxServiceName + '\'' +
                ", wxImgName='" + wxImgName + '\'' +
                ", applicationId=" + applicationId +
                ", status='" + status + '\'' +
                '}';
    }
}
