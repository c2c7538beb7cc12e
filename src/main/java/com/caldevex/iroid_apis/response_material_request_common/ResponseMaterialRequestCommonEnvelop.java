package com.caldevex.iroid_apis.response_material_request_common;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class containing the SOAP envelope of the MaterialRequestCommon reply. Simple XML matches local names, so the
 * soap: and soap12: prefixes both parse; strict false skips the Header and anything else.
 */
@Root(name = "Envelope", strict = false)
public class ResponseMaterialRequestCommonEnvelop
{
    @Element(name = "Body")
    private ResponseMaterialRequestCommonResponseBody body;

    /** Returns body of type class ResponseMaterialRequestCommonResponseBody. */
    public ResponseMaterialRequestCommonResponseBody getBody() {
        // Every call writes an error-level log line under tag sfa.
        Log.e("sfa", "ResponseMaterialRequestCommonEnvelop|iroid_apis|response_material_request_common");
        return body;
    }
}
