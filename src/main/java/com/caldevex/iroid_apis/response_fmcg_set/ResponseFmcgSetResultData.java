package com.caldevex.iroid_apis.response_fmcg_set;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/** Class containing namespace data for FMCGsetResponse.*/
@Root(name = "FMCGsetResponse",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ResponseFmcgSetResultData
{
    /**
     * With required false, a missing FMCGsetResult leaves this null. The class's namespace
     * declaration ties FMCGsetResponse to the service namespace.
     */
    @Element(name = "FMCGsetResult", required = false)
    private ResponseFmcgSetResultJSON data;

    /** Returns data of type class ResponseFmcgSetResultJSON. */
    public ResponseFmcgSetResultJSON getData() {
        // Returns null when FMCGsetResult was absent. Every call writes an error-level log line
        // under tag sfa.
        Log.e("sfa", "ResponseFmcgSetResultData|iroid_apis|response_fmcg_set");
        return data;
    }

    /** Sets data of type class ResponseFmcgSetResultJSON. */
    public void setData(ResponseFmcgSetResultJSON data) {
        this.data = data;
    }
}
