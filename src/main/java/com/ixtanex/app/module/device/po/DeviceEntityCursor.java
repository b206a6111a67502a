/*
 * Writes DeviceEntity objects into the ObjectBox store through the native cursor handle that the
 * base Cursor holds. put splits one object across two collect calls. The first call carries four
 * strings and opens the put with flag 1. The second carries address and the three int fields,
 * closes the put with flag 2, and returns the record's key. That key is written back into the
 * entity. The nested Factory is how the store obtains an instance for a given transaction.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * DeviceEntity实体的游标类.
 */
public final class DeviceEntityCursor extends Cursor<DeviceEntity> {
    private static final DeviceEntity_.DeviceEntityIdGetter ID_GETTER = DeviceEntity_.__ID_GETTER;

    /**
     * Model ids of each property, read once from DeviceEntity_ so put does not look them up on
     * every call.
     */
    private static final int __ID_type = DeviceEntity_.type.id;
    private static final int __ID_icon = DeviceEntity_.icon.id;
    private static final int __ID_serializeNumber = DeviceEntity_.serializeNumber.id;
    private static final int __ID_name = DeviceEntity_.name.id;
    private static final int __ID_compactStatus = DeviceEntity_.compactStatus.id;
    private static final int __ID_blutoothStatus = DeviceEntity_.blutoothStatus.id;
    private static final int __ID_power = DeviceEntity_.power.id;
    private static final int __ID_address = DeviceEntity_.address.id;

    public DeviceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DeviceEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DeviceEntity entity) {
        String type = entity.getType();
        // A property id of 0 leaves that slot unused, which is how a null string is left
        // unwritten; a non-null type goes under its model id.
        int __id2 = type != null ? __ID_type : 0;
        String icon = entity.getIcon();
        int __id3 = icon != null ? __ID_icon : 0;
        String serializeNumber = entity.getSerializeNumber();
        int __id4 = serializeNumber != null ? __ID_serializeNumber : 0;
        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;

        // Key argument 0 and flag 1 open a multi-call put; the four pairs fill all four string
        // slots of this call.
        collect400000(this.cursor, 0, 1, __id2, type, __id3, icon, __id4, serializeNumber, __id5, name);

        String address = entity.getAddress();
        int __id9 = address != null ? __ID_address : 0;

        // Closing call (flag 2): address takes the first string slot, the other three string or
        // byte-array slots are empty, and compactStatus, blutoothStatus and power go into the
        // three long slots. The trailing ten zeros leave the int, float and double slots unused.
        // Passing entity.getId() as 0 makes the store assign a new key.
        long insertedId = collect313311(this.cursor, entity.getId(), 2, __id9, address, 0, null, 0, null, 0, null, __ID_compactStatus, entity.getCompactStatus(), __ID_blutoothStatus, entity.getBlutoothStatus(),
                __ID_power, entity.getPower(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the returned key means a second put of the same object updates its record
        // instead of inserting a duplicate.
        entity.setId(insertedId);
        return insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<DeviceEntity> {
        @Override
        public Cursor<DeviceEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DeviceEntityCursor(tx, cursor, boxStore);
        }
    }
}
