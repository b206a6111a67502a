/*
 * Describes BusinessEntity to ObjectBox: its name, entity ID 4, Java class, eight properties,
 * which of them is the ID, how to read an entity's ID and how to create its cursor. Each getter
 * returns a static constant built once at class load, so every call yields the same shared object.
 * BusinessEntityCursor takes its property IDs and ID getter from these constants.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox实体类，对实体API的定义，该类实现了需要的接口，为业务逻辑提供了ORM接口
 */
public final class BusinessEntity_ implements EntityInfo<BusinessEntity> {
    public static final String __DB_NAME = "BusinessEntity";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "BusinessEntity";
    public static final Class<BusinessEntity> __ENTITY_CLASS = BusinessEntity.class;
    public static final CursorFactory<BusinessEntity> __CURSOR_FACTORY = new BusinessEntityCursor.Factory();
    @Internal
    static final BusinessEntityIdGetter __ID_GETTER = new BusinessEntityIdGetter();
    /**
     * This shared instance is declared before the Property fields because each Property
     * constructor receives it, and static fields are initialized in source order.
     */
    public final static BusinessEntity_ __INSTANCE = new BusinessEntity_();

    /**
     * The arguments are the position in __ALL_PROPERTIES, the property ID, the type and the name;
     * the extra true and name mark id as the ID property. Position and ID can differ: recordId is
     * at position 1 but has ID 8.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property recordId = new Property(__INSTANCE, 1, 8, String.class, "recordId");
    public static final Property factor_name = new Property(__INSTANCE, 2, 2, String.class, "factor_name");
    public static final Property factor_type = new Property(__INSTANCE, 3, 3, String.class, "factor_type");
    public static final Property factor_unit = new Property(__INSTANCE, 4, 4, String.class, "factor_unit");
    public static final Property start_time = new Property(__INSTANCE, 5, 5, String.class, "start_time");
    public static final Property end_time = new Property(__INSTANCE, 6, 6, String.class, "end_time");
    public static final Property factor_value = new Property(__INSTANCE, 7, 7, String.class, "factor_value");
    public Class<BusinessEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<BusinessEntity> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<BusinessEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the ID through the entity's own getter; the cursor's getId method delegates to this
     * class.
     */
    @Internal
    static final class BusinessEntityIdGetter implements IdGetter<BusinessEntity> {
        @Override
        public long getId(BusinessEntity object) {
            return object.getId();
        }
    }

    /**
     * The array is declared after the Property fields it lists, because Java rejects a static
     * initializer that names a static field declared below it.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            recordId,
            factor_name,
            factor_type,
            factor_unit,
            start_time,
            end_time,
            factor_value
    };

    public final static Property __ID_PROPERTY = id;

}
