/*
 * Middle layer of the material request response: Simple XML maps the MaterialRequestCommonResponse
 * element inside Body to this class, and its MaterialRequestCommonResult child to the text holder.
 */
package com.caldevex.iroid_apis.response_material_request_common;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/** Class containing namespace data for MaterialRequestCommonResponse.*/
@Root(name = "MaterialRequestCommonResponse",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ResponseMaterialRequestCommonResultData
{
    /**
     * Optional: if the child is absent, data stays null, so callers reading its string must check
     * for null first.
     */
    @Element(name = "MaterialRequestCommonResult", required = false)
    private ResponseMaterialRequestCommonResultJSON data;

    /** Returns data of type class ResponseMaterialRequestCommonResultJSON.*/
    public ResponseMaterialRequestCommonResultJSON getData() {
        Log.e("sfa", "ResponseMaterialRequestCommonResultJSON|iroid_apis|response_material_request_common");
        return data;
    }

    /** Sets data of type class ResponseMaterialRequestCommonResultJSON. */
    public void setData(ResponseMaterialRequestCommonResultJSON data) {
        this.data = data;
    }
}
