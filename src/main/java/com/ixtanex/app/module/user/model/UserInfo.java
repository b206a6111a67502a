/*
 * Holds one user's profile, contact, location and hospital fields as a Serializable bean that
 * extends ResponseModel, with plain getters and setters. Apart from userId, which is an int, every
 * field is a String that stays null until set, ids included. toString prints the fields declared
 * here in a fixed order and masks the password.
 */
package com.ixtanex.app.module.user.model;

import com.ixtanex.app.common.ResponseModel;

import java.io.Serializable;

/**
 * toString lists only the fields declared in this class, not any from ResponseModel, and it does
 * not call super.toString.
 */
public class UserInfo extends ResponseModel implements Serializable{

    /**
     * Times are kept as Strings exactly as given, with no parsing.
     */
    private String createTime;
    /**
     * temporaryDepartment and temporaryHospital are separate from departmentName and hospitalName;
     * no setter copies one to another, so callers decide which to show.
     */
    private String temporaryDepartment;
    private String weChatNo;
    /**
     * cityName is stored apart from city, and provinceName apart from province, so setting one of
     * a pair leaves the other unchanged.
     */
    private String cityName;
    /**
     * The password is kept as given; getUserPassword returns it unmasked, and only toString hides
     * it.
     */
    private String userPassword;
    /**
     * hospitalId, hospitalDepartmentId and departmentId are Strings while userId is an int, so
     * matching them against numeric ids needs a conversion.
     */
    private String hospitalId;
    private String provinceName;
    private String userEmail;
    /**
     * userIdentifyType and userIdentify are independent fields, and nothing here checks that the
     * identifier fits its type.
     */
    private String userIdentifyType;
    private String departmentLocalName;
    private String city;
    /**
     * userTelphone and userMobile are separate fields; neither is checked for format, and setting
     * one leaves the other as it was.
     */
    private String userTelphone;
    private String hospitalDepartmentId;
    /**
     * This is the only int field; it reads 0 until set, so 0 does not tell a missing user id from
     * a real one.
     */
    private int userId;
    private String province;
    private String userName;
    private String src;
    /**
     * appUserState, appUserStatus and status are three separate Strings; none is derived from
     * another, so each must be set on its own.
     */
    private String appUserState;
    private String modifyTime;
    private String status;
    private String userCompellation;
    private String departmentName;
    /**
     * houseNo is a String, so leading zeros or letters are kept exactly as given.
     */
    private String houseNo;
    /**
     * createUser is a String, unlike the int userId, so it cannot be compared with userId without
     * a conversion.
     */
    private String createUser;
    private String temporaryHospital;
    private String userIdentify;
    private String appUserStatus;
    private String userMobile;
    private String hospitalName;
    /**
     * applicationUserList is a plain String, not a List, so it holds text rather than a
     * collection, and any structure in it is left to the caller.
     */
    private String applicationUserList;
    private String departmentId;
    private String comment;


    /**
     * Getters return the field itself, so a field that was never set gives null to the caller.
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

    /**
     * Stores the value as given, with no hashing and no length check.
     */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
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

    public String getHospitalDepartmentId() {
        return hospitalDepartmentId;
    }

    public void setHospitalDepartmentId(String hospitalDepartmentId) {
        this.hospitalDepartmentId = hospitalDepartmentId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Takes an int, so a numeric value held as a String must be parsed first, and any parse
     * failure happens in the caller.
     */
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

    public String getApplicationUserList() {
        return applicationUserList;
    }

    public void setApplicationUserList(String applicationUserList) {
        this.applicationUserList = applicationUserList;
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
     * For example, a set password prints as userPassword='****' and an unset one as
     * userPassword='null', so the output shows whether a password exists but not its length or
     * content; every other String field is printed as stored.
     */
    @Override
    public String toString() {
        // Null fields come out as the text null inside the quotes, and userId is printed without
        // quotes. The password is masked.
        return "UserInfo{" +
                "createTime='" + createTime + '\'' +
                ", temporaryDepartment='" + temporaryDepartment + '\'' +
                ", weChatNo='" + weChatNo + '\'' +
                ", cityName='" + cityName + '\'' +
                ", userPassword='" + (userPassword == null ? null : "****") + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userIdentifyType='" + userIdentifyType + '\'' +
                ", departmentLocalName='" + departmentLocalName + '\'' +
                ", city='" + city + '\'' +
                ", userTelphone='" + userTelphone + '\'' +
                ", hospitalDepartmentId='" + hospitalDepartmentId + '\'' +
                ", userId=" + userId +
                ", province='" + province + '\'' +
                ", userName='" + userName + '\'' +
                ", src='" + src + '\'' +
                ", appUserState='" + appUserState + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", status='" + status + '\'' +
                ", userCompellation='" + userCompellation + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", houseNo='" + houseNo + '\'' +
                ", createUser='" + createUser + '\'' +
                ", temporaryHospital='" + temporaryHospital + '\'' +
                ", userIdentify='" + userIdentify + '\'' +
                ", appUserStatus='" + appUserStatus + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", applicationUserList='" + applicationUserList + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }
}
