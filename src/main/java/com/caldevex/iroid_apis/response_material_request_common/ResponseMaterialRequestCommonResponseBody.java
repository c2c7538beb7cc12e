package com.caldevex.iroid_apis.response_material_request_common;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class containing data for response body.
 */
@Root(name = "Body",strict = false)
public class ResponseMaterialRequestCommonResponseBody
{
    /**
     * With required false, a missing MaterialRequestCommonResponse element leaves this null
     * instead of failing the read. Because strict is false, other children of Body are skipped.
     */
    @Element(name = "MaterialRequestCommonResponse", required = false)
    private ResponseMaterialRequestCommonResultData data;

    /**
     * Returns data of type class ResponseMaterialRequestCommonResultData .
     */
    public ResponseMaterialRequestCommonResultData getData() {
        // Returns null when the element was absent, so check before use. Every call writes an
        // error-level log line under tag sfa.
        Log.e("sfa", "ResponseMaterialRequestCommonResponseBody|iroid_apis|response_material_request_common");
        return data;
    }
    /** Sets data of type class ResponseMaterialRequestCommonResultData. */
    public void setData(ResponseMaterialRequestCommonResultData data) {
        this.data = data;
    }
}
