package com.caldevex.surveymodule.model;

/**
 * One survey question and the answer given to it (Survey_Questions, Survey_QustnAdapter); fields
 * stay null until set. Questioncode is the question type (1 Yes/No, 2 True/False, 3 rating
 * options, 4 star rating, 5 numeric, 6 single choice, 7 multiple choice), choice the option
 * labels of types 6 and 7 joined by '^' (16 slots, the last the "other" option).
 * <p>
 * Answers: types 1 to 3 keep the chosen n_rowid in choice1, type 4 the star count ("3.0"), type 5
 * the number typed, type 6 the ticked option's number in choice1, type 7 "N" in choiceN for every
 * ticked option N; otherText is the text typed for the "other" option. Survey_Questions sends the
 * non-null choice1 to choice16 joined by commas, then "!" and otherText.
 */
public class Questionsmodel {

    String Question, Description, Questioncode, choice, qustionSendId, otherText;
    String choice1, choice2, choice3, choice4, choice5, choice6, choice7, choice8,
            choice9, choice10, choice11, choice12, choice13, choice14, choice15, choice16;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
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

    public String getQustionSendId() {
        return qustionSendId;
    }

    public void setQustionSendId(String qustionSendId) {
        this.qustionSendId = qustionSendId;
    }

    public String getotherText() {
        return otherText;
    }

    public void setotherText(String otherText) {
        this.otherText = otherText;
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

    public String getChoice6() {
        return choice6;
    }

    public void setChoice6(String choice6) {
        this.choice6 = choice6;
    }

    public String getChoice7() {
        return choice7;
    }

    public void setChoice7(String choice7) {
        this.choice7 = choice7;
    }

    public String getChoice8() {
        return choice8;
    }

    public void setChoice8(String choice8) {
        this.choice8 = choice8;
    }

    public String getChoice9() {
        return choice9;
    }

    public void setChoice9(String choice9) {
        this.choice9 = choice9;
    }

    public String getChoice10() {
        return choice10;
    }

    public void setChoice10(String choice10) {
        this.choice10 = choice10;
    }

    public String getChoice11() {
        return choice11;
    }

    public void setChoice11(String choice11) {
        this.choice11 = choice11;
    }

    public String getChoice12() {
        return choice12;
    }

    public void setChoice12(String choice12) {
        this.choice12 = choice12;
    }

    public String getChoice13() {
        return choice13;
    }

    public void setChoice13(String choice13) {
        this.choice13 = choice13;
    }

    public String getChoice14() {
        return choice14;
    }

    public void setChoice14(String choice14) {
        this.choice14 = choice14;
    }

    public String getChoice15() {
        return choice15;
    }

    public void setChoice15(String choice15) {
        this.choice15 = choice15;
    }

    public String getChoice16() {
        return choice16;
    }

    public void setChoice16(String choice16) {
        this.choice16 = choice16;
    }

}
