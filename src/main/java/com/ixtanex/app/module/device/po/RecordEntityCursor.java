/*
 * Writes RecordEntity objects through the ObjectBox cursor handle it wraps. put() reads each field
 * through the getters and pushes the values in two native collect calls, then writes the returned
 * id onto the entity. The property ids it passes are read once from RecordEntity_. The nested
 * Factory builds a cursor for each transaction.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class RecordEntityCursor extends Cursor<RecordEntity> {
    private static final RecordEntity_.RecordEntityIdGetter ID_GETTER = RecordEntity_.__ID_GETTER;

    /**
     * These ids come from the RecordEntity_ property constants, so they match the model in
     * MyObjectBox; for example, status is 6.
     */
    private static final int __ID_divice_type = RecordEntity_.divice_type.id;
    private static final int __ID_factor_name = RecordEntity_.factor_name.id;
    private static final int __ID_record_time = RecordEntity_.record_time.id;
    private static final int __ID_factor_value = RecordEntity_.factor_value.id;
    private static final int __ID_status = RecordEntity_.status.id;
    private static final int __ID_synchroinzedStatus = RecordEntity_.synchroinzedStatus.id;

    public RecordEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecordEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(RecordEntity entity) {
        String divice_type = entity.getDivice_type();
        // A slot id of 0 tells the collect call to skip that value, so a null string is left
        // unwritten.
        int __id1 = divice_type != null ? __ID_divice_type : 0;
        String factor_name = entity.getFactor_name();
        int __id2 = factor_name != null ? __ID_factor_name : 0;
        String record_time = entity.getRecord_time();
        int __id3 = record_time != null ? __ID_record_time : 0;
        String factor_value = entity.getFactor_value();
        int __id4 = factor_value != null ? __ID_factor_value : 0;
        // Five strings are more than the second call holds. The first four go here with id 0 and
        // PUT_FLAG_FIRST, and the call below completes the same object.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST, __id1, divice_type, __id2, factor_name, __id3, record_time, __id4, factor_value);

        String synchroinzedStatus = entity.getSynchroinzedStatus();
        int __id7 = synchroinzedStatus != null ? __ID_synchroinzedStatus : 0;

        // This call carries the real id and PUT_FLAG_COMPLETE, which finishes the put. Status
        // always goes with its id, so 0 is written when it was never set. The unused slots pass id
        // 0.
        long __assignedId = collect313311(cursor, entity.getId(), Cursor.PUT_FLAG_COMPLETE,
                __id7, synchroinzedStatus, 0, null, 0, null, 0, null,
                __ID_status, entity.getStatus(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // An entity that came in with id 0 has been given a new id at this point, so the object
        // now points at its own row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<RecordEntity> {
        @Override
        public Cursor<RecordEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RecordEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
