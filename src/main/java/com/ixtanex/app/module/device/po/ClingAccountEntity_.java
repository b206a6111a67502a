/*
 * Metadata that tells ObjectBox how ClingAccountEntity is stored: its name, entity ID 11, Java
 * class, the two properties id and registerBefore, which of them is the ID, how to read the ID and
 * how to create cursors. The getters only return static constants built once at class load.
 * ClingAccountEntityCursor takes its property ID and ID getter from these constants.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClingAccountEntity_ implements EntityInfo<ClingAccountEntity> {

    public static final String __DB_NAME = "ClingAccountEntity";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "ClingAccountEntity";

    public static final Class<ClingAccountEntity> __ENTITY_CLASS = ClingAccountEntity.class;

    public static final CursorFactory<ClingAccountEntity> __CURSOR_FACTORY = new ClingAccountEntityCursor.Factory();

    @Internal
    static final ClingAccountEntityIdGetter __ID_GETTER = new ClingAccountEntityIdGetter();
    /**
     * This instance is created before the Property fields because each of them takes it as its
     * first argument.
     */
    public final static ClingAccountEntity_ __INSTANCE = new ClingAccountEntity_();

    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * It sits at position 1 with property ID 2, and the cursor passes this ID when it writes the
     * flag.
     */
    public static final Property registerBefore = new Property(__INSTANCE, 1, 2, boolean.class, "registerBefore");

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ClingAccountEntity> getEntityClass() {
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
    public IdGetter<ClingAccountEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ClingAccountEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ClingAccountEntityIdGetter implements IdGetter<ClingAccountEntity> {
        @Override
        public long getId(ClingAccountEntity object) {
            return object.getId();
        }
    }

    /**
     * The entries follow each Property's position argument, id at 0 and registerBefore at 1, and
     * they must be declared below those fields.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{id, registerBefore};

    public final static Property __ID_PROPERTY = id;

}
