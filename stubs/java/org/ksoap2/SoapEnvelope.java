/*
 * Stand-in for ksoap2-android's SoapEnvelope (ksoap2 is not served by the registry): the SOAP 1.1
 * envelope around a request body, and the parse of a reply's Body into bodyIn (what the subclass
 * reads from the first body element, or a SoapFault when the Body holds a Fault). Only what the
 * app's database/Web* callers need; SoapSerializationEnvelope writes and reads the body content.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
	/** SOAP 1.1, the only version the callers use (and the only one written). */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** What came back: the reply's body content as read by readBodyElement, or a SoapFault. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
	}

	/** The whole request document. */
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:v=\"").append(ENV).append("\"><v:Body>");
		writeBody(sb);
		sb.append("</v:Body></v:Envelope>");
		return sb.toString();
	}

	/** Writes the request inside v:Body. */
	protected abstract void writeBody(StringBuilder sb);

	/** Reads a reply envelope (parser namespace aware, before the document start) into bodyIn. */
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		bodyIn = null;
		p.nextTag();
		p.require(XmlPullParser.START_TAG, null, "Envelope");
		while (p.nextTag() == XmlPullParser.START_TAG && !"Body".equals(p.getName())) {
			skip(p); // Header
		}
		p.require(XmlPullParser.START_TAG, null, "Body");
		if (p.nextTag() != XmlPullParser.START_TAG) {
			return; // empty Body
		}
		if ("Fault".equals(p.getName())) {
			String string = null;
			while (p.nextTag() == XmlPullParser.START_TAG) {
				if ("faultstring".equals(p.getName())) {
					string = p.nextText();
				} else {
					skip(p);
				}
			}
			bodyIn = new SoapFault(string);
		} else {
			bodyIn = readBodyElement(p);
		}
	}

	/** Reads the first body element (parser on its START_TAG); the result becomes bodyIn. */
	protected abstract Object readBodyElement(XmlPullParser p) throws IOException, XmlPullParserException;

	/** Skips the element the parser is on (START_TAG) up to its END_TAG. */
	protected static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
		int depth = p.getDepth();
		while (!(p.next() == XmlPullParser.END_TAG && p.getDepth() == depth)) {
			if (p.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", p, null);
			}
		}
	}
}
