package com.ixtanex.app.module.device.po;

/**
 * Whether the server holds data of the user already (data/hasStandardData.do).
 */
public class BindBeforeBean {
    /**
     * A boolean field defaults to false, so it stays false unless the answer sets it.
     */
    private boolean hasData;

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
