/*
 * An ObjectBox entity that stores the last total step count and last sync time under a long ID.
 * Its fields are public, and ClingLastDataEntityCursor reads and writes them directly instead of
 * using the getters.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ClingLastDataEntity {

    /**
     * A value of 0 means the entity has not been stored yet; the cursor writes the assigned ID
     * into this field after put.
     */
    @Id
    public long id;

    //总步数
    public int lastTotalSteps;



    //最近一次同步时间
    public long lastSyncTime;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLastTotalSteps() {
        return lastTotalSteps;
    }

    public void setLastTotalSteps(int lastTotalSteps) {
        this.lastTotalSteps = lastTotalSteps;
    }


    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
