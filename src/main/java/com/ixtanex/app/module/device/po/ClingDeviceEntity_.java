/*
 * Metadata that tells ObjectBox how ClingDeviceEntity is stored: its name, entity ID 7, Java
 * class, eight properties with their positions and IDs, which of them is the ID, how to read an
 * entity's ID and how to create its cursor. Every getter returns a static constant created once at
 * class load. ClingDeviceEntityCursor reads its property IDs and ID getter from these constants.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClingDeviceEntity_ implements EntityInfo<ClingDeviceEntity> {

    public static final String __DB_NAME = "ClingDeviceEntity";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "ClingDeviceEntity";

    public static final Class<ClingDeviceEntity> __ENTITY_CLASS = ClingDeviceEntity.class;

    public static final CursorFactory<ClingDeviceEntity> __CURSOR_FACTORY = new ClingDeviceEntityCursor.Factory();

    @Internal
    static final ClingDeviceEntityIdGetter __ID_GETTER = new ClingDeviceEntityIdGetter();
    /**
     * This instance must be declared before the Property fields, which take it as their owning
     * entity during static initialization.
     */
    public final static ClingDeviceEntity_ __INSTANCE = new ClingDeviceEntity_();

    /**
     * The arguments are the position, the property ID, the type and the name. Here each ID is one
     * more than its position, for example rssi is at position 1 with ID 2.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property rssi = new Property(__INSTANCE, 1, 2, int.class, "rssi");
    public static final Property clingId = new Property(__INSTANCE, 2, 3, String.class, "clingId");
    public static final Property deviceType = new Property(__INSTANCE, 3, 4, int.class, "deviceType");
    public static final Property deviceName = new Property(__INSTANCE, 4, 5, String.class, "deviceName");
    public static final Property batteryLevel = new Property(__INSTANCE, 5, 6, int.class, "batteryLevel");
    public static final Property mbDeviceConnected = new Property(__INSTANCE, 6, 7, boolean.class, "mbDeviceConnected");
    /**
     * The boolean properties are written as 1 or 0 by the cursor.
     */
    public static final Property mbClingRegistered = new Property(__INSTANCE, 7, 8, boolean.class, "mbClingRegistered");

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ClingDeviceEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ClingDeviceEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ClingDeviceEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the ID through the entity's getter, and the cursor's getId delegates to it.
     */
    @Internal
    static final class ClingDeviceEntityIdGetter implements IdGetter<ClingDeviceEntity> {
        @Override
        public long getId(ClingDeviceEntity object) {
            return object.getId();
        }
    }

    /**
     * The array order matches each property's position argument, and it is declared below the
     * fields it names as Java requires.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            rssi,
            clingId,
            deviceType,
            deviceName,
            batteryLevel,
            mbDeviceConnected,
            mbClingRegistered
    };

    public final static Property __ID_PROPERTY = id;

}
