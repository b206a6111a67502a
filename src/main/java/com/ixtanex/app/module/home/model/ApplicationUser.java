/*
 * Plain bean linking a user id to a project id and to that project's data, with a getter and
 * setter for each field.
 */
package com.ixtanex.app.module.home.model;

/**
 * A project of a user: applicationList holds the one project, despite its name.
 */
public class ApplicationUser {
    private int applicationId;
    private String userId;
    private Application applicationList;

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Application getApplicationList() {
        return applicationList;
    }

    public void setApplicationList(Application applicationList) {
        this.applicationList = applicationList;
    }
}
