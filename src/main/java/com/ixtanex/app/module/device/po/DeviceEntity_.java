package com.ixtanex.app.module.device.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * DeviceEntity生成的实体的属性元数据.用它来构建查询.
 */
public final class DeviceEntity_ implements EntityInfo<DeviceEntity> {
    public static final String __DB_NAME = "DeviceEntity";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "DeviceEntity";
    public static final Class<DeviceEntity> __ENTITY_CLASS = DeviceEntity.class;
    public static final CursorFactory<DeviceEntity> __CURSOR_FACTORY = new DeviceEntityCursor.Factory();
    @Internal
    static final DeviceEntityIdGetter __ID_GETTER = new DeviceEntityIdGetter();
    /**
     * For each property the index runs 0-8 and the model id runs 1-9; the cursor writes using the
     * model ids, so changing one breaks existing data.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property type = new Property(1, 2, String.class, "type");
    public static final Property icon = new Property(2, 3, String.class, "icon");
    public static final Property serializeNumber = new Property(3, 4, String.class, "serializeNumber");
    public static final Property name = new Property(4, 5, String.class, "name");
    public static final Property compactStatus = new Property(5, 6, int.class, "compactStatus");
    public static final Property blutoothStatus = new Property(6, 7, int.class, "blutoothStatus");
    public static final Property power = new Property(7, 8, int.class, "power");
    public static final Property address = new Property(8, 9, String.class, "address");
    /**
     * Must list the properties in index order.
     */
    public static final Property[] __ALL_PROPERTIES = {id, type, icon, serializeNumber, name,
            compactStatus, blutoothStatus, power, address};
    public static final Property __ID_PROPERTY = id;
    public static final DeviceEntity_ __INSTANCE = new DeviceEntity_();

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DeviceEntity> getEntityClass() {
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
    public IdGetter<DeviceEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DeviceEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class DeviceEntityIdGetter implements IdGetter<DeviceEntity> {
        @Override
        public long getId(DeviceEntity object) {
            // Goes through the getter because the id field is private.
            return object.getId();
        }
    }
}
