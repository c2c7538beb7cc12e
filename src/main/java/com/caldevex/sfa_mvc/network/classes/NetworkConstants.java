/*
 * Holds a private base service address and two public request-name constants for network calls.
 */
package com.caldevex.sfa_mvc.network.classes;

public class NetworkConstants {
    private static String postUrl = "http://www.service.example/api/SfaService";

    public static final String URL_LOGIN_REQUEST = "getPatientLogin";

    public static final String URL_PRESCRIPTION_REQUEST = "getPrescription";


}
