/*
 * Stand-in for ksoap2-android's HttpTransportSE: call() POSTs the envelope as a SOAP 1.1 request
 * (Content-Type text/xml; charset=utf-8, SOAPAction header) over HttpURLConnection with the
 * given connect/read timeout, and parses the reply into the envelope. A soap:Fault reply (with
 * any HTTP status) is kept for getResponse() to throw; any other HTTP error is an IOException,
 * a reply that is not a SOAP envelope an XmlPullParserException. With debug set, the request and
 * reply texts are kept in requestDump and responseDump.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
	private static final int DEFAULT_TIMEOUT = 20000;

	private final String url;
	private final int timeout;

	public boolean debug;
	public String requestDump;
	public String responseDump;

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
		String request = envelope.toXml();
		byte[] body = request.getBytes("UTF-8");
		requestDump = debug ? request : null;
		responseDump = null;

		URLConnection urlConnection = new URL(url).openConnection();
		if (!(urlConnection instanceof HttpURLConnection)) {
			throw new IOException("not an http(s) url: " + url);
		}
		HttpURLConnection connection = (HttpURLConnection) urlConnection;
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int status = connection.getResponseCode();
			boolean ok = status >= 200 && status < 300;
			String reply = read(ok ? connection.getInputStream() : connection.getErrorStream(),
					connection.getContentType());
			if (debug) {
				responseDump = reply;
			}
			if (ok) {
				envelope.parse(parser(reply));
				return;
			}
			// an error status is an answer only when its body is a SOAP fault
			try {
				envelope.parse(parser(reply));
			} catch (XmlPullParserException e) {
				envelope.bodyIn = null;
			}
			if (!(envelope.bodyIn instanceof SoapFault)) {
				envelope.bodyIn = null;
				throw new IOException("HTTP request failed, HTTP status: " + status + " "
						+ connection.getResponseMessage());
			}
		} finally {
			connection.disconnect();
		}
	}

	private static XmlPullParser parser(String xml) throws XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml.startsWith("\uFEFF") ? xml.substring(1) : xml));
		return parser;
	}

	/** The whole stream as text, in the charset of the Content-Type (UTF-8 when none is named). */
	private static String read(InputStream in, String contentType) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		Charset charset = Charset.forName("UTF-8");
		int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		if (at >= 0) {
			String name = contentType.substring(at + 8).split(";")[0].trim().replace("\"", "");
			try {
				charset = Charset.forName(name);
			} catch (IllegalArgumentException e) {
				// unknown charset name: keep UTF-8
			}
		}
		return bytes.toString(charset.name());
	}
}
