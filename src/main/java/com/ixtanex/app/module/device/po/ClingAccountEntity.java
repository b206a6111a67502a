/*
 * An ObjectBox entity that stores one boolean flag under a long ID; the generated cursor reads the
 * ID on put and sets it afterwards.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class ClingAccountEntity implements Serializable {


    /**
     * A value of 0 means the entity has not been stored yet; put replaces it with the ID it is
     * assigned.
     */
    @Id
    private long id;

    private boolean registerBefore;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isRegisterBefore() {
        return registerBefore;
    }

    public void setRegisterBefore(boolean registerBefore) {
        this.registerBefore = registerBefore;
    }
}
