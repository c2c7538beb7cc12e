/*
 * Stand-in for ksoap2-android's SoapFault: the soap:Fault a server answered with (faultcode and
 * faultstring of a SOAP 1.1 Fault). It is an IOException, thrown by
 * SoapSerializationEnvelope.getResponse() when the reply's Body held a Fault.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public final String faultcode;
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
