package com.caldevex.iroid_apis.request_material_request_common;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * SOAP 1.2 envelope around one RequestMaterialRequestCommonBody. The soap12, xsi and xsd prefixes are declared here,
 * so the literal "soap12:Body" name of the body is bound to the SOAP 1.2 envelope namespace.
 */
@Root(name = "soap12:Envelope")
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap12", reference = "http://www.w3.org/2003/05/soap-envelope")
})
public class RequestMaterialRequestCommonEnvelop {

    @Element(name = "soap12:Body", required = false)
    private RequestMaterialRequestCommonBody body;

    public void setBody(RequestMaterialRequestCommonBody body) {
        Log.e("sfa", "RequestMaterialRequestCommonEnvelop|iroid_apis|request_material_request_common");
        this.body = body;
    }
}
