package com.ixtanex.app.module.msg.model;

/**
 * A message of the messages tab. ZillaAdapter shows each field in the MsgFragment.ViewHolder view
 * of the same name.
 */
public class MsgModel {
    /**
     * Fields bind to views by name, so renaming one loses its view.
     */
    private String title;
    private String tag;
    private String dateTime;
    private String message;

    public String getTitle() {
        return title;
    }
}
