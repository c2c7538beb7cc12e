/*
 * Innermost layer of the FMCG set response: keeps the FMCGsetResult element's text as one string.
 */
package com.caldevex.iroid_apis.response_fmcg_set;

import android.util.Log;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/** Holds the text content of FMCGsetResult.
 */
@Root(name = "FMCGsetResult",strict = false)
public class ResponseFmcgSetResultJSON
{
    /**
     * Simple XML fills this with the element's whole text content.
     */
    @Text
    String string;

    /** Returns string.*/
    public String getString() {
        Log.e("sfa", "ResponseFmcgSetResultJSON|iroid_apis|response_fmcg_set");
        return string;
    }

    /** Sets string.*/
    public void setString(String string) {
        this.string = string;
    }
}
