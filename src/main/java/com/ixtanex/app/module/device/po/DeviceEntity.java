/*
 * A device record for the local ObjectBox store, holding the device's type, icon, serial number,
 * name, compact flag, Bluetooth status, battery level and Bluetooth MAC address.
 * DeviceEntityCursor.put reads each value through the getters and then writes the store-assigned
 * key back through setId. The class is Serializable, so a whole record can also travel through
 * Java serialization.
 */
package com.ixtanex.app.module.device.po;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class DeviceEntity implements Serializable {
    /**
     * Stays 0 until DeviceEntityCursor.put stores the object; put then sets it to the key the
     * store returned, and later puts with that value write to the same record.
     */
    @Id
    private long id;
    /**
     * 设备类型
     */
    private String type;
    /**
     * 储存 商品的icon ,静态本地文件icon,网络图片icon
     */
    private String icon;

    /**
     * 设备序列号
     */
    private String serializeNumber;
    /**
     * 设备名字
     */
    private String name;
    /**
     * 紧凑型0-非紧凑型1-紧凑型
     */
    private int compactStatus;
    /**
     * 蓝牙状态
     */
    private int blutoothStatus;
    /**
     * 电量0-100
     */
    private int power;
    /**
     * 设备蓝牙MAC地址
     */
    private String address;

    /**
     * ObjectBox needs a no-argument constructor, or one taking every property, to rebuild objects
     * when reading; this class offers only the no-argument one.
     */
    public DeviceEntity() {

    }

    /**
     * Leaves every other field at its default: the strings null, and power and compactStatus 0,
     * which per the field comment means not compact.
     */
    public DeviceEntity(String type, String address) {
        this.type = type;
        this.address = address;
    }

    /**
     * The serial number comes first here, ahead of type and address, so the argument order differs
     * from the two-argument constructor; swapping the strings by mistake would still compile.
     */
    public DeviceEntity(String serializeNumber, String type, String address) {
        this.type = type ;
        this.address = address;
        this.serializeNumber = serializeNumber;
    }

    /**
     * DeviceEntityCursor.put reads every stored value through getters such as this one, so
     * renaming or removing a getter breaks the cursor.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSerializeNumber() {
        return serializeNumber;
    }

    public void setSerializeNumber(String serializeNumber) {
        this.serializeNumber = serializeNumber;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCompactStatus() {
        return compactStatus;
    }

    public void setCompactStatus(int compactStatus) {
        this.compactStatus = compactStatus;
    }

    public int getBlutoothStatus() {
        return blutoothStatus;
    }

    public void setBlutoothStatus(int blutoothStatus) {
        this.blutoothStatus = blutoothStatus;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public long getId() {
        return id;
    }

    /**
     * Called by DeviceEntityCursor.put with the key the store assigned.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Lists all nine fields; null strings print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "DeviceEntity{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", icon='" + icon + '\'' +
                ", serializeNumber='" + serializeNumber + '\'' +
                ", name='" + name + '\'' +
                ", compactStatus=" + compactStatus +
                ", blutoothStatus=" + blutoothStatus +
                ", power=" + power +
                ", address='" + address + '\'' +
                '}';
    }
}
