/*
 * Stores one record waiting for upload as an ObjectBox entity: a factor's name, type and unit, its
 * time span and its value, all as strings. isInvalid decides whether the record is complete enough
 * to send, and toString gives a one-line form of it.
 */
package com.ixtanex.app.module.device.po;

import android.text.TextUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 待上传的业务数据(data/AddData.do的一条record)
 */
@Entity
public class BusinessEntity {
    /**
     * ObjectBox assigns a new id when an entity with id 0 is put, and replaces the stored row when
     * the id is already set.
     */
    @Id
    private long id;
    private String recordId;
    private String factor_name;
    private String factor_type;
    private String factor_unit;
    private String start_time;
    private String end_time;
    private String factor_value;

    /**
     * 没有开始时间, 结束时间或值的记录还不完整, 不上传
     */
    public boolean isInvalid() {
        // TextUtils.isEmpty treats null and zero-length text alike. Type and unit are not checked,
        // so a record without a unit still counts as valid.
        return TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time) || TextUtils.isEmpty(factor_value);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFactor_name() {
        return factor_name;
    }

    public void setFactor_name(String factor_name) {
        this.factor_name = factor_name;
    }

    public String getFactor_type() {
        return factor_type;
    }

    public void setFactor_type(String factor_type) {
        this.factor_type = factor_type;
    }

    public String getFactor_unit() {
        return factor_unit;
    }

    public void setFactor_unit(String factor_unit) {
        this.factor_unit = factor_unit;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFactor_value() {
        return factor_value;
    }

    public void setFactor_value(String factor_value) {
        this.factor_value = factor_value;
    }

    @Override
    public String toString() {
        // Null fields print as "null", so a record without a unit ends in " null".
        return factor_name + " " + start_time + " ~ " + end_time + " " + factor_value + " " + factor_unit;
    }
}
