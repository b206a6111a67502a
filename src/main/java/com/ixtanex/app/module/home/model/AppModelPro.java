/*
 * Carries a user profile record that extends ResponseModel: identity, contact, hospital and
 * department placement, location, account state and a list of ApplicationUser entries. Every field
 * is a plain property with a getter and setter and no validation, derivation or cross-field logic.
 * Each value is therefore whatever the caller last stored.
 */
package com.ixtanex.app.module.home.model;

import com.ixtanex.app.common.ResponseModel;

import java.util.List;

public class AppModelPro extends ResponseModel {
    private String src;
    private String appUserState;
    private String modifyTime;
    /**
     * status, appUserState and appUserStatus are three separate strings, and setting one leaves
     * the others unchanged, so readers must choose the one they mean.
     */
    private String status;
    private String userCompellation;
    private String departmentName;
    private String houseNo;
    private String createUser;
    private String temporaryHospital;
    private String userIdentify;
    private String appUserStatus;
    private String userMobile;
    private String hospitalName;
    /**
     * departmentId is held as a String, unlike the int ids below. Matching it against an int needs
     * parsing, e.g. Integer.parseInt("12") before comparing with 12, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String departmentId;
    private String comment;
    private String temporaryDepartment;
    /**
     * Int ids default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int hospitalDepartmentId;
    private String departmentLocalName;
    private int hospitalId;
    private String createTime;
    private int userId;
    private String userName;
    /**
     * Stored and returned exactly as given, with no encoding or masking in this class.
     */
    private String userPassword;
    private String userIdentifyType;
    private String userTelphone;
    private String provinceName;
    private String weChatNo;
    /**
     * cityName and city, like provinceName and province, sit in separate fields with no link
     * between them, so updating one member of a pair does not update the other.
     */
    private String cityName;
    private String city;
    private String userEmail;
    private String province;
    /**
     * Null until setApplicationUserList is called.
     */
    private List<ApplicationUser> applicationUserList;

    /**
     * Times are plain strings that are never parsed, so their format is whatever the source
     * supplied. Ordering them as strings only works if that format sorts lexically.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTemporaryDepartment() {
        return temporaryDepartment;
    }

    public void setTemporaryDepartment(String temporaryDepartment) {
        this.temporaryDepartment = temporaryDepartment;
    }

    public String getWeChatNo() {
        return weChatNo;
    }

    public void setWeChatNo(String weChatNo) {
        this.weChatNo = weChatNo;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserIdentifyType() {
        return userIdentifyType;
    }

    public void setUserIdentifyType(String userIdentifyType) {
        this.userIdentifyType = userIdentifyType;
    }

    public String getDepartmentLocalName() {
        return departmentLocalName;
    }

    public void setDepartmentLocalName(String departmentLocalName) {
        this.departmentLocalName = departmentLocalName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserTelphone() {
        return userTelphone;
    }

    public void setUserTelphone(String userTelphone) {
        this.userTelphone = userTelphone;
    }

    public int getHospitalDepartmentId() {
        return hospitalDepartmentId;
    }

    public void setHospitalDepartmentId(int hospitalDepartmentId) {
        this.hospitalDepartmentId = hospitalDepartmentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAppUserState() {
        return appUserState;
    }

    public void setAppUserState(String appUserState) {
        this.appUserState = appUserState;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserCompellation() {
        return userCompellation;
    }

    public void setUserCompellation(String userCompellation) {
        this.userCompellation = userCompellation;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getTemporaryHospital() {
        return temporaryHospital;
    }

    public void setTemporaryHospital(String temporaryHospital) {
        this.temporaryHospital = temporaryHospital;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public String getAppUserStatus() {
        return appUserStatus;
    }

    public void setAppUserStatus(String appUserStatus) {
        this.appUserStatus = appUserStatus;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's list. It returns null if no list was ever set.
     */
    public List<ApplicationUser> getApplicationUserList() {
        return applicationUserList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setApplicationUserList(List<ApplicationUser> applicationUserList) {
        this.applicationUserList = applicationUserList;
    }
}
