/*
 * Turns device pedometer and heart-rate messages, and sleep records saved in the ObjectBox store,
 * into RecordEntity rows tagged "mrwear". Heart-rate, sleep and step rows are stamped with the
 * current time, while converted stored records keep their own time. doSyn calls doPrepare, which
 * calls dealSleepData. That loads every SleepRecordEntity, fills in missing times, and converts
 * statuses 12 and 13 through getSleepDeepEntity and getSleepLightEntity. It then saves the new
 * rows and removes the records it read. Kinds with no mapping return null, so callers must check
 * the result.
 */
package com.ixtanex.app.module.device.deviceInterface.wellania;

import android.text.TextUtils;

import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.deviceInterface.IDataAdapter;
import com.ixtanex.app.module.device.model.SleepWrapperModel;
import com.ixtanex.app.module.device.po.RecordEntity;
import com.ixtanex.app.module.device.po.SleepRecordEntity;
import com.wellania.ecgpatch.acc.pedo_msg;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import zilla.libcore.Zilla;

/**
 * Maps Wellania wearable readings into RecordEntity rows tagged with device type "mrwear".
 */
public class WellaniaDataAdapter implements IDataAdapter {

    public final static String DATA_SOURCE = "device";
    public final static String PERSISTENCE_DEVICE = "device";
    /**
     * Written as the device type on every entity this adapter builds.
     */
    public final static String TYPE_MR = "mrwear";


    @Override
    public RecordEntity getHeartrate(Object o) {
        RecordEntity entity = new RecordEntity();
        entity.setFactor_name("heart_rate");
        entity.setDivice_type(TYPE_MR);
        // o.toString() must parse as an int, or parseInt throws NumberFormatException. The stored
        // value is the label, not the number: 6 becomes "房颤".
        String type = transformHrValueType(Integer.parseInt(o.toString()));
        entity.setFactor_value(type);
        entity.setRecord_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        return entity;
    }

    /**
     * Returns null, like getWeight, getBMI, getLBM, getBFP, getSleepAwakeEntity, getWalkRunning
     * and getCalorie.
     */
    @Override
    public RecordEntity getHeight(Object o) {
        return null;
    }

    @Override
    public RecordEntity getWeight(Object o) {
        return null;
    }

    @Override
    public RecordEntity getBMI(Object o) {
        return null;
    }

    @Override
    public RecordEntity getLBM(Object o) {
        return null;
    }

    @Override
    public RecordEntity getBFP(Object o) {
        return null;
    }

    @Override
    public RecordEntity getSleepEntity(Object o) {
        RecordEntity entity = new RecordEntity();
        // o must be a pedo_msg, or the cast throws ClassCastException.
        pedo_msg record = (pedo_msg) o;
        entity.setFactor_name("sleep");
        entity.setDivice_type(TYPE_MR);
        // The value comes from s_slp when status equals 144, and from d_slp for any other status.
        if(record.status == 144){
            entity.setFactor_value(String.valueOf(record.s_slp));
        }else{
            entity.setFactor_value(String.valueOf(record.d_slp));
        }
        entity.setRecord_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        return entity;
    }

    @Override
    public RecordEntity getSleepAwakeEntity(Object o) {
        return null;
    }



    @Override
    public RecordEntity getSleepLightEntity(Object o) {
        RecordEntity entity = new RecordEntity();
        // Expects a SleepWrapperModel, unlike getSleepDeepEntity, so dealSleepData wraps its
        // SleepRecordEntity items in one.
        SleepWrapperModel record = (SleepWrapperModel) o;
        entity.setFactor_name("s_sleep");
        entity.setDivice_type(TYPE_MR);
        entity.setFactor_value("1");
        entity.setRecord_time(record.getTime());
        return entity;
    }

    @Override
    public RecordEntity getSleepDeepEntity(Object o) {
        RecordEntity entity = new RecordEntity();
        SleepRecordEntity record = (SleepRecordEntity) o;
        entity.setFactor_name("d_sleep");
        entity.setDivice_type(TYPE_MR);
        entity.setFactor_value("1");
        // Uses the stored record's own time rather than now. The value is always the constant "1",
        // so each row stands for one stored record at that time.
        entity.setRecord_time(record.getDateTime());
        return entity;
    }

