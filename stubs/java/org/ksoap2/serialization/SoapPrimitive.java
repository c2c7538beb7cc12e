/*
 * Stand-in for ksoap2-android's SoapPrimitive: a simple-typed reply value (the text of a
 * .NET <XResult> element, already unescaped); toString() gives that text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
