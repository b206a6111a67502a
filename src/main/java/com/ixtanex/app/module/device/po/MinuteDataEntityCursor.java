/*
 * Writes MinuteDataEntity objects into the ObjectBox store, spreading one object over three
 * collect calls. The first call carries the four strings and opens the put with flag 1. The second
 * carries flag 0 and the six int readings plus skin temperature. The third carries skin contact
 * and stepUsable, closes the put with flag 2, and returns the key. The key is written back into
 * entity.id, so the next put of that object updates it. The nested Factory builds a cursor for a
 * transaction on request.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * MinuteDataEntity实体的游标类.
 */
public final class MinuteDataEntityCursor extends Cursor<MinuteDataEntity> {
    private static final MinuteDataEntity_.MinuteDataEntityIdGetter ID_GETTER = MinuteDataEntity_.__ID_GETTER;

    /**
     * Cached model ids from MinuteDataEntity_; minuteTime and endTime resolve to 15 and 16 there,
     * not to their indices 1 and 2.
     */
    private static final int __ID_minuteTime = MinuteDataEntity_.minuteTime.id;
    private static final int __ID_endTime = MinuteDataEntity_.endTime.id;
    private static final int __ID_distance = MinuteDataEntity_.distance.id;
    private static final int __ID_sleepSecond = MinuteDataEntity_.sleepSecond.id;
    private static final int __ID_sleepState = MinuteDataEntity_.sleepState.id;
    private static final int __ID_calories = MinuteDataEntity_.calories.id;
    private static final int __ID_skinTemperature = MinuteDataEntity_.skinTemperature.id;
    private static final int __ID_heartRate = MinuteDataEntity_.heartRate.id;
    private static final int __ID_isWear = MinuteDataEntity_.isWear.id;
    private static final int __ID_skin_touch = MinuteDataEntity_.skin_touch.id;
    private static final int __ID_stepUsable = MinuteDataEntity_.stepUsable.id;
    private static final int __ID_factor_name = MinuteDataEntity_.factor_name.id;
    private static final int __ID_factor_value = MinuteDataEntity_.factor_value.id;

    public MinuteDataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MinuteDataEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MinuteDataEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MinuteDataEntity entity) {
        String minuteTime = entity.minuteTime;
        // 0 as the property id leaves the slot empty, so a null minuteTime is not written.
        int __id2 = minuteTime != null ? __ID_minuteTime : 0;
        String endTime = entity.endTime;
        int __id3 = endTime != null ? __ID_endTime : 0;
        String factor_name = entity.getFactor_name();
        int __id12 = factor_name != null ? __ID_factor_name : 0;
        String factor_value = entity.getFactor_value();
        int __id13 = factor_value != null ? __ID_factor_value : 0;

        // Opening call: flag 1, key 0, all four string slots used by minuteTime, endTime,
        // factor_name and factor_value.
        collect400000(
                this.cursor, 0, 1,
                __id2, minuteTime, __id3, endTime, __id12, factor_name, __id13, factor_value);


        // Middle call with flag 0 and key 0; its string and byte-array slots are empty. distance,
        // sleepSecond and sleepState take the three long slots, and calories, heartRate and isWear
        // the three int slots. The float slot is empty, and skinTemperature takes the double slot.
        collect313311(
                this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_distance, entity.distance, __ID_sleepSecond, entity.sleepSecond, __ID_sleepState, entity.sleepState, __ID_calories, entity.calories, __ID_heartRate, entity.heartRate, __ID_isWear, entity.isWear,
                0, 0.0f, __ID_skinTemperature, entity.skinTemperature);

        // Closing call (flag 2) with the entity's id; its four long slots hold skin_touch and
        // stepUsable, with the last two unused. A stepUsable of true is stored as 1 and false as
        // 0, and an id of 0 makes the store assign a new key.
        long insertedId = collect004000(
                this.cursor, entity.id, 2,
                __ID_skin_touch, entity.skin_touch, __ID_stepUsable, entity.stepUsable ? 1 : 0, 0, 0, 0, 0);
        // Writing the key back lets a later put of the same object replace its record.
        entity.id = insertedId;
        return insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<MinuteDataEntity> {
        @Override
        public Cursor<MinuteDataEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MinuteDataEntityCursor(tx, cursor, boxStore);
        }
    }
}
