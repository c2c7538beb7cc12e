/*
 * Uploads survey data through a SOAP call and tries up to five times until it gets a reply.
 * SoapAction builds the request once and then repeats send-and-read on the same envelope while the
 * outcome is still blank, "requestError" or "responseError"; a reply text or "serverError" ends
 * the loop. MobileSoapAction rewrites the operation name, service path and action stored on the
 * instance before delegating to SoapAction. Those fields are therefore state shared by the two
 * methods.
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

public class WebServiceSurvey {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String PREFIX_URL = "http://";
    private static final int retryCount = 5;
    /**
     * Not final: MobileSoapAction overwrites this and the next two fields, and later SoapAction
     * calls on the same object keep the values it set.
     */
    private String METHOD_NAME = "UploadSurveyImage";
    private String SUFFIX_URL = "/SfaDeviceService.asmx";
    private String SOAP_ACTION = "http://tempuri.org/UploadSurveyImage";

    public String SoapAction(String[] keys, String[] values, String url) {

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        long nowTime = System.currentTimeMillis();
        String paramsLog = "";
        for(int i = 0; i < keys.length; i++) {
            PropertyInfo pi = new PropertyInfo();
            pi.setName(keys[i]);
            pi.setNamespace(NAMESPACE);
            pi.setType(PropertyInfo.STRING_CLASS);
            pi.setValue(values[i]);
            request.addProperty(pi);

            // formatting params
            if(i > 0) {
                paramsLog += ", ";
            }
            // Builds a log line of the quoted values, so values "a" and "b" give 'a', 'b'.
            paramsLog += "'" + values[i] + "'";
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        String password = "";
        // Retry while there is no result or the last attempt failed
        for(int i = 0; i < retryCount && (password.equalsIgnoreCase("")||password.equalsIgnoreCase("requestError") || password.equalsIgnoreCase("responseError")) ; i++) {
            // Cleared so the check below reads a reply only when this attempt's send did not fail.
            password = "";
            try {
                HttpTransportSE androidHttpTransport = null;
                if (url.contains("https:")){
                    androidHttpTransport = new HttpTransportSE(url + SUFFIX_URL, C.HTTP_TRANSPORTSE_TIMEOUT);
                }else {
                    androidHttpTransport = new HttpTransportSE(PREFIX_URL + url + SUFFIX_URL, C.HTTP_TRANSPORTSE_TIMEOUT);
                }
                androidHttpTransport.debug = true;
                System.setProperty("http.keepAlive", "false");
                androidHttpTransport.call(SOAP_ACTION, envelope);

            } catch (IOException | XmlPullParserException e) {
                password = "requestError";

            } catch (Exception e1) {
                password = "requestError";
            }

            if(password.equalsIgnoreCase("")) {
                SoapPrimitive resultString = null;
                try {
                    resultString = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (resultString != null) {
                    // Elapsed time counts from before the first attempt and uses whole-number
                    // division, so 2500 ms logs as 2s.
                    Log.i("SoapAction", paramsLog + " timeTaken="+((System.currentTimeMillis()-nowTime)/1000)+"s");
                    // A reply containing the text "Integrated Security" is reported as
                    // "serverError" instead of being returned, and that marker also stops the
                    // retry loop.
                    if (resultString.toString().contains("Integrated Security"))
                        password = "serverError";
                    else
                        password = resultString.toString();
                } else {
                    password = "responseError";
                }


            }
        }
        // Only the three error markers are logged as errors, together with the parameter values.
        if( (password.equals("responseError") || password.equals("serverError")) || password.equals("requestError"))
            Log.e("SoapAction ERROR", paramsLog);
        return password;
    }

    public String MobileSoapAction(final String[] params, final String[] values, String mURL,final String methodName){
        METHOD_NAME = methodName;
        SUFFIX_URL = "/mobilesfa.asmx";
        SOAP_ACTION = "http://tempuri.org/"+methodName;
        return SoapAction(params,values,mURL);

    }//Mobile SfA.
}
