package com.caldevex.iroid_apis.response_fmcg_set;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class containing the SOAP envelope of the FMCGset reply. Simple XML matches local names, so the
 * soap: and soap12: prefixes both parse; strict false skips the Header and anything else.
 */
@Root(name = "Envelope", strict = false)
public class ResponseFmcgSetEnvelop
{
    @Element(name = "Body")
    private ResponseFmcgSetResponseBody body;

    /** Returns body of type class ResponseFmcgSetResponseBody. */
    public ResponseFmcgSetResponseBody getBody() {
        // Every call writes an error-level log line under tag sfa.
        Log.e("sfa", "ResponseFmcgSetEnvelop|iroid_apis|response_fmcg_set");
        return body;
    }
}
