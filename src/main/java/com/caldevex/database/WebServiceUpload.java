/*
 * Sends string parameters to the UploadAudio operation of the device service and returns the reply
 * text, or "requestError" or "responseError" when sending or reading fails. SoapAction builds the
 * request from the paired params and values and tries the host-based endpoint with a timeout. On
 * any exception it resends the same envelope once to url unchanged. The reply is read and turned
 * into text only after a send succeeds.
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

public class WebServiceUpload {
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String PREFIX_URL = "http://";
    private static final String SUFFIX_URL = "/SfaDeviceService.asmx";
    private static final String METHOD_NAME = "UploadAudio";
    private static final String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

    /**
     * params and values pair by index; values needs at least params.length entries, or the loop
     * throws before anything is sent.
     */
    public String SoapAction(final String[] params, final String[] values, final String url) {

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        for(int i = 0; i < params.length; i++) {
            PropertyInfo pi = new PropertyInfo();
            pi.setName(params[i]);
            pi.setNamespace(NAMESPACE);
            pi.setType(PropertyInfo.STRING_CLASS);
            pi.setValue(values[i]);
            request.addProperty(pi);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // The envelope is built once and reused by the fallback send, so both attempts carry
        // identical content.
        envelope.setOutputSoapObject(request);
            try {
                HttpTransportSE androidHttpTransport = null;
                if (url.contains("https:")){
                    androidHttpTransport = new HttpTransportSE(url + SUFFIX_URL, C.HTTP_TRANSPORTSE_TIMEOUT);
                }else {
                    androidHttpTransport = new HttpTransportSE(PREFIX_URL + url + SUFFIX_URL, C.HTTP_TRANSPORTSE_TIMEOUT);
                }
                androidHttpTransport.debug = true;
                // This process-wide system property is set again before every send.
                System.setProperty("http.keepAlive", "false");
                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (Exception e) {
                e.printStackTrace();

                // Fall back to the URL exactly as given
                try {
                    // Built without a timeout argument, so the library default applies to this
                    // last try.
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
                // The first catch takes any exception; this second attempt casts the same response
                // again, and any exception it throws maps to "responseError".
                try {
                    resultString = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return "responseError";
                }
            }

            // A null reply is mapped to the same "responseError" as a failed read.
            if(resultString != null) {
                return resultString.toString();
            } else {
                return "responseError";
            }


    }
}
