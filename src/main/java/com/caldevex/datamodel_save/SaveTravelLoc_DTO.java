package com.caldevex.datamodel_save;

/**
 * One saved location fix; every field is a string as read from Tbl_GetLocation, locname stays null when no place name was found.
 */
public class SaveTravelLoc_DTO {
    private String lat ;
    private String lng ;
    private String time ;
    private String gps ;
    private String network ;
    private String deviceid ;
    private String locname ;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setLocname(String locname) {
        this.locname = locname;
    }
}
