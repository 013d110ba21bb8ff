/*
 * Holds one questionnaire for reading only: an int id, a name and its list of question entries.
 * The getter returns that list as stored, and the list can be null.
 */
package com.tordevia.pzh.entity.survey;

import java.util.List;

/**
 * 问卷: 编号、名称与题目 (示例见 QuestionsAnswerActivity)。
 */
public class Question {
    private int subjectId;
    private String subjectName;
    private List<QuestionTitleVOList> questionTitleVOList;

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public List<QuestionTitleVOList> getQuestionTitleVOList() {
        return questionTitleVOList;
    }
}
