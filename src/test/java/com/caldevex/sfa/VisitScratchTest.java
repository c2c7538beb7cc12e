package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitScratchTest {
    @Test
    public void mgr() throws Exception {
        TestApp.start();
        TestApp.signedIn("MGR1", "mgr123");
        SFAActivity login = TestApp.downloaded();
        Intent landing = shadowOf(login).getNextStartedActivity();
        System.out.println("LANDING " + landing + " " + (landing == null ? "" : landing.getExtras()));
        for (String[] r : MyApplication.mDb.getData("select c_code, c_name, c_fscode from Elearn_Subarea")) System.out.println("SUB " + String.join("|", r));
        for (String[] r : MyApplication.mDb.getData("select c_code, c_name, n_type from Elearn_WorkWith")) System.out.println("WW " + String.join("|", r));
        for (String[] r : MyApplication.mDb.getData("select count(*) from Elearn_Chemist")) System.out.println("CHEM " + String.join("|", r));
        System.out.println("DLG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
