/*
 * A bookable date string with a select flag. The flag is the only field with a setter, and it
 * starts out false.
 */
package com.tordevia.pzh.entity.privatebus;

/**
 * 可购票日期; select 只在界面上用。
 */
public class OpenLineDateInfo {
    private String date;
    private boolean select;

    public String getDate() {
        return date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