    @Override
    public RecordEntity getStep(Object o) {
        RecordEntity entity = new RecordEntity();
        pedo_msg msg = (pedo_msg) o;
        entity.setFactor_name("steps");
        entity.setDivice_type(TYPE_MR);
        // Walking and running counts are summed, so nwalk 120 and nrun 30 store "150".
        entity.setFactor_value(String.valueOf(msg.nwalk+msg.nrun));
        entity.setRecord_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        // Only this builder copies a status onto the entity.
        entity.setStatus(msg.status);
        return entity;
    }



    @Override
    public RecordEntity getWalkRunning(Object o) {
        return null;
    }

    @Override
    public RecordEntity getDefaultEntity(Object o) {
        // Sets just the time and device type, so the caller fills in the factor name and value.
        RecordEntity entity = new RecordEntity();
        entity.setRecord_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        entity.setDivice_type(TYPE_MR);
        return entity;
    }

    @Override
    public RecordEntity getCalorie(Object o) {
        return null;
    }

    @Override
    public void doSyn() {
        // Runs on the caller's thread and does database reads and writes there.
        doPrepare();
    }

    private void doPrepare(){
        dealSleepData();
    }

    /**
     * 处理睡眠相关数据
     */
    private void dealSleepData() {
        List<RecordEntity> tempList = new ArrayList<>();
        // Zilla.APP must be a ZillaApplication for this cast to succeed.
        Box<SleepRecordEntity> sleepRecordEntityBox = ((ZillaApplication)(Zilla.APP)).getBoxStore().boxFor(SleepRecordEntity.class);
        // Gap filling below depends on the order in which getAll returns the records.
        List<SleepRecordEntity> sleepRecordEntityList = sleepRecordEntityBox.getAll();
        DateTime lastTime = null;
        for(int i = 0,l = sleepRecordEntityList.size(); i < l ;i++){
            SleepRecordEntity entity = sleepRecordEntityList.get(i);
            // A record missing its time takes the time before it plus one second (the format keeps
            // no milliseconds); records before the first timed one stay untimed and are skipped below.
            if(TextUtils.isEmpty(entity.getDateTime())){
                if(lastTime != null){
                    // For example, "10:00:00" followed by two empty times gives "10:00:01" and
                    // then "10:00:02".
                    lastTime = lastTime.plusSeconds(1);
                    entity.setDateTime(lastTime.toString("yyyy-MM-dd HH:mm:ss"));
                }
            }else{
                // A present time must match this exact pattern, or Joda throws
                // IllegalArgumentException and nothing is saved or removed.
                lastTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(entity.getDateTime());
            }


            if(!TextUtils.isEmpty(entity.getDateTime())){
                // 12: deep sleep, 13: light sleep
                if(entity.getStatus() == 12){
                    tempList.add(getSleepDeepEntity(entity));
                }else if(entity.getStatus() == 13){
                    // Of this wrapper, getSleepLightEntity reads only the time.
                    tempList.add(getSleepLightEntity(new SleepWrapperModel((byte) 13, entity.getDateTime(), "1")));
                }
            }

        }
        Box<RecordEntity> healthEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(RecordEntity.class);
        // The stored sleep records are removed once converted, so a later sync converts only new ones.
        healthEntityBox.put(tempList);
        // Removes the whole list read at the start, including records with other statuses and
        // untimed records that produced no row.
        sleepRecordEntityBox.remove(sleepRecordEntityList);
    }

    /**
     * 将心率状态码转换位指定文字
     * @param hrValueType
     */
    private String transformHrValueType(int hrValueType) {
        // This default label is returned for any code outside 0 to 10, for example 11 or -1.
        String type = "正常心搏";
        switch (hrValueType) {
            case 0:
                type = "噪声";
                break;
            case 1:
                type = "极度心动过缓";
                break;
            case 2:
                type = "极度心动过速";
                break;
            case 3:
                type = "心脏暂停";
                break;
            case 4:
                type = "室上性心动过缓";
                break;
            case 5:
                type = "室上性心动过速";
                break;
            case 6:
                type = "房颤";
                break;
            case 7:
                type = "室速";
                break;
            case 8:
                type = "室颤/室速";
                break;
            case 9:
                type = "停搏";
                break;
            case 10:
                type = "其他心律失常";
                break;
        }
        return type;
    }
}
