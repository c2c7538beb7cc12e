/*
 * Middle layer of the material request get response: Simple XML maps the
 * MaterialRequestCommonGetResponse element inside Body to this class, and its
 * MaterialRequestCommonGetResult child to the text holder.
 */
package com.caldevex.iroid_apis.response_material_request_common_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/** Class containing namespace data for MaterialRequestCommonGetResponse.*/

@Root(name = "MaterialRequestCommonGetResponse",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ResponseMaterialRequestCommonGetResultData
{
    /**
     * Optional: when that child is missing, data stays null, so a caller chaining down to the
     * string must check it.
     */
    @Element(name = "MaterialRequestCommonGetResult", required = false)
    private ResponseMaterialRequestCommonGetResultJSON data;

    /** Returns data of type class ResponseMaterialRequestCommonGetResultJSON. */
    public ResponseMaterialRequestCommonGetResultJSON getData() {
        Log.e("sfa", "ResponseMaterialRequestCommonGetResultData|iroid_apis|response_material_request_common_get");
        return data;
    }

    /** Sets data of type class ResponseMaterialRequestCommonGetResultJSON. */
    public void setData(ResponseMaterialRequestCommonGetResultJSON data) {
        this.data = data;
    }
}
