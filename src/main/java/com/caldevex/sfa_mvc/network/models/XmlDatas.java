package com.caldevex.sfa_mvc.network.models;

/**
 * Request of a Get_Masters_New call made by NetworkManagerXml: the index (selector, e.g.
 * "ShowMTPDetails") and the data string sent with it.
 */
public class XmlDatas {

    private String index;
    private String data;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
