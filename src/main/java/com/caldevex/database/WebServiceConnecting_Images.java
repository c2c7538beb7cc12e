/*
 * Calls the SOAP operation DownLoad with string parameters and returns the reply as text, or the
 * marker "requestError" or "responseError" when sending or reading fails. SoapAction builds one
 * request from the paired keys and values and sends it with a timeout to a host-based device
 * service endpoint. On any exception it sends the same envelope once more to url used unchanged.
 * The reply is read only after a send has succeeded.
 */
package com.caldevex.database;

import com.caldevex.sfa.C;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceConnecting_Images {
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String PREFIX_URL = "http://";
    private static final String SUFFIX_URL = "/SfaDeviceService.asmx";
    private static final String METHOD_NAME = "DownLoad";
    private static final String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

    /**
     * keys and values are paired by index, so values must have at least keys.length entries, or
     * the loop throws before anything is sent; each value goes out as a string element in the
     * tempuri namespace.
     */
    public String SoapAction(String[] keys, String[] values, String url) {

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        for(int i = 0; i < keys.length; i++) {
            PropertyInfo pi = new PropertyInfo();
            pi.setName(keys[i]);
            pi.setNamespace(NAMESPACE);
            pi.setType(PropertyInfo.STRING_CLASS);
            pi.setValue(values[i]);
            request.addProperty(pi);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the body in the form ASP.NET services read.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            HttpTransportSE androidHttpTransport = null;
            if (url.contains("https:")){
                androidHttpTransport = new HttpTransportSE(url + SUFFIX_URL, C.HTTP_TRANSPORTSE_TIMEOUT);
            }else {
                androidHttpTransport = new HttpTransportSE(PREFIX_URL + url + SUFFIX_URL, C.HTTP_TRANSPORTSE_TIMEOUT);
            }
            androidHttpTransport.debug = true;
            // This is a process-wide system property, so its effect reaches beyond this call.
            System.setProperty("http.keepAlive", "false");
            androidHttpTransport.call(SOAP_ACTION, envelope);
        } catch (Exception e) {
            e.printStackTrace();

            // Fall back to the URL exactly as given
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
                androidHttpTransport.debug = true;
                System.setProperty("http.keepAlive", "false");
                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (IOException e1) {
                e1.printStackTrace();
                return "requestError";
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
                return "requestError";
            } catch (Exception e1) {
                return "requestError";
            }
        }

        SoapPrimitive resultString;
        try {
            // A reply that is not a SoapPrimitive throws ClassCastException here, which the catch
            // below handles like any other read failure.
            resultString = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e1) {
                e1.printStackTrace();
                return "responseError";
            }
        }

        if(resultString != null) {
            return resultString.toString();
        } else {
            return "responseError";
        }


    }
}
