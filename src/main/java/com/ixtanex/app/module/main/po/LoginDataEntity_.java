/*
 * Describes LoginDataEntity to ObjectBox: the entity name and id, one Property per field, the id
 * property, an id getter and the factory for LoginDataEntityCursor. The store reads these through
 * the EntityInfo getters. LoginDataEntityCursor copies each Property's id into its own static
 * fields, so changing an id here changes what put writes.
 */
package com.ixtanex.app.module.main.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LoginDataEntity_ implements EntityInfo<LoginDataEntity> {

    // Leave the next values as is:
    /** Value of LoginDataEntity's {@link Entity @Entity} annotation property {@code name}. */
    public static final String __DB_NAME = "LoginDataEntity";
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "LoginDataEntity";
    public static final Class<LoginDataEntity> __ENTITY_CLASS = LoginDataEntity.class;
    public static final CursorFactory<LoginDataEntity> __CURSOR_FACTORY = new LoginDataEntityCursor.Factory();
    @Internal
    static final LoginDataEntityIdGetter __ID_GETTER = new LoginDataEntityIdGetter();
    /**
     * This must be created before the Property fields below, which pass it in during static
     * initialisation; declared after them, it would still be null.
     */
    public final static LoginDataEntity_ __INSTANCE = new LoginDataEntity_();


    /**
     * The arguments are the owning entity, position, property id, Java type and name; the extra
     * true marks this as the id property.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property loginType = new Property(__INSTANCE, 1, 2, int.class, "loginType");

    public final static Property phoneNo = new Property(__INSTANCE, 2, 3, String.class, "phoneNo");

    /**
     * 用户密码
     */
    public final static Property PIN = new Property(__INSTANCE, 3, 4, String.class, "PIN");

    public final static Property patientID = new Property(__INSTANCE, 4, 5, String.class, "patientID");

    /**
     * The properties are listed in the same order as the positions given to each Property. The
     * array must come after them, or it would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            loginType,
            phoneNo,
            PIN,
            patientID
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<LoginDataEntity> getEntityClass() {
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
    public IdGetter<LoginDataEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LoginDataEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class LoginDataEntityIdGetter implements IdGetter<LoginDataEntity> {
        @Override
        public long getId(LoginDataEntity object) {
            return object.getId();
        }
    }

}
