/*
 * Wraps one FMCGget payload as the soap12:Body element for Simple XML. strict=false lets unknown
 * child elements be skipped when reading, and required=false allows the payload to be missing.
 */
package com.caldevex.iroid_apis.request_fmcg_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap12:Body", strict = false)
public class RequestFmcgGetBody {

    @Element(name = "FMCGget", required = false)
    private RequestFmcgGetData materialRequestData;

    public RequestFmcgGetData getMaterialRequestData() {
        return materialRequestData;
    }

    public void setMaterialRequestData(RequestFmcgGetData materialRequestData) {
        Log.e("sfa", "RequestFmcgGetBody|iroid_apis|request_fmcgget");

        this.materialRequestData = materialRequestData;
    }
}
