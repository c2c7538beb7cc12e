/*
 * Sends a Get_Masters_New SOAP request to /SfaDeviceService.asmx on a host given per call and
 * returns the reply text, or "requestError" or "responseError" on failure. SoapAction adds each
 * name and value directly as a request property. It tries the composed endpoint once and, after
 * any exception, once more with the url exactly as passed.
 */
package com.caldevex.database;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceConnectingLogin {
	private static final String SOAP_ACTION = "http://tempuri.org/Get_Masters_New";
	private static final String METHOD_NAME = "Get_Masters_New";
	private static final String NAMESPACE = "http://tempuri.org/";

	private static final String SUFFIX_URL = "/SfaDeviceService.asmx";
	private static final String PREFIX_URL_HTTPS= "http://";
	private static final String PREFIX_URL= "http://";

	public String SoapAction(String[] property, String[] value, String url) {

		String resultString;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		for (int index = 0; index < property.length; index++) {
			// Each name is paired with the value at the same index, so value must be at least as
			// long as property.
			request.addProperty(property[index], value[index]);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport;
		try {
			// A url containing "https:" keeps its own scheme; any other value is taken as a host
			// and gets PREFIX_URL in front and SUFFIX_URL behind.
			if (url.contains("https:"))
			{
				androidHttpTransport = new HttpTransportSE(url+SUFFIX_URL);
			}
			else {
				androidHttpTransport = new HttpTransportSE( PREFIX_URL+ url + SUFFIX_URL);
			}

			androidHttpTransport.debug = true;
			System.setProperty("http.keepAlive", "false");
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			e.printStackTrace();
			// retry once with the url as given
			try {
				// The retry sends to url with no prefix or suffix, so here url is used as the
				// complete endpoint address.
				androidHttpTransport = new HttpTransportSE(url);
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
				e1.printStackTrace();
				return "requestError";
			}
		}
		SoapPrimitive  responseString;
		try {
			// A failed read is tried once more on the same envelope, with no new request, before
			// "responseError" is returned.
			responseString = (SoapPrimitive ) envelope.getResponse();		
		} catch (Exception e) {
			e.printStackTrace();
			try {
				responseString = (SoapPrimitive ) envelope.getResponse();
			} catch (Exception e1) {
				e1.printStackTrace();
				return "responseError";
			}
		}
		if(responseString != null){
			// A reply containing "Integrated Security" is reported as "responseError" here rather
			// than returned as text.
			if(responseString.toString().contains("Integrated Security")){
				resultString = "responseError";
			}
			else{
				resultString = responseString.toString();
			}
		}
		else{
			resultString = "responseError";
		}
		return resultString;
	}
}
