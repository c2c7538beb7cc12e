/*
 * Declares one method that takes the request data for a view.
 */
package com.caldevex.sfa_mvc.controller.mtplistview.interfaces;

import com.caldevex.sfa_mvc.network.models.XmlDatas;

public interface IMtpViewController {

    public void loadMtpView(XmlDatas mXmlDatas);
}
