/*
 * Holds the FMCGset request values as five optional strings, which Simple XML writes as CompanyId,
 * FsCode, Key, IndexNo and Data elements under the declared namespace. A null field produces no
 * element, and reading a document without that element leaves the field null. strict=false lets
 * extra elements in a read document pass. Setters store values exactly as given.
 */
package com.caldevex.iroid_apis.request_fmcg_set;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = "FMCGset", strict = false)
public class RequestFmcgSetData {

    @Element(name = "CompanyId", required = false)
    private String companyId;

    @Element(name = "FsCode", required = false)
    private String fsCode;

    @Element(name = "Key", required = false)
    private String key;

    @Element(name = "IndexNo", required = false)
    private String indexNo;

    @Element(name = "Data", required = false)
    private String data;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFsCode() {
        return fsCode;
    }

    public void setFsCode(String fsCode) {
        this.fsCode = fsCode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(String indexNo) {
        this.indexNo = indexNo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


}
