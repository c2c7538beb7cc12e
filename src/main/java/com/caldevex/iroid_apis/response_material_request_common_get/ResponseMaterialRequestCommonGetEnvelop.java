package com.caldevex.iroid_apis.response_material_request_common_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class containing the SOAP envelope of the MaterialRequestCommonGet reply. Simple XML matches local names, so the
 * soap: and soap12: prefixes both parse; strict false skips the Header and anything else.
 */
@Root(name = "Envelope", strict = false)
public class ResponseMaterialRequestCommonGetEnvelop
{
    @Element(name = "Body")
    private ResponseMaterialRequestCommonGetResponseBody body;

    /** Returns body of type class ResponseMaterialRequestCommonGetResponseBody. */
    public ResponseMaterialRequestCommonGetResponseBody getBody() {
        // Every call writes an error-level log line under tag sfa.
        Log.e("sfa", "ResponseMaterialRequestCommonGetEnvelop|iroid_apis|response_material_request_common_get");
        return body;
    }
}
