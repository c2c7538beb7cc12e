/*
 * Innermost layer of the material request response, keeping the MaterialRequestCommonResult
 * element's text as one string.
 */
package com.caldevex.iroid_apis.response_material_request_common;

import android.util.Log;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/** Holds the text content of MaterialRequestCommonResult.*/
@Root(name = "MaterialRequestCommonResult",strict = false)
public class ResponseMaterialRequestCommonResultJSON
{
    /**
     * Simple XML copies the element's whole text content into this field.
     */
    @Text
    String string;

    /** Returns string.*/
    public String getString() {
        // Logs under tag sfa on every call.
        Log.e("sfa", "ResponseMaterialRequestCommonResultJSON|iroid_apis|response_material_request_common");
        return string;
    }

    /**Sets string. */
    public void setString(String string) {
        this.string = string;
    }
}
