/*
 * Converts one raw reading, passed as Object, into a RecordEntity for each kind of measurement.
 * Each implementation casts the argument to the type it expects, and may return null for kinds it
 * does not map.
 */
package com.ixtanex.app.module.device.deviceInterface;

import com.ixtanex.app.module.device.po.RecordEntity;

public interface IDataAdapter {
    public RecordEntity getHeartrate(Object o);
    public RecordEntity getHeight(Object o);

    public RecordEntity getWeight(Object o);

    public RecordEntity getBMI(Object o);

    public RecordEntity getLBM(Object o);

    public RecordEntity getBFP(Object o);

    public RecordEntity getSleepEntity(Object o);

    public RecordEntity getSleepAwakeEntity(Object o);

    public RecordEntity getSleepLightEntity(Object o);

    public RecordEntity getSleepDeepEntity(Object o);

    public RecordEntity getStep(Object o);

    public RecordEntity getWalkRunning(Object o);

    public RecordEntity getDefaultEntity(Object o);

    public RecordEntity getCalorie(Object o);


    /**
     * Takes no input and returns nothing, so an implementation reads and stores its own data here.
     */
    public void doSyn();

}
