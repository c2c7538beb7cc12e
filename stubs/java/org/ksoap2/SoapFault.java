/*
 * Stand-in for ksoap2-android's SoapFault: the soap:Fault a server answered with (its
 * faultstring is the message). It is an IOException, thrown by
 * SoapSerializationEnvelope.getResponse() when the reply's Body held a Fault.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
