/*
 * Describes MinuteDataEntity to ObjectBox: entity name and id 9, fourteen properties with their
 * index, model id and Java type, the cursor factory and the id getter. MinuteDataEntityCursor
 * reads the model ids from the Property fields when it writes. The Property fields also serve as
 * query handles. The EntityInfo methods just return the static fields, so everyone shares one set
 * of metadata objects.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * MinuteDataEntity生成的实体的属性元数据.用它来构建查询.
 */
public final class MinuteDataEntity_ implements EntityInfo<MinuteDataEntity> {
    public static final String __DB_NAME = "MinuteDataEntity";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "MinuteDataEntity";
    public static final Class<MinuteDataEntity> __ENTITY_CLASS = MinuteDataEntity.class;
    public static final CursorFactory<MinuteDataEntity> __CURSOR_FACTORY = new MinuteDataEntityCursor.Factory();
    @Internal
    static final MinuteDataEntityIdGetter __ID_GETTER = new MinuteDataEntityIdGetter();
    /**
     * Created before the Property fields because each is built with __INSTANCE and Java runs
     * static initializers in order; moved later, the properties would get null.
     */
    public static final MinuteDataEntity_ __INSTANCE = new MinuteDataEntity_();
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Index 1 but model id 15, and endTime is index 2 with model id 16. The cursor writes under
     * the model id, and no property here uses model id 2 or 3.
     */
    public static final Property minuteTime = new Property(__INSTANCE, 1, 15, String.class, "minuteTime");
    public static final Property endTime = new Property(__INSTANCE, 2, 16, String.class, "endTime");
    public static final Property distance = new Property(__INSTANCE, 3, 4, int.class, "distance");
    public static final Property sleepSecond = new Property(__INSTANCE, 4, 5, int.class, "sleepSecond");
    public static final Property sleepState = new Property(__INSTANCE, 5, 6, int.class, "sleepState");
    public static final Property calories = new Property(__INSTANCE, 6, 7, int.class, "calories");
    /**
     * The only double property; the cursor passes it in the double slot of its middle collect
     * call.
     */
    public static final Property skinTemperature = new Property(__INSTANCE, 7, 8, double.class, "skinTemperature");
    public static final Property heartRate = new Property(__INSTANCE, 8, 9, int.class, "heartRate");
    public static final Property isWear = new Property(__INSTANCE, 9, 10, int.class, "isWear");
    public static final Property skin_touch = new Property(__INSTANCE, 10, 11, int.class, "skin_touch");
    /**
     * Declared boolean, but the cursor writes it as a long of 1 or 0.
     */
    public static final Property stepUsable = new Property(__INSTANCE, 11, 12, boolean.class, "stepUsable");
    public static final Property factor_name = new Property(__INSTANCE, 12, 13, String.class, "factor_name");
    public static final Property factor_value = new Property(__INSTANCE, 13, 14, String.class, "factor_value");
    /**
     * Order must follow each Property's index, 0 to 13.
     */
    public static final Property[] __ALL_PROPERTIES = {id, minuteTime, endTime, distance, sleepSecond, sleepState, calories, skinTemperature, heartRate, isWear, skin_touch, stepUsable, factor_name, factor_value};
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
    public Class<MinuteDataEntity> getEntityClass() {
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
    public IdGetter<MinuteDataEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MinuteDataEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MinuteDataEntityIdGetter implements IdGetter<MinuteDataEntity> {
        @Override
        public long getId(MinuteDataEntity object) {
            // Reads the public field directly; the cursor uses this getter for the id it passes to
            // the store.
            return object.id;
        }
    }
}
