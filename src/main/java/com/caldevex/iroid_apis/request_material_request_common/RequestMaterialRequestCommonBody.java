/*
 * Nests a MaterialRequestCommon payload in the soap12:Body element, which Simple XML may omit
 * because the child is optional. Unknown siblings are ignored on read because strict is off, and
 * getData logs each access.
 */
package com.caldevex.iroid_apis.request_material_request_common;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap12:Body", strict = false)
public class RequestMaterialRequestCommonBody {

    @Element(name = "MaterialRequestCommon", required = false)
    private RequestMaterialRequestCommonData data;

    public RequestMaterialRequestCommonData getData() {
        Log.e("sfa", "RequestMaterialRequestCommonBody|iroid_apis|request_material_request_common");
        return data;
    }

    public void setMaterialRequestData(RequestMaterialRequestCommonData data) {
        this.data = data;
    }
}
