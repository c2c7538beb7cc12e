package com.caldevex.surveymodule.model;

/**
 * One stockist that has a survey mapping: Elearn_Stockist c_code and c_name (SurveyStockist).
 */
public class stockistlist {

    private String stockCode;
    private String stockName;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

}
