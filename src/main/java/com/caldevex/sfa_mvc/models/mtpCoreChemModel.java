package com.caldevex.sfa_mvc.models;

/**
 * One core product of a chemist on the MTP list; the same row as a doctor's.
 */
public class mtpCoreChemModel extends MtpCoreDocModel {

}
