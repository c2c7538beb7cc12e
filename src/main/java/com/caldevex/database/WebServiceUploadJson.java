/*
 * Sends string parameters to the SaveDisplaySetupFollowup operation of UploadFileService.asmx and
 * returns the reply text, or "requestError" or "responseError" on failure. SoapAction pairs keys
 * with values into one request and sends it to a host-based endpoint with a timeout. On any
 * exception it resends the same envelope once to url unchanged, then reads the reply.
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

public class WebServiceUploadJson {
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String PREFIX_URL = "http://";
    /**
     * This service path differs from the SfaDeviceService.asmx path used by the other senders in
     * this package.
     */
    private static final String SUFFIX_URL = "/UploadFileService.asmx";
    private static final String METHOD_NAME = "SaveDisplaySetupFollowup";
    private static final String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

    /**
     * keys and values pair by index; values must hold at least keys.length entries, or the loop
     * throws before anything is sent.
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
            // This is a process-wide system property, so it also applies outside this call.
            System.setProperty("http.keepAlive", "false");
            androidHttpTransport.call(SOAP_ACTION, envelope);
        } catch (Exception e) {
            e.printStackTrace();

            // Fall back to the URL exactly as given
            try {
                // Uses url with neither prefix nor service path, and without a timeout argument.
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
            resultString = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // A reply that still fails, including a non-primitive one,
                // maps to "responseError".
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e1) {
                e1.printStackTrace();
                return "responseError";
            }
        }

        // A null reply gives the same "responseError" as a failed read.
        if(resultString != null) {
            return resultString.toString();
        } else {
            return "responseError";
        }


    }

}
