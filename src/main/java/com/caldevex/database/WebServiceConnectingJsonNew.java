/*
 * Sends a SOAP request with caller-supplied names and values to a host given per call and returns
 * the reply text, retrying up to five times. The public SoapAction uses the defaults
 * Get_Masters_NewJson on /AndroidService.asmx, while MobileSoapAction targets a caller-named
 * method on /mobilesfa.asmx. Both pass the endpoint path, SOAP action and method name as arguments
 * to one private SoapAction that does the work. Because the mobile values are locals, a
 * MobileSoapAction call leaves the instance fields, and so later default calls, unchanged.
 */
package com.caldevex.database;

import android.util.Log;

import com.caldevex.sfa.C;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceConnectingJsonNew {
    private String SUFFIX_URL = "/AndroidService.asmx";
    private String SOAP_ACTION = "http://tempuri.org/Get_Masters_NewJson";
    private String METHOD_NAME = "Get_Masters_NewJson";

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String PREFIX_URL= "http://";
    private static final int retryCount = 5;

    public String SoapAction(String[] property, String[] value, String url) {
        // This delegates with the instance defaults, which this class never reassigns after their
        // initializers.
        return SoapAction(property, value, url, SUFFIX_URL, SOAP_ACTION, METHOD_NAME);
    }

    /**
     * Builds one envelope and reuses it for every attempt, repeating while the result is empty,
     * "requestError" or "responseError", up to retryCount times. Returns the reply text,
     * "serverError" for a reply mentioning "Integrated Security", or the last error string after
     * five failed attempts.
     */
    private String SoapAction(String[] property, String[] value, String url, String suffixUrl, String soapAction, String methodName) {
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        long startTime = System.currentTimeMillis();

        String inputParams = "";
        // A value array shorter than property throws ArrayIndexOutOfBoundsException here, and
        // extra values are ignored.
        for (int index = 0; index < property.length; index++) {
            PropertyInfo propertyinfo = new PropertyInfo();
            propertyinfo.setName(property[index]);
            propertyinfo.setNamespace(NAMESPACE);
            propertyinfo.setType(PropertyInfo.STRING_CLASS);
            propertyinfo.setValue(value[index]);
            request.addProperty(propertyinfo);
            if (index > 0) {
                inputParams += ", ";
            }
            inputParams += "'" + value[index] + "'";

        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // retry while the request or the response failed
        String resultString = "";
        int count = 0;
        while ((resultString.equalsIgnoreCase("") || resultString
                .equalsIgnoreCase("requestError") || resultString.equalsIgnoreCase("responseError"))
                && count < retryCount) {
            resultString = "";
            HttpTransportSE androidHttpTransport;
            try {
                // suffixUrl is appended in both branches, and only a url without "https:" gets
                // PREFIX_URL in front, so "myhost" is sent to PREFIX_URL + "myhost" + suffixUrl.
                if (url.contains("https:")) {
                    androidHttpTransport = new HttpTransportSE(url + suffixUrl,C.HTTP_TRANSPORTSE_TIMEOUT); // timeout 100secs
                }
                else {
                    androidHttpTransport = new HttpTransportSE(PREFIX_URL+ url + suffixUrl,C.HTTP_TRANSPORTSE_TIMEOUT);
                }
                androidHttpTransport.debug = true;
                System.setProperty("http.keepAlive", "false");
                androidHttpTransport.call(soapAction, envelope);
            } catch (IOException | XmlPullParserException e) {
                resultString = "requestError";
            } catch (Exception e) {
                resultString = "requestError";
            }

            SoapPrimitive responseString = null;
            if (resultString.equalsIgnoreCase("")) {
                try {
                    responseString = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e1) {
                    e1.printStackTrace();

                }
                // A null result, including one left by a failed getResponse, becomes
                // "responseError" and is retried.
                if (responseString != null) {
                    long timeTaken = (System.currentTimeMillis() - startTime) / 1000;
                    Log.i("SoapAction", inputParams + " timeTaken="
                            + timeTaken + "s");
                    if (responseString.toString().contains("Integrated Security")) {
                        resultString = "serverError";
                    } else {
                        resultString = responseString.toString();
                    }
                } else {
                    resultString = "responseError";
                }
            }
            // count is incremented after every attempt, so five consecutive failures end the loop
            // with the last failure's string.
            count++;
        }
        if (resultString.equals("responseError") || resultString.equals("serverError") || resultString.equals("requestError")) {
            Log.e("SoapAction ERROR", inputParams);
        }
        return resultString;
    }

    public String MobileSoapAction(String[] property, String[] value, String url,String method_name) {
        // The SOAP action is formed by appending method_name to the same namespace prefix used for
        // the default SOAP_ACTION.
        String mobileMethodName = method_name;
        String mobileSuffixUrl = "/mobilesfa.asmx";
        String mobileSoapAction = "http://tempuri.org/"+ method_name;
        return SoapAction(property, value, url, mobileSuffixUrl, mobileSoapAction, mobileMethodName);
    }
}
