/*
 * Writes SleepRecordEntity objects through an ObjectBox cursor. put() sends the dateTime string
 * and the status number in one collect call and writes the returned id back onto the entity. The
 * nested Factory builds one cursor per transaction handle.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SleepRecordEntityCursor extends Cursor<SleepRecordEntity> {
    private static final SleepRecordEntity_.SleepRecordEntityIdGetter ID_GETTER = SleepRecordEntity_.__ID_GETTER;

    private static final int __ID_dateTime = SleepRecordEntity_.dateTime.id;

    private static final int __ID_status = SleepRecordEntity_.status.id;

    public SleepRecordEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SleepRecordEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SleepRecordEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SleepRecordEntity entity) {
        String dateTime = entity.getDateTime();
        // When dateTime is null the slot id is 0, so the value is skipped and no string is stored.
        int __id1 = dateTime != null ? __ID_dateTime : 0;

        // With only one string and one number, everything fits in one call. That call both starts
        // and completes the put, using PUT_FLAG_COMPLETE and the entity's id, and it always writes
        // status.
        long __assignedId = collect313311(cursor, entity.getId(), Cursor.PUT_FLAG_COMPLETE,
                __id1, dateTime, 0, null, 0, null, 0, null,
                __ID_status, entity.getStatus(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<SleepRecordEntity> {
        @Override
        public Cursor<SleepRecordEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SleepRecordEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
