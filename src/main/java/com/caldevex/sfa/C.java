/*
 * Holds the server host, a transport timeout and a shared two-value location array.
 */
package com.caldevex.sfa;

public class C {

	public final static String SERVER = "www.server.example";
	public static final int HTTP_TRANSPORTSE_TIMEOUT = 100000;

	public static double[] oldLoc = new double[2];
}
