package com.caldevex.sfa;

/**
 * The retailer visit of an FMCG DCR/DSR. Chemist_Activity already carries the FMCG branches
 * (companyType "FMCG" labels, SendPendingDataFmcg); started under this name, its simple class name
 * is the one SendPendingDataFmcg and SendPendingDataNew match to close the screen through
 * endClass() once the pending data is sent.
 */
public class Chemist_Fmcg_Activity extends Chemist_Activity {
}
