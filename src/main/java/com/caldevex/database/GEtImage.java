/*
 * Calls the DownLoad_zip SOAP operation over HTTP with three string arguments and returns the
 * reply as text, or the string "serverError" when both attempts fail. SoapAction pairs each name
 * in the fixed list companyID, fscode, FileName with the caller's value at the same position. It
 * wraps them in a SOAP 1.1 envelope in .NET style and sends it once, then once more with a fresh
 * transport after any exception. The reply is read back from the same envelope the call filled in.
 */
package com.caldevex.database;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GEtImage {
	private static final String SOAP_ACTION = "http://tempuri.org/DownLoad_zip";
	private static final String METHOD_NAME = "DownLoad_zip";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://sfa.example/SfaDeviceService.asmx";

	public String SoapAction(String[] value) {

		// Names are paired with value by index, so value needs at least three elements; a shorter
		// array throws ArrayIndexOutOfBoundsException in the loop, and entries past the third are
		// not sent.
		String[] property = { "companyID", "fscode", "FileName" };

		String resultString;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		for (int index = 0; index < property.length; index++) {
			PropertyInfo propertyinfo = new PropertyInfo();

			propertyinfo.setName(property[index]);
			propertyinfo.setNamespace(NAMESPACE);
			propertyinfo.setType(PropertyInfo.STRING_CLASS);
			propertyinfo.setValue(value[index]);
			request.addProperty(propertyinfo);

		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 encode the body the way ASP.NET services expect, and implicitTypes
		// leaves out xsi:type attributes on the string values.
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.setOutputSoapObject(request);

		// one retry after any failure of the first call
		HttpTransportSE androidHttpTransport;
		try {
			androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			// Disabling keep-alive is a JVM-wide system property, so each attempt opens a new
			// connection instead of reusing a pooled one, and every other HttpURLConnection user
			// in the process is affected too.
			System.setProperty("http.keepAlive", "false");
			androidHttpTransport.call(SOAP_ACTION, envelope);
		} catch (IOException e) {
			e.printStackTrace();
			try {
				androidHttpTransport = new HttpTransportSE(URL);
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
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			try {
				androidHttpTransport = new HttpTransportSE(URL);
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
		} catch (Exception e) {
			e.printStackTrace();
			try {
				androidHttpTransport = new HttpTransportSE(URL);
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

		SoapPrimitive responseString;
		try {
			// getResponse only reads what the last call left in the envelope; the second read
			// below reads that same envelope again without sending a new request.
			responseString = (SoapPrimitive) envelope.getResponse();
		} catch (SoapFault e) {
			e.printStackTrace();
			try {
				responseString = (SoapPrimitive) envelope.getResponse();
			} catch (SoapFault e1) {
				e1.printStackTrace();
				return "serverError";
			}
		}

		// A null response is reported as the same "serverError" string as a failed call.
		if (responseString != null) {
			resultString = responseString.toString();
		} else {
			resultString = "serverError";
		}

		return resultString;
	}
}
