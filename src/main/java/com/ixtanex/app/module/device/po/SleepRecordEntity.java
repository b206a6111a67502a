/*
 * Stores one sleep sample of the patch as an ObjectBox entity: when it was taken and its status
 * code.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 贴片的睡眠记录, status 12为深睡, 13为浅睡
 */
@Entity
public class SleepRecordEntity {
    @Id
    private long id;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String dateTime;
    /**
     * A long, even though the documented codes are small, so it compares directly with int
     * literals.
     */
    private long status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
