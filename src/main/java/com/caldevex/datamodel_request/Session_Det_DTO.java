package com.caldevex.datamodel_request;

/**
 * One login session row: field staff code with its login and logout dates, as strings.
 */
public class Session_Det_DTO {
    private String fscode ;
    private String logindate ;
    private String logoutdate ;

    public String getFscode() {
        return fscode;
    }

    public void setFscode(String fscode) {
        this.fscode = fscode;
    }

    public String getLogindate() {
        return logindate;
    }

    public void setLogindate(String logindate) {
        this.logindate = logindate;
    }

    public String getLogoutdate() {
        return logoutdate;
    }

    public void setLogoutdate(String logoutdate) {
        this.logoutdate = logoutdate;
    }
}
