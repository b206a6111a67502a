/*
 * Describes the stored ClingLastDataEntity to ObjectBox: its entity name and id, its three
 * properties (id, lastTotalSteps, lastSyncTime), the factory that makes its cursors and the getter
 * that reads an object's id. The static Property fields serve as query handles, and the store
 * reads the same values through the EntityInfo methods. Every method returns a static field built
 * once when the class loads, so all callers share the same metadata objects.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ClingLastDataEntity生成的实体的属性元数据.用它来构建查询.
 */
public final class ClingLastDataEntity_ implements EntityInfo<ClingLastDataEntity> {
    public static final String __DB_NAME = "ClingLastDataEntity";
    /**
     * Entity id under which this type is known to the store; MinuteDataEntity_ uses 9, so each
     * entity type needs its own number.
     */
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "ClingLastDataEntity";
    public static final Class<ClingLastDataEntity> __ENTITY_CLASS = ClingLastDataEntity.class;
    public static final CursorFactory<ClingLastDataEntity> __CURSOR_FACTORY = new ClingLastDataEntityCursor.Factory();
    @Internal
    static final ClingLastDataEntityIdGetter __ID_GETTER = new ClingLastDataEntityIdGetter();
    /**
     * Must be created before the Property fields below, because Java runs static initializers in
     * source order and each Property is handed __INSTANCE; moved below them, the properties would
     * receive null.
     */
    public static final ClingLastDataEntity_ __INSTANCE = new ClingLastDataEntity_();
    /**
     * Property(entity info, index, model id, type, name, isId, db name): index is the position in
     * __ALL_PROPERTIES and the model id is what the cursor writes under.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property lastTotalSteps = new Property(__INSTANCE, 1, 2, int.class, "lastTotalSteps");
    public static final Property lastSyncTime = new Property(__INSTANCE, 2, 3, long.class, "lastSyncTime");
    /**
     * Array order has to follow the index argument of each Property (id 0, lastTotalSteps 1,
     * lastSyncTime 2).
     */
    public static final Property[] __ALL_PROPERTIES = {id, lastTotalSteps, lastSyncTime};
    public static final Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ClingLastDataEntity> getEntityClass() {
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
    public IdGetter<ClingLastDataEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ClingLastDataEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ClingLastDataEntityIdGetter implements IdGetter<ClingLastDataEntity> {
        @Override
        public long getId(ClingLastDataEntity object) {
            // Reads the field directly rather than through a getter.
            return object.id;
        }
    }
}
