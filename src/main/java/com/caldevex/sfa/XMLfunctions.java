/*
 * Turns XML reply strings into DOM documents and reads the text of named elements inside each row
 * element. XMLfromString returns null on any parse failure, and both ParseData versions turn that
 * null into an empty result, so callers get no rows rather than an exception.
 */
package com.caldevex.sfa;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLfunctions {
	public final static Document XMLfromString(String xml) {
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// refuse DOCTYPE declarations where the parser supports it, to block external entities
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
		}
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);
		} catch (ParserConfigurationException e) {
			System.out.println("XML parse error: " + e.getMessage());
			return null;
		} catch (SAXException e) {
			System.out.println("Wrong XML file structure: " + e.getMessage());
			return null;
		} catch (IOException e) {
			System.out.println("I/O exeption: " + e.getMessage());
			return null;
		}

		return doc;

	}

	/**
	 * Returns the node's first text child, or "" for a null node or a node without text children;
	 * for example, <a>x<b/>y</a> gives "x".
	 */
	public final static String getElementValue(Node elem) {
		Node child;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				for (child = elem.getFirstChild(); child != null; child = child
						.getNextSibling()) {
					if (child.getNodeType() == Node.TEXT_NODE) {
						return child.getNodeValue();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Reads the root element's "count" attribute as an int, giving -1 when the attribute is
	 * missing or is not a number.
	 */
	public static int numResults(Document doc) {
		Node results = doc.getDocumentElement();
		int res = -1;

		try {
			res = Integer.valueOf(results.getAttributes()
					.getNamedItem("count").getNodeValue());
		} catch (Exception e) {

			res = -1;
		}
		return res;
	}

	/**
	 * getElementsByTagName searches all descendants, so the first matching element at any depth is
	 * used.
	 */
	public static String getValue(Element item, String str) {

		NodeList n = item.getElementsByTagName(str);
		return getElementValue(n.item(0));

	}

	/**
	 * Returns one value per tablename element, in document order: the text of its first strtag
	 * descendant. The array is empty when parsing fails or nothing matches.
	 */
	public static String[] ParseData(String strResponse, String strtag,
			String tablename) {
		Document doc = XMLfromString(strResponse);
		if (doc == null) {
			return new String[0];
		}
		NodeList nl = doc.getElementsByTagName(tablename);
		String data[] = new String[nl.getLength()];
		for (int i = 0; i < nl.getLength(); i++) {
			// create a Element to get the child elements
			Element e = (Element) nl.item(i);
			data[i] = XMLfunctions.getValue(e, strtag);
		}

		return data;
	}

	/**
	 * Reads only the first td names in strtag, so td must not exceed strtag.length. Each row map
	 * holds "" for any tag that row lacks.
	 */
	public static ArrayList<HashMap<String, String>> ParseData(
			String strResponse, String[] strtag, String tablename, int td) {
		Document doc = XMLfromString(strResponse);
		Log.e("doc:", doc + "");
		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		if (doc == null) {
			return menuItems;
		}

		NodeList nl = doc.getElementsByTagName(tablename);

		for (int i = 0; i < nl.getLength(); i++) {

			Element e = (Element) nl.item(i);

			HashMap<String, String> map = new HashMap<String, String>();

			for (int k = 0; k < td; k++) {

				map.put(strtag[k], XMLfunctions.getValue(e, strtag[k]));

			}

			menuItems.add(map);

		}

		return menuItems;
	}

}
