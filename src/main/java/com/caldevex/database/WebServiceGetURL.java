/*
 * Asks a SOAP service for a URL through the Get_Url operation and returns the reply text, or
 * "serverError" when no usable reply comes back. SoapAction sends to url exactly as given, with no
 * scheme or service path added, so the caller supplies the full endpoint. The first attempt uses a
 * timeout. Whether it fails with an I/O, XML-parsing or other exception, the same envelope is sent
 * once more through a transport built without a timeout, and a second failure returns
 * "serverError".
 */
package com.caldevex.database;

import com.caldevex.sfa.C;
import com.caldevex.sfa.MyApplication;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceGetURL {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String METHOD_NAME = "Get_Url";
    private static final String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

    /**
     * params and values pair by index; values needs at least params.length entries, or the loop
     * throws before any request is sent.
     */
    public String SoapAction(final String[] params, final String[] values, final String url) {
        MyApplication.logite("URLLL",url+"-");
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        for(int i = 0; i < params.length; i++) {
            // Unlike the other senders, values go in through addProperty(name, value), so no
            // namespace or string type is set on each element explicitly.
            request.addProperty(params[i], values[i]);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // implicitTypes stops ksoap2 from writing xsi:type attributes on the elements.
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(url, C.HTTP_TRANSPORTSE_TIMEOUT);
            androidHttpTransport.debug = true;
            System.setProperty("http.keepAlive", "false");
            androidHttpTransport.call(SOAP_ACTION, envelope);
        } catch (IOException e) {
            e.printStackTrace();
            // Retry once without a timeout
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
                androidHttpTransport.debug = true;
                System.setProperty("http.keepAlive", "false");
                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (IOException e1) {
                e1.printStackTrace();
                return "serverError";
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
                return "serverError";
            } catch (Exception e1) {
                e1.printStackTrace();
                return "serverError";
            }
        }catch(XmlPullParserException e){
            e.printStackTrace();

            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
                androidHttpTransport.debug = true;
                System.setProperty("http.keepAlive", "false");
                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (IOException e1) {
                e1.printStackTrace();
                return "serverError";
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
                return "serverError";
            } catch (Exception e1) {
                return "serverError";
            }
        }catch(Exception e){

            e.printStackTrace();
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
                androidHttpTransport.debug = true;
                System.setProperty("http.keepAlive", "false");
                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (IOException e1) {
                e1.printStackTrace();
                return "serverError";
            } catch (XmlPullParserException e1) {
                e1.printStackTrace();
                return "serverError";
            } catch (Exception e1) {
                return "serverError";
            }
        }

        SoapPrimitive resultString;
        try {
            resultString = (SoapPrimitive) envelope.getResponse();
        } catch (SoapFault e) {
            e.printStackTrace();
            try {
                resultString = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e1) {
                e1.printStackTrace();
                return "serverError";
            }
        }

        // A null reply maps to the same "serverError" marker as a failed call, so callers cannot
        // tell the two apart.
        if(resultString != null) {
            return resultString.toString();
        } else {

            return "serverError";
        }
    }
}
