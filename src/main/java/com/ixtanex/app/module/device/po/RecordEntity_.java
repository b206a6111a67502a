/*
 * Describes RecordEntity to ObjectBox: the entity name and id 5, and its seven properties with
 * ordinal, model id and Java type. It also supplies the id property, an id getter and the cursor
 * factory. MyObjectBox registers __INSTANCE, and RecordEntityCursor reads its property ids from
 * the constants here. The values must agree with the RecordEntity block in getModel().
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RecordEntity_ implements EntityInfo<RecordEntity> {

    public static final String __DB_NAME = "RecordEntity";

    /**
     * Must equal the id 5 given to RecordEntity in MyObjectBox.getModel().
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "RecordEntity";

    public static final Class<RecordEntity> __ENTITY_CLASS = RecordEntity.class;

    /**
     * Supplies the RecordEntityCursor instances through which stores for this entity reach put().
     */
    public static final CursorFactory<RecordEntity> __CURSOR_FACTORY = new RecordEntityCursor.Factory();

    @Internal
    static final RecordEntityIdGetter __ID_GETTER = new RecordEntityIdGetter();
    /**
     * Declared before the property constants because each of them takes __INSTANCE. If it came
     * after them, static initialization would hand them null.
     */
    public final static RecordEntity_ __INSTANCE = new RecordEntity_();

    /**
     * Arguments are entity info, ordinal, model property id, type, name; the id property is flagged true as the
     * primary key.
     */
    public final static io.objectbox.Property id = new io.objectbox.Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * Ordinal 1 and model id 2, matching divice_type in the model; the cursor takes .id from here.
     */
    public final static io.objectbox.Property divice_type = new io.objectbox.Property(__INSTANCE, 1, 2, String.class, "divice_type");

    public final static io.objectbox.Property factor_name = new io.objectbox.Property(__INSTANCE, 2, 3, String.class, "factor_name");

    public final static io.objectbox.Property record_time = new io.objectbox.Property(__INSTANCE, 3, 4, String.class, "record_time");

    public final static io.objectbox.Property factor_value = new io.objectbox.Property(__INSTANCE, 4, 5, String.class, "factor_value");

    /**
     * Integer.TYPE matches the model's type 5 int for status.
     */
    public final static io.objectbox.Property status = new io.objectbox.Property(__INSTANCE, 5, 6, Integer.TYPE, "status");

    public final static io.objectbox.Property synchroinzedStatus = new io.objectbox.Property(__INSTANCE, 6, 7, String.class, "synchroinzedStatus");

    /**
     * The array order follows the ordinals 0 to 6.
     */
    public final static io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            divice_type,
            factor_name,
            record_time,
            factor_value,
            status,
            synchroinzedStatus
    };

    public final static io.objectbox.Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<RecordEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every user.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RecordEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RecordEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class RecordEntityIdGetter implements IdGetter<RecordEntity> {
        @Override
        public long getId(RecordEntity object) {
            return object.getId();
        }
    }
}
