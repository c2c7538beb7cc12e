package com.caldevex.iroid_apis.response_fmcg_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class containing the SOAP envelope of the FMCGget reply. Simple XML matches local names, so the
 * soap: and soap12: prefixes both parse; strict false skips the Header and anything else.
 */
@Root(name = "Envelope", strict = false)
public class ResponseFmcgGetEnvelop
{
    @Element(name = "Body")
    private ResponseFmcgGetResponseBody body;

    /** Returns body of type class ResponseFmcgGetResponseBody. */
    public ResponseFmcgGetResponseBody getBody() {
        // Every call writes an error-level log line under tag sfa.
        Log.e("sfa", "ResponseFmcgGetEnvelop|iroid_apis|response_fmcg_get");
        return body;
    }
}
