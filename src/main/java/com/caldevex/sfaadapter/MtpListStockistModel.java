package com.caldevex.sfaadapter;

/**
 * One stockist row of the MTP list: sub-area name, stockist name and type.
 */
public class MtpListStockistModel extends MtpListModel {

}
