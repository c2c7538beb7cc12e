/*
 * Stand-in for ksoap2-android's SoapPrimitive: a simple-typed reply value (the text of a
 * .NET <XResult> element, already unescaped); toString() gives that text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	final String namespace;
	final String name;
	final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
