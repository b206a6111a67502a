/*
 * Writes BusinessEntity objects into an ObjectBox store. ObjectBox gets the Factory from
 * BusinessEntity_ and uses it to build a cursor for a transaction. put reads the entity's seven
 * string fields and passes each one with its property ID, or with ID 0 when the value is null. It
 * sends them in two native calls in a fixed order and writes the ID returned by the second call
 * back into the entity.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor，动态生成，用于实体增删改查
 */
public final class BusinessEntityCursor extends Cursor<BusinessEntity> {
    /**
     * ObjectBox calls createCursor with the transaction and native cursor handle, and each call
     * returns a new BusinessEntityCursor bound to them.
     */
    @Internal
    static final class Factory implements CursorFactory<BusinessEntity> {
        public Cursor<BusinessEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BusinessEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    // ObjectBox自动生成并维护数据库各字段以及对应ORM的Getter方法(ID_GETTER)
    private static final BusinessEntity_.BusinessEntityIdGetter ID_GETTER = BusinessEntity_.__ID_GETTER;


    /**
     * Property IDs are read once from BusinessEntity_ when the class loads, so put does no
     * metadata lookup on each write.
     */
    private final static int __ID_recordId = BusinessEntity_.recordId.id;
    private final static int __ID_factor_name = BusinessEntity_.factor_name.id;
    private final static int __ID_factor_type = BusinessEntity_.factor_type.id;
    private final static int __ID_factor_unit = BusinessEntity_.factor_unit.id;
    private final static int __ID_start_time = BusinessEntity_.start_time.id;
    private final static int __ID_end_time = BusinessEntity_.end_time.id;
    private final static int __ID_factor_value = BusinessEntity_.factor_value.id;

    public BusinessEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BusinessEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BusinessEntity entity) {
        // 由ObjectBox自动维护
        return ID_GETTER.getId(entity);
    }

    /**
     * 添加使用，若不为空则更新并返回ID，若为0则插入并返回生成的ID
     */
    @Override
    public final long put(BusinessEntity entity) {
        String recordId = entity.getRecordId();
        // A null string is passed with ID 0, which marks its slot as unused, so nothing is stored
        // for that field; the other six strings follow the same pattern.
        int __id1 = recordId != null ? __ID_recordId : 0;
        String factor_name = entity.getFactor_name();
        int __id2 = factor_name != null ? __ID_factor_name : 0;
        String factor_type = entity.getFactor_type();
        int __id3 = factor_type != null ? __ID_factor_type : 0;
        String factor_unit = entity.getFactor_unit();
        int __id4 = factor_unit != null ? __ID_factor_unit : 0;

        // This first call, flagged PUT_FLAG_FIRST, starts the record and carries four strings. Its
        // ID argument is 0 because the entity's ID is passed only with the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, recordId, __id2, factor_name, __id3, factor_type, __id4, factor_unit);

        String start_time = entity.getStart_time();
        int __id5 = start_time != null ? __ID_start_time : 0;
        String end_time = entity.getEnd_time();
        int __id6 = end_time != null ? __ID_end_time : 0;
        String factor_value = entity.getFactor_value();
        int __id7 = factor_value != null ? __ID_factor_value : 0;

        // This second call carries the remaining three strings, pads the unused string and number
        // slots with zeros, and ends the record with PUT_FLAG_COMPLETE. It must come after the
        // FIRST call above, and it is the one that takes entity.getId() and returns the stored ID.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id5, start_time, __id6, end_time, __id7, factor_value, 0, null, 0,0, 0,0, 0,0, 0,0, 0,0, 0,0, 0,0, 0,0);

        // The returned ID is written back into the entity. For example, a new entity with id 0 is
        // given its assigned ID here, so a later put of the same object updates that record
        // instead of adding another one.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
