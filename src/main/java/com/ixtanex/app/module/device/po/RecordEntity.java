/*
 * Holds one health record that ObjectBox stores as RecordEntity: a device type, a factor name, the
 * time it happened and its value, all as strings. It also holds an upload status int and a sync
 * status string that starts as NOTSYNCHROINZED. The copy constructor duplicates every field, the
 * id included. RecordEntityCursor reads the fields through the getters when it stores the record.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

/**
 * 记录数据表
 */

@Entity
public class RecordEntity implements Serializable {
    public final static String STEP_FACTOR = "steps";
    public final static String HEART_RATE_FACTOR = "heart_rate";
    public final static String SLEEP_FACTOR = "sleep";

    public final static String HR_INVALID_VALUE = "INVALID";//非有效的心率值

    /**
     * The two sync states are saved as these exact strings in synchroinzedStatus, so a check
     * against a stored row must use the same spelling.
     */
    public final static String SYNCHROINZED = "SYNCHROINZED";
    public final static String NOTSYNCHROINZED = "NOTSYNCHROINZED";

    /**
     * Zero means the record is not stored yet. The cursor's put writes the assigned id back here,
     * so a later put of the same object updates its row.
     */
    @Id
    private long id;
    private String divice_type;//设备类别：cling;braclet
    private String factor_name;//健康要素名称
    private String record_time;//健康要素发生时间
    private String factor_value;//健康要素值
    /**
     * Stored as a non-null int, so a record that was never given a status is saved as 0.
     */
    private int status;//上传服务器状态

    /**
     * Because of this default, a newly built record counts as not synchronized until it is set
     * otherwise.
     */
    private String synchroinzedStatus = NOTSYNCHROINZED;//同步状态

    public RecordEntity() {

    }

    /**
     * Since the id is copied too, putting the copy overwrites the source's row instead of adding a
     * new one; set its id to 0 first to store it as a new record.
     */
    public RecordEntity(RecordEntity recordEntity) {
        this.record_time = recordEntity.getRecord_time();
        this.factor_value = recordEntity.getFactor_value();
        this.status = recordEntity.getStatus();
        this.divice_type = recordEntity.getDivice_type();
        this.factor_name = recordEntity.getFactor_name();
        this.id = recordEntity.getId();
        this.synchroinzedStatus = recordEntity.getSynchroinzedStatus();
    }

    public String getSynchroinzedStatus() {
        return synchroinzedStatus;
    }

    public void setSynchroinzedStatus(String synchroinzedStatus) {
        this.synchroinzedStatus = synchroinzedStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFactor_name() {
        return factor_name;
    }

    public void setFactor_name(String factor_name) {
        this.factor_name = factor_name;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getFactor_value() {
        return factor_value;
    }

    public void setFactor_value(String factor_value) {
        this.factor_value = factor_value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDivice_type() {
        return divice_type;
    }

    public void setDivice_type(String divice_type) {
        this.divice_type = divice_type;
    }

    @Override
    public String toString() {
        return "RecordEntity{" +
                "id=" + id +
                ", divice_type='" + divice_type + '\'' +
                ", factor_name='" + factor_name + '\'' +
                ", record_time='" + record_time + '\'' +
                ", factor_value='" + factor_value + '\'' +
                ", status=" + status +
                ", sychroinzedStatus=" + synchroinzedStatus +
                "'}";
    }

}
