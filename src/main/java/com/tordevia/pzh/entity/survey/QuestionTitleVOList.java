/*
 * Holds one question for reading only. Its text, sort position, required flag and dictionary type
 * travel together with the option list that the dictType selects. Both the int fields and the
 * String fields keep the exact form in which they arrive.
 */
package com.tordevia.pzh.entity.survey;

import java.util.List;

/**
 * 一道题; isRequired "Y"/"N", dictType "option_level" 单选或 "input" 填空。
 */
public class QuestionTitleVOList {
    private int titleId;
    private String titleName;
    /**
     * This is a string flag, not a boolean, so test it with "Y".equals(...), which also treats
     * null as false.
     */
    private String isRequired;
    private int titleSort;
    private int dictId;
    private String dictType;
    private List<QuestionDictDataVOList> questionDictDataVOList;

    public int getTitleId() {
        return titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public int getTitleSort() {
        return titleSort;
    }

    public int getDictId() {
        return dictId;
    }

    public String getDictType() {
        return dictType;
    }

    public List<QuestionDictDataVOList> getQuestionDictDataVOList() {
        return questionDictDataVOList;
    }
}
