package com.caldevex.datamodel_request;

/**
 * Carries the user id of a mandatory logout check.
 */
public class MandLogout_DTO {
    private String userid ;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
