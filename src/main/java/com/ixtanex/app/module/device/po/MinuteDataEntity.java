/*
 * One minute of readings from a wearable, in a form ObjectBox can store. A record holds a time
 * label and an end-time label as strings, together with distance, sleep seconds and state,
 * calories, skin temperature, heart rate, wear and skin-contact flags. It also holds a free factor
 * name/value pair and a flag saying whether the step value can be used. Most fields are public,
 * and MinuteDataEntityCursor.put reads them directly. factor_name and factor_value are private, so
 * the cursor reads those two through their getters.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class MinuteDataEntity implements Serializable {
    /*****手环类型*****/
    public static final String TYPE_WRIST_STRAP = "clingband";

    /**
     * 0 until MinuteDataEntityCursor.put stores the record and assigns the key it returns.
     */
    @Id
    public long id;
    /**
     * 指标发生的时间标识
     */
    public String minuteTime;
    /**
     * 开始的统计的截止时间
     */
    public String endTime;
    /**-----------------------------------步数------------------------------------
     */
    public int distance;
    /*------------------------------------睡眠--------------------------------*/
    public int sleepSecond;

    public int sleepState; //0-深睡，1-浅睡，2-清醒
    /*------------------------------------卡路里--------------------------------*/

    public int calories;
    /*------------------------------------皮肤温度--------------------------------*/

    public double skinTemperature;
    /*------------------------------------心率--------------------------------*/
    public int heartRate;
    /*------------------------------------是否佩戴--------------------------------*/
    /**
     * IsWear (int)  ex:  0 未佩戴   1：佩戴
     */
    public int isWear;
    /*------------------------------------皮肤接触--------------------------------*/
    /**
     * Skin_touch(int)  ex:0 未接触 > 0 皮肤接触
     */
    public int skin_touch;


    /**
     * Private, unlike the measurement fields, so the cursor goes through getFactor_name and
     * getFactor_value; making either field public would not change how it is stored.
     */
    private String factor_name;
    private String factor_value;
    /*---------------------------------------------------------------*/
    /**
     * 步数是否可用
     */
    public boolean stepUsable;

    public String getFactor_name() {
        return factor_name;
    }

    public void setFactor_name(String factor_name) {
        this.factor_name = factor_name;
    }

    public String getFactor_value() {
        return factor_value;
    }

    public void setFactor_value(String factor_value) {
        this.factor_value = factor_value;
    }

    public boolean isStepUsable() {
        return stepUsable;
    }

    public void setStepUsable(boolean stepUsable) {
        this.stepUsable = stepUsable;
    }

    public String getMinuteTime() {
        return minuteTime;
    }

    public void setMinuteTime(String minuteTime) {
        this.minuteTime = minuteTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSleepSecond() {
        return sleepSecond;
    }

    public void setSleepSecond(int sleepSecond) {
        this.sleepSecond = sleepSecond;
    }

    public int getSleepState() {
        return sleepState;
    }

    public void setSleepState(int sleepState) {
        this.sleepState = sleepState;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public double getSkinTemperature() {
        return skinTemperature;
    }

    public void setSkinTemperature(double skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getIsWear() {
        return isWear;
    }

    public void setIsWear(int isWear) {
        this.isWear = isWear;
    }

    public int getSkin_touch() {
        return skin_touch;
    }

    public void setSkin_touch(int skin_touch) {
        this.skin_touch = skin_touch;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The no-argument form ObjectBox uses to rebuild records when reading.
     */
    public MinuteDataEntity() {

    }

    /**
     * Copies only endTime, minuteTime, the factor pair, stepUsable and id. distance, sleep,
     * calories, skinTemperature, heartRate, isWear and skin_touch stay at 0. Since the id is kept,
     * putting the copy targets the same stored key as the source.
     */
    public MinuteDataEntity(MinuteDataEntity minuteData) {
        this.endTime = minuteData.getEndTime();
        this.minuteTime = minuteData.getMinuteTime();
        this.factor_value = minuteData.getFactor_value();
        this.stepUsable = minuteData.isStepUsable();
        this.factor_name = minuteData.getFactor_name();
        this.id = minuteData.getId();
    }
    @Override
    public String toString() {
        // No separator comes between minuteTime and "end Time:" or between endTime and
        // "factor_name:". %3s and %3d pad to width three, so distance 7 prints as "  7". %2.1f
        // keeps one decimal, so skinTemperature 5 prints as "5.0".
        return "Minute Data: " +
                minuteTime +
                "end Time: " +
                endTime +
                String.format("factor_name:%3s,", factor_name) +
                String.format("factor_value:%3s,", factor_value) +
                String.format("stepUsable:%3b,", stepUsable) +
                String.format("distance:%3d,", distance) +
                String.format("sleepSecond:%2d,", sleepSecond) +
                String.format("sleepState:%d,", sleepState) +
                String.format("calories:%3d,", calories) +
                String.format("skinTemperature:%2.1f,", skinTemperature) +
                String.format("heartRate:%3d,", heartRate) +
                String.format("isWear:%d,", isWear) +
                String.format("skin_touch:%d,", skin_touch);
    }
}
