// Stand-in for the company server's SOAP layer: SOAP 1.1 / 1.2 request parsing and .NET-style replies.
package com.caldevex.stub;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

class Soap {
    static final String NS11 = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NS12 = "http://www.w3.org/2003/05/soap-envelope";

    static class Call {
        String method;
        boolean soap12;
        Map<String, String> params = new LinkedHashMap<>();
    }

    static Call parse(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element env = doc.getDocumentElement();
        Call c = new Call();
        c.soap12 = NS12.equals(env.getNamespaceURI());
        Element bodyEl = firstChild(env, "Body");
        Element m = firstChild(bodyEl, null);
        c.method = m.getLocalName();
        for (Node n = m.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) c.params.put(n.getLocalName(), n.getTextContent());
        }
        return c;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        }
        throw new IllegalArgumentException("no " + localName + " in " + parent.getLocalName());
    }

    static String reply(boolean soap12, String method, String result) {
        String p = soap12 ? "soap12" : "soap";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><" + p + ":Envelope xmlns:" + p + "=\"" + (soap12 ? NS12 : NS11)
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><"
                + p + ":Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + esc(result == null ? "" : result) + "</" + method + "Result></" + method + "Response></" + p + ":Body></" + p + ":Envelope>";
    }

    static String fault(boolean soap12, String text) {
        String p = soap12 ? "soap12" : "soap";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><" + p + ":Envelope xmlns:" + p + "=\"" + (soap12 ? NS12 : NS11)
                + "\"><" + p + ":Body><" + p + ":Fault><faultcode>" + p + ":Server</faultcode><faultstring>" + esc(text)
                + "</faultstring></" + p + ":Fault></" + p + ":Body></" + p + ":Envelope>";
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(ch);
            }
        }
        return b.toString();
    }
}
