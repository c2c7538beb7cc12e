/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope: writes the request SoapObject as the
 * method element with one child element per property (XML-escaped text), and reads the first
 * child of a reply's response element for getResponse(): a SoapPrimitive with the text, null when
 * that child is absent, empty or nil, or a bare SoapObject when it holds elements.
 * dotNet: the method element declares its namespace as the default one, so properties without a
 * namespace are in it too (what ASP.NET .asmx services expect). implicitTypes: no i:type.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;
	public boolean implicitTypes;
	/** What is sent: the method element. */
	private SoapObject request;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		request = soapObject;
	}

	/** The result of the last call, or null; throws the SoapFault the server answered with. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		return bodyIn;
	}

	@Override
	protected void writeBody(StringBuilder sb) {
		String ns = request.namespace == null ? "" : request.namespace;
		// the default namespace the properties are written in
		String inScope = dotNet ? ns : "";
		String tag = dotNet ? request.name : "n0:" + request.name;
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(ns)).append("\">");
		for (PropertyInfo p : request.properties) {
			sb.append('<').append(p.name);
			if (p.namespace != null && !p.namespace.equals(inScope)) {
				sb.append(" xmlns=\"").append(escape(p.namespace)).append('"');
			}
			if (p.value == null) {
				sb.append(" i:nil=\"true\" />");
				continue;
			}
			if (!implicitTypes && p.value instanceof String) {
				sb.append(" i:type=\"d:string\"");
			}
			sb.append('>').append(escape(p.value.toString())).append("</").append(p.name).append('>');
		}
		sb.append("</").append(tag).append('>');
	}

	@Override
	protected Object readBodyElement(XmlPullParser p) throws IOException, XmlPullParserException {
		if (p.nextTag() != XmlPullParser.START_TAG) {
			return null; // no result element
		}
		String ns = p.getNamespace(), name = p.getName();
		boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
		boolean complex = false;
		StringBuilder text = new StringBuilder();
		int depth = p.getDepth();
		for (int ev = p.next(); !(ev == XmlPullParser.END_TAG && p.getDepth() == depth); ev = p.next()) {
			if (ev == XmlPullParser.START_TAG) {
				complex = true;
			} else if (ev == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (ev == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", p, null);
			}
		}
		if (complex) {
			return new SoapObject(ns, name);
		}
		return nil || text.length() == 0 ? null : new SoapPrimitive(text.toString());
	}

	static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\r': sb.append("&#13;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
