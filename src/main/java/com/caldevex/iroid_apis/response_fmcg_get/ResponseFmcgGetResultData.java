package com.caldevex.iroid_apis.response_fmcg_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/** Class containing namespace data for FMCGgetResponse.*/
@Root(name = "FMCGgetResponse",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ResponseFmcgGetResultData
{
    /**
     * With required false, a missing FMCGgetResult leaves this null. The class's namespace
     * declaration ties FMCGgetResponse to the service namespace.
     */
    @Element(name = "FMCGgetResult", required=false)
    private ResponseFmcgGetResultJSON data;

    /** Returns data of type class ResponseFmcgGetResultJSON. */
    public ResponseFmcgGetResultJSON getData() {
        // Returns null when FMCGgetResult was absent. Every call writes an error-level log line
        // under tag sfa.
        Log.e("sfa", "ResponseFmcgGetResultData|iroid_apis|response_fmcg_get");
        return data;
    }

    /** Sets data of type class ResponseFmcgGetResultJSON. */
    public void setData(ResponseFmcgGetResultJSON data) {
        this.data = data;
    }
}
