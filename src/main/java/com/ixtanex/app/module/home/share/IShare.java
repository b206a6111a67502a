package com.ixtanex.app.module.home.share;

/**
 * What the share layer asks of the page it is shown over.
 */
public interface IShare {
    String getUrl();

    String getCurrentTitle();

    /**
     * ShareLayer calls these three only after it has dismissed itself.
     */
    void refresh();

    void more();

    void copy();
}
