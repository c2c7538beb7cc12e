package com.caldevex.iroid_apis.response_fmcg_set;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class containing data for response body.
 */
@Root(name = "Body",strict = false)
public class ResponseFmcgSetResponseBody
{
    /**
     * With required false, a missing FMCGsetResponse element leaves this null instead of failing
     * the read; strict false skips other children of Body.
     */
    @Element(name = "FMCGsetResponse", required = false)
    private ResponseFmcgSetResultData data;

    /**
     * Returns data of type class ResponseFmcgSetResultData .
     */
    public ResponseFmcgSetResultData getData() {
        // Returns null when the element was absent, so check before use. Every call writes an
        // error-level log line under tag sfa.
        Log.e("sfa", "ResponseFmcgSetResponseBody|iroid_apis|response_fmcg_set");
        return data;
    }
    /** Sets data of type class ResponseFmcgSetResultData. */
    public void setData(ResponseFmcgSetResultData data) {
        this.data = data;
    }
}
