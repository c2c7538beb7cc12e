package com.caldevex.sfa;

import java.util.ArrayList;

/**
 * Slide player of the multi-doctor e-detail, started for result 501 by MultiEdetailAct with
 * worktype_code, workwith_code, entryType, stayedat_code, item_code, subarea_code, TitleCode,
 * DocListData (the ticked doctor codes), doc_code (the same codes quoted for an IN list),
 * doc_cat_code, dcr_no, repdate, n_type, demo_mode ("ON"/"OFF") and audioRec. The starter has
 * already written one Elearn_Dwr row per doctor; Submit adds the Elearn_dwr_slide rows of every
 * showing of a slide for each doctor (and one Elearn_dwr_audio row for a recording) under dcr_no.
 * They are sent later with the DCR. In demo mode nothing is written. The rest is SwitcherNew's.
 */
public class Switcher extends SwitcherNew {

    /**
     * Writes the showings once per doctor of DocListData, each under the doctor's own category as
     * MultiEdetailAct keys its Elearn_Dwr rows, so the 107E send of each row moves them to the
     * server's DWR number. One recording covers the session; it goes with the first doctor.
     */
    @Override
    protected void save() {
        ArrayList<String> doctors = (ArrayList<String>) getIntent().getSerializableExtra("DocListData");
        if (isRecorded() && doctors != null) {
            for (String doctor : doctors)
                saveSlides(doctor, mDb.getUserData("Elearn_Doctor", "c_cat_code", new String[]{"c_code", doctor}, "_id")[0]);
            if (doctors.size() > 0)
                saveAudio("Elearn_dwr_audio", doctors.get(0));
        }
        finish();
    }
}
