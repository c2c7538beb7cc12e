/*
 * Declares one method that takes the request data for a list.
 */
package com.caldevex.sfa_mvc.controller.mtplistview.interfaces;

import com.caldevex.sfa_mvc.network.models.XmlDatas;

public interface IMtpListController {

    public void loadMtpListView(XmlDatas mXmlDatas);

}
