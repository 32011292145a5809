/*
 * Setters only; the body is built field by field before it is sent. health is false unless
 * setHealth is called. answers is stored by reference, not copied, so later changes to that list
 * show in the body.
 */
package com.alrorex.parent.bean;

import java.util.List;

/**
 * Body of forms/submitCommonForm: the answers of a child's health questionnaire.
 */
public class SubmitQuestionnaireBean {
    private String childId;
    private String responseRecordId;
    private List<String> answers;
    private boolean health;

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setResponseRecordId(String responseRecordId) {
        this.responseRecordId = responseRecordId;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setHealth(boolean health) {
        this.health = health;
    }
}
