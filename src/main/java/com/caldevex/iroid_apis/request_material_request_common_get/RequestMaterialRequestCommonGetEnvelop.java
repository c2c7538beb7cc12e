package com.caldevex.iroid_apis.request_material_request_common_get;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * SOAP 1.2 envelope around one RequestMaterialRequestCommonGetBody. The soap12, xsi and xsd prefixes are declared here,
 * so the literal "soap12:Body" name of the body is bound to the SOAP 1.2 envelope namespace.
 */
@Root(name = "soap12:Envelope")
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap12", reference = "http://www.w3.org/2003/05/soap-envelope")
})
public class RequestMaterialRequestCommonGetEnvelop {

    @Element(name = "soap12:Body", required = false)
    private RequestMaterialRequestCommonGetBody body;

    public void setBody(RequestMaterialRequestCommonGetBody body) {
        Log.e("sfa", "RequestMaterialRequestCommonGetEnvelop|iroid_apis|request_material_request_common_get");
        this.body = body;
    }
}
