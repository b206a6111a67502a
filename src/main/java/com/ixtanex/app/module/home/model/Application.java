/*
 * Serializable description of an application entry: its IP, portal and management URLs, user and
 * password, names and abbreviation, WeChat account fields, image, timestamps, visibility text and
 * two role flags. All members are plain fields behind getters and setters with no logic, so each
 * getter returns exactly what its setter last received.
 */
package com.ixtanex.app.module.home.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Any field
 * change alters it, and older serialized forms then fail to deserialize.
 */
public class Application implements Serializable{
    private String applicationIp;

    private String appDisplayEnglishName;

    private String applicationUser;

    private String applicationPortalUrl;

    private int applicationId;

    /**
     * Boolean flags default to false, so a record that never set them grants neither role. Their
     * accessors follow the isHasX naming.
     */
    private boolean hasFrontRole;
    //后台用法判断，true可以查看管理后台 false不可以查看
    private boolean hasManagerRole;

    //微信公众号图片名称
    private String wxImgName;

    /**
     * The wx fields and applicationId match those in AppModel, but nothing here converts between
     * the two classes.
     */
    private String wxName;

    private String wxRealmName;

    private String wxServiceName;

    private String applicationPassword;

    private String applicationName;

    private String applicationManagementUrl;

    /**
     * The field is named Status with a capital S, while its accessors are getStatus and setStatus.
     * Reflection over declared fields therefore reports Status, while bean accessors give status.
     */
    private String Status;

    private String appImage;

    private String modifyTime;

    /**
     * isShow is a String, not a boolean, so callers compare its text rather than test it directly.
     */
    private String isShow;

    private String applicationAbbreviation;

    private String createTime;

    public boolean isHasManagerRole() {
        return hasManagerRole;
    }

    public void setHasManagerRole(boolean hasManagerRole) {
        this.hasManagerRole = hasManagerRole;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAppDisplayEnglishName() {
        return appDisplayEnglishName;
    }

    public void setAppDisplayEnglishName(String appDisplayEnglishName) {
        this.appDisplayEnglishName = appDisplayEnglishName;
    }

    public String getApplicationUser() {
        return applicationUser;
    }

    public void setApplicationUser(String applicationUser) {
        this.applicationUser = applicationUser;
    }

    public String getApplicationPortalUrl() {
        return applicationPortalUrl;
    }

    public void setApplicationPortalUrl(String applicationPortalUrl) {
        this.applicationPortalUrl = applicationPortalUrl;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public boolean isHasFrontRole() {
        return hasFrontRole;
    }

    public void setHasFrontRole(boolean hasFrontRole) {
        this.hasFrontRole = hasFrontRole;
    }

    public String getWxServiceName() {
        return wxServiceName;
    }

    /**
     * Stores its RelevanceUrl argument into wxServiceName; the parameter's name does not change
     * which field is set.
     */
    public void setWxServiceName(String RelevanceUrl) {
        this.wxServiceName = RelevanceUrl;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getApplicationPassword() {
        return applicationPassword;
    }

    public void setApplicationPassword(String applicationPassword) {
        this.applicationPassword = applicationPassword;
    }

    public String getApplicationManagementUrl() {
        return applicationManagementUrl;
    }

    public void setApplicationManagementUrl(String applicationManagementUrl) {
        this.applicationManagementUrl = applicationManagementUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getWxImgName() {
        return wxImgName;
    }

    public void setWxImgName(String ImgName) {
        this.wxImgName = ImgName;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getApplicationIp() {
        return applicationIp;
    }

    public void setApplicationIp(String applicationIp) {
        this.applicationIp = applicationIp;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getApplicationAbbreviation() {
        return applicationAbbreviation;
    }

    public void setApplicationAbbreviation(String applicationAbbreviation) {
        this.applicationAbbreviation = applicationAbbreviation;
    }

    public String getWxRealmName() {
        return wxRealmName;
    }

    public void setWxRealmName(String wxRealmName) {
        this.wxRealmName = wxRealmName;
    }
}
