/*
 * Describes SleepRecordEntity to ObjectBox as entity id 2 with three properties: id, a dateTime
 * string and a status long. MyObjectBox registers __INSTANCE, and SleepRecordEntityCursor reads
 * the dateTime and status ids from the constants here. These values must agree with the
 * SleepRecordEntity block in getModel().
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SleepRecordEntity_ implements EntityInfo<SleepRecordEntity> {

    public static final String __DB_NAME = "SleepRecordEntity";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "SleepRecordEntity";

    public static final Class<SleepRecordEntity> __ENTITY_CLASS = SleepRecordEntity.class;

    public static final CursorFactory<SleepRecordEntity> __CURSOR_FACTORY = new SleepRecordEntityCursor.Factory();

    @Internal
    static final SleepRecordEntityIdGetter __ID_GETTER = new SleepRecordEntityIdGetter();
    /**
     * Must come before the property constants, which pass it to their constructors during static
     * initialization.
     */
    public final static SleepRecordEntity_ __INSTANCE = new SleepRecordEntity_();

    public final static io.objectbox.Property id = new io.objectbox.Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * Ordinal 1 but model id 4. The ordinal is the position in __ALL_PROPERTIES, while the id is
     * the one getModel() pairs with dateTime.
     */
    public final static io.objectbox.Property dateTime = new io.objectbox.Property(__INSTANCE, 1, 4, String.class, "dateTime");

    /**
     * Long.TYPE matches the model's type 6 for status, and model id 3 is the id the cursor uses
     * when writing it.
     */
    public final static io.objectbox.Property status = new io.objectbox.Property(__INSTANCE, 2, 3, Long.TYPE, "status");

    public final static io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            dateTime,
            status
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
    public Class<SleepRecordEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        // Every caller gets the same static array.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SleepRecordEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SleepRecordEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class SleepRecordEntityIdGetter implements IdGetter<SleepRecordEntity> {
        @Override
        public long getId(SleepRecordEntity object) {
            return object.getId();
        }
    }
}
