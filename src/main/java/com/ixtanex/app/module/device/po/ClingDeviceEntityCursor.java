/*
 * Writes ClingDeviceEntity objects to ObjectBox with one native call per put. The Factory gives
 * ObjectBox a new cursor for a transaction. put gathers two strings, three ints and two booleans
 * with their property IDs, stores them, and writes the returned ID back to the entity.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ClingDeviceEntityCursor extends Cursor<ClingDeviceEntity> {
    @Internal
    static final class Factory implements CursorFactory<ClingDeviceEntity> {
        public Cursor<ClingDeviceEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ClingDeviceEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final ClingDeviceEntity_.ClingDeviceEntityIdGetter ID_GETTER = ClingDeviceEntity_.__ID_GETTER;


    /**
     * Property IDs are copied once from ClingDeviceEntity_, so each put passes plain ints.
     */
    private final static int __ID_rssi = ClingDeviceEntity_.rssi.id;
    private final static int __ID_clingId = ClingDeviceEntity_.clingId.id;
    private final static int __ID_deviceType = ClingDeviceEntity_.deviceType.id;
    private final static int __ID_deviceName = ClingDeviceEntity_.deviceName.id;
    private final static int __ID_batteryLevel = ClingDeviceEntity_.batteryLevel.id;
    private final static int __ID_mbDeviceConnected = ClingDeviceEntity_.mbDeviceConnected.id;
    private final static int __ID_mbClingRegistered = ClingDeviceEntity_.mbClingRegistered.id;

    public ClingDeviceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClingDeviceEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClingDeviceEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ClingDeviceEntity entity) {
        String clingId = entity.getClingId();
        // Like deviceName below, clingId gets ID 0 when it is null, so its slot is skipped and the
        // field is not stored.
        int __id3 = clingId != null ? __ID_clingId : 0;
        String deviceName = entity.getDeviceName();
        int __id5 = deviceName != null ? __ID_deviceName : 0;

        // Everything fits in one call, so FIRST and COMPLETE are combined. The two spare string
        // slots are sent as 0,null. The int fields have no null case and are written on every put,
        // and each boolean becomes 1 or 0. An entity ID of 0 results in a new record.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST|PUT_FLAG_COMPLETE, __id3, clingId, __id5, deviceName, 0, null, 0, null, __ID_rssi, entity.getRssi(), __ID_deviceType, entity.getDeviceType(), __ID_batteryLevel, entity.getBatteryLevel(), __ID_mbDeviceConnected, entity.isMbDeviceConnected() ? 1 : 0, __ID_mbClingRegistered, entity.isMbClingRegistered() ? 1 : 0, 0,0, 0,0, 0,0);

        // Writing the ID back means that saving the same object again updates its record.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
