/*
 * Handles a scheduled trigger by storing a new sleep record with status 0, dropping the cached
 * last sleep result and posting a sleep status event.
 */
package com.ixtanex.app.module.task;

import android.os.Handler;
import android.os.Message;

import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.event.SleepStatusEvent;
import com.ixtanex.app.module.device.po.RecordEntity;

import io.objectbox.Box;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.util.BusProvider;
import zilla.libcore.util.Util;

public class SleepTaskHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        System.out.println(msg.getData());
        Util.toastMsg("触发事件 ");
        // The box is looked up on each message; Zilla.APP must be the app's ZillaApplication, or
        // the cast throws.
        Box<RecordEntity> recordEntityBox= ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(RecordEntity.class);
        RecordEntity curEntity=new RecordEntity();//保存当前状态
        curEntity.setStatus(0);
        curEntity.setFactor_name("sleep");
        recordEntityBox.put(curEntity);
        // The cache is cleared after the put and before the post, so the cached value is already
        // gone when subscribers get the event.
        PersistenceManager.clearKeyCache("lastSleepResult");
        BusProvider.getInstance().post(new SleepStatusEvent());
        super.handleMessage(msg);
    }
}
