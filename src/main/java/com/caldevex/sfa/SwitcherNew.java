package com.caldevex.sfa;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;

/**
 * Slide player for one doctor/other/chemist/stockist call, started for result 501 by
 * Edetail_Product_Selection_Activity with worktype_code, workwith_code, entryType, stayedat_code,
 * item_code, subarea_code, TitleCode, doc_code, doc_cat_code, dcr_no, repdate, postdate, _repdate,
 * n_type, demo_mode ("ON"/"OFF"), RowId and audioRec. The starter has already written the visit's
 * Elearn_Dwr row; Submit adds one Elearn_dwr_slide row per showing of a slide (and an
 * Elearn_dwr_audio row for a recording) under its dcr_no. They are sent later with the DCR
 * (SendDcrDocDet → CurrentEdetailData). Then the gift/samples chooser opens for the call's
 * Elearn_dcr_samples row. In demo mode nothing is written. The player is Edetail_Swither's, reading
 * the title's slides from Elearn_Det.
 */
public class SwitcherNew extends Edetail_Swither {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The starter opens this player again on result 0, so every way out returns RESULT_OK.
        setResult(RESULT_OK);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String slideTable() {
        return "Elearn_Det";
    }

    @Override
    protected Intent documents() {
        return new Intent(this, RelatedDocumentActivity.class).putExtra("n_type", extras.getString("n_type")).putExtra("doc_code", extras.getString("doc_code"));
    }

    /**
     * Writes one Elearn_dwr_slide row per showing, keyed like the starter's Elearn_Dwr row (dcr_no,
     * doc_code, doc_cat_code, item_code) so the 107E send can move them to the server's DWR number.
     */
    @Override
    protected void save() {
        if (isRecorded()) {
            saveSlides(extras.getString("doc_code"), extras.getString("doc_cat_code"));
            saveAudio("Elearn_dwr_audio", extras.getString("doc_code"));
            // The call's samples and gifts are entered next, on the Elearn_dcr_samples row the
            // starter wrote for this customer and day; they go to the server with the call (118).
            String[] samplesRow = mDb.getUserData("Elearn_dcr_samples", "_id", "n_dwr_no = " + DatabaseUtils.sqlEscapeString(extras.getString("dcr_no"))
                    + " and c_doc_code = " + DatabaseUtils.sqlEscapeString(extras.getString("doc_code")) + " and d_date = "
                    + DatabaseUtils.sqlEscapeString(extras.getString("repdate")) + " and n_type = " + DatabaseUtils.sqlEscapeString(extras.getString("n_type")), "_id");
            if (samplesRow.length > 0)
                startActivity(new Intent(this, GiftSampleDialogActivity.class).putExtra("row_id", samplesRow[0]));
        }
        finish();
    }

    /** One Elearn_dwr_slide row per showing of a slide under the given doctor and category. */
    protected void saveSlides(String doctor, String doctorCategory) {
        for (String[] slide : viewed) {
            mDb.insertData(12, new String[]{"n_dwr_no", "c_item_code", "c_slide_id", "c_start_time", "c_end_time", "c_doc_code", "c_doc_cat_code", "c_slide_subarea_code",
                            "d_slide_date", "c_title_code", "n_type", "b_flag"},
                    new String[]{extras.getString("dcr_no"), extras.getString("item_code"), slide[0], slide[1], slide[2], doctor, doctorCategory,
                            extras.getString("subarea_code"), extras.getString("repdate"), extras.getString("TitleCode"), extras.getString("n_type"), "false"}, "Elearn_dwr_slide");
        }
    }
}
