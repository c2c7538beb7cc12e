package com.caldevex.iroid_apis.response_material_request_common_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class containing data for response body.
 */
@Root(name = "Body",strict = false)
public class ResponseMaterialRequestCommonGetResponseBody
{
    /**
     * With required false, a missing MaterialRequestCommonGetResponse element leaves this null
     * instead of failing the read. Because strict is false, other children of Body are skipped.
     */
    @Element(name = "MaterialRequestCommonGetResponse", required = false)
    private ResponseMaterialRequestCommonGetResultData data;

    /**
     * Returns data of type class ResponseMaterialRequestCommonGetResultData .
     */
    public ResponseMaterialRequestCommonGetResultData getData() {
        // Returns null when the element was absent, so check before use. Every call writes an
        // error-level log line under tag sfa.
        Log.e("sfa", "ResponseMaterialRequestCommonGetResponseBody|iroid_apis|response_material_request_common_get");
        return data;
    }

    /** Sets data of type class ResponseMaterialRequestCommonGetResultData. */
    public void setData(ResponseMaterialRequestCommonGetResultData data) {
        this.data = data;
    }
}
