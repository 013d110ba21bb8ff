/*
 * Holds one selectable option for reading only: an int code plus the label shown for it.
 */
package com.tordevia.pzh.entity.survey;

/**
 * 一个选项。
 */
public class QuestionDictDataVOList {
    private int dictCode;
    private String dictLabel;

    public int getDictCode() {
        return dictCode;
    }

    public String getDictLabel() {
        return dictLabel;
    }
}
