/*
 * Writes LoginDataEntity objects into an ObjectBox store. put reads each field, pairs it with the
 * property id taken from LoginDataEntity_, passes them all to one native collect call, and then
 * writes the returned id back onto the entity. The nested Factory lets the store build this cursor
 * for a transaction, and getId delegates to the shared id getter.
 */
package com.ixtanex.app.module.main.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class LoginDataEntityCursor extends Cursor<LoginDataEntity> {
    private static final LoginDataEntity_.LoginDataEntityIdGetter ID_GETTER = LoginDataEntity_.__ID_GETTER;

    /**
     * Each id is read from the matching Property in LoginDataEntity_, so these numbers always
     * follow that class.
     */
    private static final int __ID_loginType = LoginDataEntity_.loginType.id;
    private static final int __ID_phoneNo = LoginDataEntity_.phoneNo.id;
    private static final int __ID_PIN = LoginDataEntity_.PIN.id;
    private static final int __ID_patientID = LoginDataEntity_.patientID.id;


    public LoginDataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LoginDataEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LoginDataEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(LoginDataEntity entity) {
        String phoneNo = entity.getPhoneNo();
        // A null string gets id 0, which marks its slot as unused, so a null field is written as
        // absent.
        int __id2 = phoneNo != null ? __ID_phoneNo : 0;
        String PIN = entity.getPIN();
        int __id3 = PIN != null ? __ID_PIN : 0;
        String patientID = entity.getPatientID();
        int __id4 = patientID != null ? __ID_patientID : 0;

        // The entity's current id is passed as the key, and ObjectBox assigns a new one when it is
        // 0. loginType travels in the first long slot, and the remaining slots are zero or null.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id2, phoneNo, __id3, PIN, __id4, patientID, 0, null, __ID_loginType, entity.getLoginType(),
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * @see io.objectbox.internal.CursorFactory
     */
    @Internal
    static final class Factory implements CursorFactory<LoginDataEntity> {
        @Override
        public Cursor<LoginDataEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LoginDataEntityCursor(tx, cursor, boxStore);
        }
    }
}
