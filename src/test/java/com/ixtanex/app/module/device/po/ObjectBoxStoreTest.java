/*
 * Builds an ObjectBox store from the generated MyObjectBox builder under a plain Application,
 * stores one device entity, then queries it back by address to check its id, type and serial
 * number.
 */
package com.ixtanex.app.module.device.po;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObjectBoxStoreTest {

    @Test
    public void storeOpensAndKeepsADevice() {
        Application app = RuntimeEnvironment.getApplication();
        BoxStore store = MyObjectBox.builder().androidContext(app).build();
        try {
            Box<DeviceEntity> box = store.boxFor(DeviceEntity.class);
            DeviceEntity device = new DeviceEntity("mrwear", "00:11:22:33:44:55");
            device.setSerializeNumber("MrECGKV0001");
            long id = box.put(device);

            DeviceEntity read = box.query().equal(DeviceEntity_.address, "00:11:22:33:44:55").build().findFirst();
            assertEquals(id, read.getId());
            assertEquals("mrwear", read.getType());
            assertEquals("MrECGKV0001", read.getSerializeNumber());
        } finally {
            // close comes first because deleteAllFiles requires a closed store; deleting the files
            // leaves no data for the next run.
            store.close();
            store.deleteAllFiles();
        }
    }
}
