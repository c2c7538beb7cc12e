package com.caldevex.sfaadapter;

/**
 * One chemist row of the MTP list: sub-area name, chemist name, type and the chemist code (under
 * doctorCode, the key of Tbl_Mtp_Core_Product).
 */
public class MtpListChemistModel extends MtpListModel {

}
