package com.caldevex.settings;

public class Constants {

    //Location update intervals in milliseconds
    public static int LOCATION_INTERVAL = 10000;

    /**
     * Half of LOCATION_INTERVAL: 5000 ms against 10000 ms.
     */
    public static int FASTEST_LOCATION_INTERVAL = 5000;
}
