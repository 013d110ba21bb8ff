/*
 * Holds a mutable record of the option chosen for one question. titleSort matches the titleSort of
 * the question it answers, and dictCode and dictLabel copy the chosen option.
 */
package com.tordevia.pzh.entity.survey;

/**
 * 界面上选中的选项。
 */
public class Option {
    /**
     * This field has a setter but no getter in this class.
     */
    private int titleSort;
    private int dictCode;
    private String dictLabel;

    public void setTitleSort(int titleSort) {
        this.titleSort = titleSort;
    }

    public int getDictCode() {
        return dictCode;
    }

    public void setDictCode(int dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }
}
