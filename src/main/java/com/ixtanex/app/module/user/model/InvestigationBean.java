/*
 * Holds the fields of one investigation as a Serializable bean with plain getters and setters and
 * no logic. The investigation id, userId, the group id and noticeType are ints, so an unset value
 * reads as 0. Every other field, counts and times included, is a String that stays null until set.
 */
package com.ixtanex.app.module.user.model;

import java.io.Serializable;

/**
 * 项目信息
 */
public class InvestigationBean implements Serializable {

    /**
     * An unset id reads 0, so 0 cannot tell a missing id from a real id of 0.
     */
    private int investigationId;
    private String investigationName;
    /**
     * Stored as given; nothing here checks form, length or uniqueness.
     */
    private String investigationPlanno;
    private String investigationAbbreviation;
    /**
     * The three patient counts are Strings, so any comparison, such as actual against max, needs
     * parsing by the caller, and a non-numeric value fails only there.
     */
    private String investigationExpectedPatients;
    private String investigationMaxPatients;
    private String investigationActualPatients;
    /**
     * Begin and end times are kept as given, with no parsing and no check that the end follows the
     * begin.
     */
    private String investigationBeginTime;
    private String investigationEndTime;
    private String investigationComment;
    /**
     * status is a String, and the values it may take are not fixed here.
     */
    private String status;
    /**
     * createTime and modifyTime are Strings; nothing here updates them when other fields change.
     */
    private String createTime;
    private String modifyTime;
    private String collectionName;
    /**
     * investigationValidateDefine and investigationValidateUnits are stored side by side but are
     * not tied, so setting one leaves the other as it was.
     */
    private String investigationValidateDefine;
    private String investigationValidateUnits;
    /**
     * userId is an int here, while OperationUserBean keeps its userId as a String, so comparing
     * the two needs a conversion.
     */
    private int userId;
    private String userName;
    /**
     * investigationGroupId is an int and investigationGroupType a String, and nothing links a type
     * to an id.
     */
    private int investigationGroupId;
    private String investigationGroupType;
    /**
     * The Str fields are separate from investigationBeginTime and investigationEndTime; no setter
     * fills one from the other, so the two can differ.
     */
    private  String investigationBeginTimeStr;
    private  String investigationEndTimeStr;
    /**
     * noticeRequired is a String, not a boolean, so callers must compare its text, while
     * noticeType is an int that defaults to 0.
     */
    private String investigationNotice;
    private String noticeRequired;
    private int noticeType;
    public int getInvestigationId() {
        return investigationId;
    }

    /**
     * Setters store the value as given and return nothing, so they cannot be chained.
     */
    public void setInvestigationId(int investigationId) {
        this.investigationId = investigationId;
    }

    public String getInvestigationName() {
        return investigationName;
    }

    public void setInvestigationName(String investigationName) {
        this.investigationName = investigationName;
    }

    public String getInvestigationPlanno() {
        return investigationPlanno;
    }

    public void setInvestigationPlanno(String investigationPlanno) {
        this.investigationPlanno = investigationPlanno;
    }

    public String getInvestigationAbbreviation() {
        return investigationAbbreviation;
    }

    public void setInvestigationAbbreviation(String investigationAbbreviation) {
        this.investigationAbbreviation = investigationAbbreviation;
    }

    public String getInvestigationExpectedPatients() {
        return investigationExpectedPatients;
    }

    public void setInvestigationExpectedPatients(String investigationExpectedPatients) {
        this.investigationExpectedPatients = investigationExpectedPatients;
    }

    public String getInvestigationMaxPatients() {
        return investigationMaxPatients;
    }

    public void setInvestigationMaxPatients(String investigationMaxPatients) {
        this.investigationMaxPatients = investigationMaxPatients;
    }

    public String getInvestigationActualPatients() {
        return investigationActualPatients;
    }

    public void setInvestigationActualPatients(String investigationActualPatients) {
        this.investigationActualPatients = investigationActualPatients;
    }

    public String getInvestigationBeginTime() {
        return investigationBeginTime;
    }

    public void setInvestigationBeginTime(String investigationBeginTime) {
        this.investigationBeginTime = investigationBeginTime;
    }

    public String getInvestigationEndTime() {
        return investigationEndTime;
    }

    public void setInvestigationEndTime(String investigationEndTime) {
        this.investigationEndTime = investigationEndTime;
    }

    public String getInvestigationComment() {
        return investigationComment;
    }

    public void setInvestigationComment(String investigationComment) {
        this.investigationComment = investigationComment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getInvestigationValidateDefine() {
        return investigationValidateDefine;
    }

    public void setInvestigationValidateDefine(String investigationValidateDefine) {
        this.investigationValidateDefine = investigationValidateDefine;
    }

    public String getInvestigationValidateUnits() {
        return investigationValidateUnits;
    }

    public void setInvestigationValidateUnits(String investigationValidateUnits) {
        this.investigationValidateUnits = investigationValidateUnits;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getInvestigationGroupId() {
        return investigationGroupId;
    }

    public void setInvestigationGroupId(int investigationGroupId) {
        this.investigationGroupId = investigationGroupId;
    }

    public String getInvestigationGroupType() {
        return investigationGroupType;
    }

    public void setInvestigationGroupType(String investigationGroupType) {
        this.investigationGroupType = investigationGroupType;
    }

    public String getInvestigationBeginTimeStr() {
        return investigationBeginTimeStr;
    }

    public void setInvestigationBeginTimeStr(String investigationBeginTimeStr) {
        this.investigationBeginTimeStr = investigationBeginTimeStr;
    }

    public String getInvestigationEndTimeStr() {
        return investigationEndTimeStr;
    }

    public void setInvestigationEndTimeStr(String investigationEndTimeStr) {
        this.investigationEndTimeStr = investigationEndTimeStr;
    }

    public String getInvestigationNotice() {
        return investigationNotice;
    }

    public void setInvestigationNotice(String investigationNotice) {
        this.investigationNotice = investigationNotice;
    }

    public String getNoticeRequired() {
        return noticeRequired;
    }

    public void setNoticeRequired(String noticeRequired) {
        this.noticeRequired = noticeRequired;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
}
