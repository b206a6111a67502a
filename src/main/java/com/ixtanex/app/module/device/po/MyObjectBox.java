/*
 * Builds the ObjectBox store setup for nine entities. builder() passes the byte model from
 * getModel() to a BoxStoreBuilder, then registers each entity's info object, and the caller
 * configures and opens the store from the returned builder. getModel() declares every entity and
 * its properties, with their types and flags. Each entity and property gets a local id plus a long
 * uid that tie it to what a database file already holds. These names and ids must agree with the
 * constants in the matching underscore classes, such as RecordEntity_ with entity id 5 and
 * property ids 1 to 7.
 */
package com.ixtanex.app.module.device.po;

import com.ixtanex.app.module.main.po.LoginDataEntity_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    /**
     * Each entity() call adds an info object that holds that entity's properties, id getter and
     * cursor factory. The nine calls line up by name with the nine entities declared in
     * getModel(), so adding an entity means adding it in both places. LoginDataEntity_ comes from
     * the main module's package, while the rest share this one.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BusinessEntity_.__INSTANCE);
        builder.entity(ClingAccountEntity_.__INSTANCE);
        builder.entity(ClingDeviceEntity_.__INSTANCE);
        builder.entity(ClingLastDataEntity_.__INSTANCE);
        builder.entity(DeviceEntity_.__INSTANCE);
        builder.entity(MinuteDataEntity_.__INSTANCE);
        builder.entity(RecordEntity_.__INSTANCE);
        builder.entity(SleepRecordEntity_.__INSTANCE);
        builder.entity(LoginDataEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id is the highest one in use, 11, with the same uid that
        // ClingAccountEntity carries below. No entity here uses ids 1 or 3, so a new entity would
        // take 12 and this marker would move with it.
        modelBuilder.lastEntityId(11, 5517522467180140776L);
        // The zero markers match a model that declares no index and no relation; none of the
        // properties below set either.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder BusinessEntity = modelBuilder.entity("BusinessEntity");
        // lastPropertyId names the highest property id in the entity together with its uid. Here
        // that is recordId with id 8, which is listed second even though its id is the largest, so
        // listing order and id order differ.
        BusinessEntity.id(4, 2380175316153783870L).lastPropertyId(8, 4515914504367593115L);
        BusinessEntity.flags(1);
        // Property type 6 is a long and flags 1 is the id flag; the same pattern opens every
        // entity.
        BusinessEntity.property("id", 6).id(1, 7180928726220078024L).flags(1);
        BusinessEntity.property("recordId", 9).id(8, 4515914504367593115L);
        BusinessEntity.property("factor_name", 9).id(2, 772164310532832103L);
        BusinessEntity.property("factor_type", 9).id(3, 3873911984240108375L);
        BusinessEntity.property("factor_unit", 9).id(4, 8263034077292314634L);
        BusinessEntity.property("start_time", 9).id(5, 777205118767143352L);
        BusinessEntity.property("end_time", 9).id(6, 2724895881495719689L);
        BusinessEntity.property("factor_value", 9).id(7, 2021250952658170696L);
        BusinessEntity.entityDone();

        ModelBuilder.EntityBuilder ClingAccountEntity = modelBuilder.entity("ClingAccountEntity");
        ClingAccountEntity.id(11, 5517522467180140776L).lastPropertyId(2, 8505686905793449055L);
        ClingAccountEntity.flags(1);
        ClingAccountEntity.property("id", 6).id(1, 5063790466004969711L).flags(1);
        // Type 1 is a boolean, and flags 4 marks a value as never null. Every int, long, boolean
        // and double property below other than the ids carries flags 4, while string properties
        // (type 9) carry no flag and may hold null.
        ClingAccountEntity.property("registerBefore", 1).id(2, 8505686905793449055L).flags(4);
        ClingAccountEntity.entityDone();

        ModelBuilder.EntityBuilder ClingDeviceEntity = modelBuilder.entity("ClingDeviceEntity");
        ClingDeviceEntity.id(7, 8270229987784930417L).lastPropertyId(8, 8542587168708769207L);
        ClingDeviceEntity.flags(1);
        ClingDeviceEntity.property("id", 6).id(1, 292425118445414382L).flags(1);
        // Type 5 is a 32-bit int, used here for rssi, device type and battery level.
        ClingDeviceEntity.property("rssi", 5).id(2, 8589066528986603200L).flags(4);
        ClingDeviceEntity.property("clingId", 9).id(3, 1280062828980808516L);
        ClingDeviceEntity.property("deviceType", 5).id(4, 3760615087686808198L).flags(4);
        ClingDeviceEntity.property("deviceName", 9).id(5, 6536629125629141222L);
        ClingDeviceEntity.property("batteryLevel", 5).id(6, 6289760174668110955L).flags(4);
        ClingDeviceEntity.property("mbDeviceConnected", 1).id(7, 3796636886766544412L).flags(4);
        ClingDeviceEntity.property("mbClingRegistered", 1).id(8, 8542587168708769207L).flags(4);
        ClingDeviceEntity.entityDone();

        ModelBuilder.EntityBuilder ClingLastDataEntity = modelBuilder.entity("ClingLastDataEntity");
        ClingLastDataEntity.id(8, 602888971889258911L).lastPropertyId(3, 771479392420893897L);
        ClingLastDataEntity.flags(1);
        ClingLastDataEntity.property("id", 6).id(1, 1223845839943040880L).flags(1);
        ClingLastDataEntity.property("lastTotalSteps", 5).id(2, 4188245577166430335L).flags(4);
        ClingLastDataEntity.property("lastSyncTime", 6).id(3, 771479392420893897L).flags(4);
        ClingLastDataEntity.entityDone();

        ModelBuilder.EntityBuilder DeviceEntity = modelBuilder.entity("DeviceEntity");
        DeviceEntity.id(6, 2634016327425599383L).lastPropertyId(9, 7703111911342202515L);
        DeviceEntity.flags(1);
        DeviceEntity.property("id", 6).id(1, 5909401003947341633L).flags(1);
        DeviceEntity.property("type", 9).id(2, 2473094514123938217L);
        DeviceEntity.property("icon", 9).id(3, 7839898617533986397L);
        DeviceEntity.property("serializeNumber", 9).id(4, 7845536849309794347L);
        DeviceEntity.property("name", 9).id(5, 7524880325095254997L);
        DeviceEntity.property("compactStatus", 5).id(6, 7280015461545280599L).flags(4);
        DeviceEntity.property("blutoothStatus", 5).id(7, 5901289018388614995L).flags(4);
        DeviceEntity.property("power", 5).id(8, 612268574030939721L).flags(4);
        DeviceEntity.property("address", 9).id(9, 7703111911342202515L);
        DeviceEntity.entityDone();

        ModelBuilder.EntityBuilder MinuteDataEntity = modelBuilder.entity("MinuteDataEntity");
        // The last property id is 16, for endTime, while no property in this entity takes ids 2 or
        // 3. A new property would take 17, and this marker would move to it.
        MinuteDataEntity.id(9, 8551468344996001257L).lastPropertyId(16, 4668945112702410246L);
        MinuteDataEntity.flags(1);
        MinuteDataEntity.property("id", 6).id(1, 404649379346410809L).flags(1);
        MinuteDataEntity.property("minuteTime", 9).id(15, 6024890245553466234L);
        MinuteDataEntity.property("endTime", 9).id(16, 4668945112702410246L);
        MinuteDataEntity.property("distance", 5).id(4, 5030150446320936599L).flags(4);
        MinuteDataEntity.property("sleepSecond", 5).id(5, 476488859320617202L).flags(4);
        MinuteDataEntity.property("sleepState", 5).id(6, 2926281678685824328L).flags(4);
        MinuteDataEntity.property("calories", 5).id(7, 1391737482008828281L).flags(4);
        // Type 8 is a double, used only for skinTemperature.
        MinuteDataEntity.property("skinTemperature", 8).id(8, 8805145756182151498L).flags(4);
        MinuteDataEntity.property("heartRate", 5).id(9, 3181981792943689407L).flags(4);
        MinuteDataEntity.property("isWear", 5).id(10, 3942393576862927741L).flags(4);
        MinuteDataEntity.property("skin_touch", 5).id(11, 2132240648629864493L).flags(4);
        MinuteDataEntity.property("stepUsable", 1).id(12, 1443734972837318056L).flags(4);
        MinuteDataEntity.property("factor_name", 9).id(13, 236206849461486288L);
        MinuteDataEntity.property("factor_value", 9).id(14, 1570976963250007765L);
        MinuteDataEntity.entityDone();

        ModelBuilder.EntityBuilder RecordEntity = modelBuilder.entity("RecordEntity");
        RecordEntity.id(5, 4604931045058840096L).lastPropertyId(7, 7179512058264648516L);
        RecordEntity.flags(1);
        RecordEntity.property("id", 6).id(1, 6225509605477114771L).flags(1);
        RecordEntity.property("divice_type", 9).id(2, 5775679076642624737L);
        RecordEntity.property("factor_name", 9).id(3, 2746620241254480200L);
        RecordEntity.property("record_time", 9).id(4, 5544397493672959714L);
        RecordEntity.property("factor_value", 9).id(5, 3074491543735042050L);
        RecordEntity.property("status", 5).id(6, 4774860607473863910L).flags(4);
        RecordEntity.property("synchroinzedStatus", 9).id(7, 7179512058264648516L);
        RecordEntity.entityDone();

        ModelBuilder.EntityBuilder SleepRecordEntity = modelBuilder.entity("SleepRecordEntity");
        SleepRecordEntity.id(2, 7984577740708184003L).lastPropertyId(4, 913645808256095411L);
        SleepRecordEntity.flags(1);
        SleepRecordEntity.property("id", 6).id(1, 3345804672505797102L).flags(1);
        // dateTime carries id 4 and status carries id 3, and SleepRecordEntity_ uses the same
        // pair, so each id stays tied to its stored value whatever order the properties are listed
        // in.
        SleepRecordEntity.property("dateTime", 9).id(4, 913645808256095411L);
        SleepRecordEntity.property("status", 6).id(3, 4777517086557426852L).flags(4);
        SleepRecordEntity.entityDone();

        ModelBuilder.EntityBuilder LoginDataEntity = modelBuilder.entity("LoginDataEntity");
        LoginDataEntity.id(10, 4838208242240743200L).lastPropertyId(5, 2743627256620114508L);
        LoginDataEntity.flags(1);
        LoginDataEntity.property("id", 6).id(1, 7427460435295107784L).flags(1);
        LoginDataEntity.property("loginType", 5).id(2, 7019679211940824365L).flags(4);
        LoginDataEntity.property("phoneNo", 9).id(3, 8265225179063308295L);
        LoginDataEntity.property("PIN", 9).id(4, 591602655430110467L);
        LoginDataEntity.property("patientID", 9).id(5, 2743627256620114508L);
        LoginDataEntity.entityDone();

        // build() turns the declarations into the byte array that the BoxStoreBuilder constructor
        // takes in builder(). Each entity block above ends with entityDone() before the next
        // entity() call starts.
        return modelBuilder.build();
    }
}
