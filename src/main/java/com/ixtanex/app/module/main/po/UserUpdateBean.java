/*
 * Serializable holder for an update-check reply, filled in by AboutActivity from the JSON keys
 * that share the field names; crateUIData there reads the version, download URL and log back out.
 */
package com.ixtanex.app.module.main.po;

import java.io.Serializable;

public class UserUpdateBean implements Serializable {
    /**
     * Field names keep the reply's snake_case keys while the accessors use camelCase.
     * AboutActivity fills the strings with optString, so a missing key gives an empty string, not
     * null.
     */
    private String update;
    private String new_version;
    private String apk_file_url;
    private String update_log;
    private String target_size;
    /**
     * Defaults to false; AboutActivity fills it with optBoolean, which also gives false when the
     * key is missing.
     */
    private boolean constraint;
    private String new_md5;


    public UserUpdateBean(){

    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getNewVersion() {
        return new_version;
    }

    public void setNewVersion(String new_version) {
        this.new_version = new_version;
    }

    public String getApkFileUrl() {
        return apk_file_url;
    }

    public void setApkFileUrl(String apk_file_url) {
        this.apk_file_url = apk_file_url;
    }

    public String getUpdateLog() {
        return update_log;
    }

    public void setUpdateLog(String update_log) {
        this.update_log = update_log;
    }

    public String getTargetSize() {
        return target_size;
    }

    public void setTargetSize(String target_size) {
        this.target_size = target_size;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public String getNewMd5() {
        return new_md5;
    }

    public void setNewMd5(String new_md5) {
        this.new_md5 = new_md5;
    }
}
