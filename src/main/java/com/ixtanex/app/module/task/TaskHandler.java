/*
 * Resets step and heart-rate state when a message arrives. It stores a step record with status 0
 * and posts a step status event. It then stores a heart-rate record whose value is INVALID and
 * posts a heart-rate event. Every message adds two new records to the store.
 */
package com.ixtanex.app.module.task;

import android.os.Handler;
import android.os.Message;

import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.event.HREvent;
import com.ixtanex.app.module.device.event.StepStatusEvent;
import com.ixtanex.app.module.device.po.RecordEntity;

import io.objectbox.Box;

import zilla.libcore.Zilla;
import zilla.libcore.util.BusProvider;

public class TaskHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        Box<RecordEntity> recordEntityBox= ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(RecordEntity.class);

        RecordEntity stepEntitySwtich=new RecordEntity();//保存当前状态
        stepEntitySwtich.setStatus(0);
        stepEntitySwtich.setFactor_name("steps");
        // The step record is stored before its event is posted, so it already exists when
        // subscribers are notified.
        recordEntityBox.put(stepEntitySwtich);

        BusProvider.getInstance().post(new StepStatusEvent());

        RecordEntity hrEntitySwtich=new RecordEntity();//保存当前状态
        // No status is set on the heart-rate record; the INVALID value marks it as reset instead.
        hrEntitySwtich.setFactor_value("INVALID");
        hrEntitySwtich.setFactor_name("heart_rate");
        recordEntityBox.put(hrEntitySwtich);

        BusProvider.getInstance().post(new HREvent());

        super.handleMessage(msg);
    }
}
