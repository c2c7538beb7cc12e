/*
 * Innermost layer of the FMCG get response: keeps the FMCGgetResult element's text as one string.
 */
package com.caldevex.iroid_apis.response_fmcg_get;

import android.util.Log;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Holds the text content of FMCGgetResult.
 */
@Root(name = "FMCGgetResult",strict = false)
public class ResponseFmcgGetResultJSON
{
    /**
     * Simple XML fills this with the element's whole text content.
     */
    @Text
    String string;

    /** Returns string. */
    public String getString() {
        Log.e("sfa", "ResponseFmcgGetResultJSON|iroid_apis|response_fmcg_get");
        return string;
    }

    /**Sets string. */
    public void setString(String string) {
        this.string = string;
    }
}
