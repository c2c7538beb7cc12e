/*
 * A plain mutable holder for one question record, with every value kept as a String. Each getter
 * returns exactly what its setter last stored, with no checks, trimming or conversion between
 * fields. Nothing is set at construction, so every value is null until a caller sets it, and
 * readers must be ready for null.
 */
package com.caldevex.workcontact_module.model;

public class Questionsmodel_work {
    /**
     * These fields are package-private, so code in the same package can read or write them
     * directly without going through the setters.
     */
    String Question, Description, Questioncode, choice, textData, nType, groupCode, mappingSrNo, qustionSendId, gQuestionCode,Answer;
    /**
     * The five numbered choices and notApplicable are stored apart from choice, so setting one of
     * them never changes choice or any other field.
     */
    String choice1,choice2,choice3,choice4,choice5,notApplicable;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getQuestioncode() {
        return Questioncode;
    }

    public void setQuestioncode(String questioncode) {
        Questioncode = questioncode;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getTextData() {
        return textData;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    /**
     * The accessors for nType, groupCode, mappingSrNo and gQuestionCode keep a lowercase letter
     * after get or set, so callers must use these exact method names.
     */
    public String getnType() {
        return nType;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public String getgroupCode() {
        return groupCode;
    }

    public void setgroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getmappingSrNo() {
        return mappingSrNo;
    }

    public void setmappingSrNo(String mappingSrNo) {
        this.mappingSrNo = mappingSrNo;
    }

    public String getQustionSendId() {
        return qustionSendId;
    }

    public void setQustionSendId(String qustionSendId) {
        this.qustionSendId = qustionSendId;
    }

    public String getgQuestionCode() {
        return gQuestionCode;
    }

    public void setgQuestionCode(String gQuestionCode) {
        this.gQuestionCode = gQuestionCode;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getNotApplicable() {
        return notApplicable;
    }

    public void setNotApplicable(String notApplicable) {
        this.notApplicable = notApplicable;
    }

    public String getChoice1() {
        return choice1;
    }

    public void setChoice1(String choice1) {
        this.choice1 = choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public void setChoice2(String choice2) {
        this.choice2 = choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public void setChoice3(String choice3) {
        this.choice3 = choice3;
    }

    public String getChoice4() {
        return choice4;
    }

    public void setChoice4(String choice4) {
        this.choice4 = choice4;
    }

    public String getChoice5() {
        return choice5;
    }

    public void setChoice5(String choice5) {
        this.choice5 = choice5;
    }
}
