package com.caldevex.iroid_apis.response_fmcg_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class containing data for response body.
 */
@Root(name = "Body",strict = false)
public class ResponseFmcgGetResponseBody
{
    /**
     * With required false, a missing FMCGgetResponse element leaves this null instead of failing
     * the read; strict false skips other children of Body.
     */
    @Element(name = "FMCGgetResponse", required = false)
    private ResponseFmcgGetResultData data;

    /**
     * Returns data of type class ResponseFmcgGetResultData .
     */
    public ResponseFmcgGetResultData getData() {
        // Returns null when the element was absent, so check before use. Every call writes an
        // error-level log line under tag sfa.
        Log.e("sfa", "ResponseFmcgGetResponseBody|iroid_apis|response_fmcg_get");
        return data;
    }
    /** Sets data of type class ResponseFmcgGetResultData. */
    public void setData(ResponseFmcgGetResultData data) {
        this.data = data;
    }
}
