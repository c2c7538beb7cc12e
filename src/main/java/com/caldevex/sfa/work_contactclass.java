/*
 * Holds one question row as six strings: question code, text, group code, group name, mapping
 * serial and answer. Each is stored by its setter and returned unchanged by its getter. Every
 * value stays text, so the codes and the serial are not checked or converted, and an unset value
 * reads back as null.
 */
package com.caldevex.sfa;

public class work_contactclass {
    private String mQuestionCode;
    private String mquestion;
    private String mQuestionGroupCode;
    private String mQuestionGroupName;
    private String mMappingSrNo;
    private String mAnswer;

    private boolean mIsChecked;

    private int mRowId;


    public void setQuestionCode(String mQuestionCode) {
        this.mQuestionCode = mQuestionCode;
    }
    public String getQuestionCode() {
        return mQuestionCode;
    }

    public void setquestion(String mquestion) {
        this.mquestion = mquestion;
    }
    public String getquestion() {
        return mquestion;
    }

    public void setQuestionGroupCode(String mQuestionGroupCode) {
        this.mQuestionGroupCode = mQuestionGroupCode;
    }
    public String getQuestionGroupCode() {
        return mQuestionGroupCode;
    }

    public void setQuestionGroupName(String mQuestionGroupName) {
        this.mQuestionGroupName = mQuestionGroupName;
    }
    public String getQuestionGroupName() {
        return mQuestionGroupName;
    }

    public void setMappingSrNo(String mMappingSrNo) {
        this.mMappingSrNo = mMappingSrNo;
    }
    public String getMappingSrNo() {
        return mMappingSrNo;
    }

    /**
     * The answer is stored as given; nothing ties it to the question or group codes set on the
     * same object.
     */
    public void setAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }
    public String getAnswer() {
        return mAnswer;
    }

}
