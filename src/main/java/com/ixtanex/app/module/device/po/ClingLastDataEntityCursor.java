/*
 * Saves ClingLastDataEntity objects to ObjectBox. The Factory lets ObjectBox create this cursor
 * for a transaction, and put sends the long sync time and int step count in one call, then stores
 * the returned ID on the entity.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ClingLastDataEntityCursor extends Cursor<ClingLastDataEntity> {
    @Internal
    static final class Factory implements CursorFactory<ClingLastDataEntity> {
        public Cursor<ClingLastDataEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ClingLastDataEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final ClingLastDataEntity_.ClingLastDataEntityIdGetter ID_GETTER = ClingLastDataEntity_.__ID_GETTER;


    private final static int __ID_lastTotalSteps = ClingLastDataEntity_.lastTotalSteps.id;
    private final static int __ID_lastSyncTime = ClingLastDataEntity_.lastSyncTime.id;

    public ClingLastDataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClingLastDataEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClingLastDataEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ClingLastDataEntity entity) {

        // The fields are read directly rather than through getters. The long and the int share one
        // call, with FIRST and COMPLETE combined, and the spare slots are 0,0.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_FIRST|PUT_FLAG_COMPLETE, __ID_lastSyncTime, entity.lastSyncTime, __ID_lastTotalSteps, entity.lastTotalSteps, 0,0, 0,0);

        // Setting the public id field means the next put of this object updates its record.
        entity.id = __assignedId;
        return __assignedId;
    }
}
