/*
 * Stand-in for ksoap2-android's HttpTransportSE: call() POSTs the envelope as a SOAP 1.1 request
 * (Content-Type text/xml; charset=utf-8, SOAPAction header) over HttpURLConnection with the
 * given connect/read timeout, and parses the reply into the envelope. A soap:Fault reply (with
 * any HTTP status) is kept for getResponse() to throw; any other HTTP error is an IOException,
 * a reply that is not a SOAP envelope an XmlPullParserException.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
	private static final int DEFAULT_TIMEOUT = 20000;

	private final String url;
	private final int timeout;

	/** Set by the callers; no request or reply dumps are kept, as nothing reads them. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this(url, DEFAULT_TIMEOUT);
	}

	/** timeout in milliseconds, for connecting and for reading the reply. */
	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		envelope.bodyIn = null;
		byte[] body = envelope.toXml().getBytes("UTF-8");
		URLConnection urlConnection = new URL(url).openConnection();
		if (!(urlConnection instanceof HttpURLConnection)) {
			throw new IOException("not an http(s) url: " + url);
		}
		HttpURLConnection connection = (HttpURLConnection) urlConnection;
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int status = connection.getResponseCode();
			if (status >= 200 && status < 300) {
				envelope.parse(parser(connection.getInputStream()));
				return;
			}
			// an error status is an answer only when its body is a SOAP fault
			InputStream error = connection.getErrorStream();
			try {
				if (error != null) {
					envelope.parse(parser(error));
				}
			} catch (XmlPullParserException e) {
				envelope.bodyIn = null;
			}
			if (!(envelope.bodyIn instanceof SoapFault)) {
				envelope.bodyIn = null;
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
		} finally {
			connection.disconnect();
		}
	}

	/** A namespace aware parser over the reply; its encoding comes from the XML (UTF-8 when none). */
	private static XmlPullParser parser(InputStream in) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		return parser;
	}
}
