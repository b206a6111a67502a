/*
 * Saves ClingAccountEntity objects to ObjectBox. The Factory lets ObjectBox create this cursor for
 * a transaction, and put writes the single boolean field and returns the record ID.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ClingAccountEntityCursor extends Cursor<ClingAccountEntity> {
    @Internal
    static final class Factory implements CursorFactory<ClingAccountEntity> {
        public Cursor<ClingAccountEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ClingAccountEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final ClingAccountEntity_.ClingAccountEntityIdGetter ID_GETTER = ClingAccountEntity_.__ID_GETTER;


    private final static int __ID_registerBefore = ClingAccountEntity_.registerBefore.id;


    public ClingAccountEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClingAccountEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClingAccountEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ClingAccountEntity entity) {

        // The whole record fits in one call, so the FIRST and COMPLETE flags are combined. The
        // boolean is stored as a number, 1 for true and 0 for false, and the unused slots are
        // passed as 0,0 pairs.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_FIRST|PUT_FLAG_COMPLETE, __ID_registerBefore, entity.isRegisterBefore() ? 1 : 0, 0,0, 0,0, 0,0);

        // Storing the assigned ID on the entity makes the next put of the same object an update.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
