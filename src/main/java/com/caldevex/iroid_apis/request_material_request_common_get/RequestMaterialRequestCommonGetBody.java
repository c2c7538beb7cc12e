/*
 * Wraps a MaterialRequestCommonGet payload as the soap12:Body element that Simple XML serializes.
 * The child may be absent because it is not required, and strict=false ignores unmapped elements
 * when parsing. The setter logs under the "sfa" tag before storing its argument.
 */
package com.caldevex.iroid_apis.request_material_request_common_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap12:Body", strict = false)
public class RequestMaterialRequestCommonGetBody {

    @Element(name = "MaterialRequestCommonGet", required = false)
    private RequestMaterialRequestCommonGetData materialRequestData;

    public RequestMaterialRequestCommonGetData getMaterialRequestData() {
        return materialRequestData;
    }

    public void setMaterialRequestData(RequestMaterialRequestCommonGetData materialRequestData) {
        Log.e("sfa", "RequestMaterialRequestCommonGetBody|iroid_apis|request_material_request_common_get");
        this.materialRequestData = materialRequestData;
    }
}
