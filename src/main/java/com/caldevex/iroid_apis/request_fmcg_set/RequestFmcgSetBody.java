/*
 * Places one FMCGset payload inside the soap12:Body element. The setter and getData share one
 * field, and getData logs each call under the "sfa" tag.
 */
package com.caldevex.iroid_apis.request_fmcg_set;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap12:Body", strict = false)
public class RequestFmcgSetBody {

    @Element(name = "FMCGset", required = false)
    private RequestFmcgSetData data;

    public RequestFmcgSetData getData() {
        Log.e("sfa", "RequestFmcgSetBody|iroid_apis|request_fmcgset");
        return data;
    }

    public void setMaterialRequestData(RequestFmcgSetData data) {
        this.data = data;
    }
}
