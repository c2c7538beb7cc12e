package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.next;
import static com.caldevex.sfa.TestSteps.open;
import static com.caldevex.sfa.TestSteps.signIn;
import static com.caldevex.sfa.TestSteps.workedWith;
import static com.caldevex.sfa.TestSteps.workedWithDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** S9: a manager's login downloads the data of the rep he works with; the drawer downloads another's. */
@RunWith(RobolectricTestRunner.class)
public class ServerManagerTest {

    @Test
    public void managerPicksRepsAndGetsTheirDataAtLoginAndFromTheDrawer() throws Exception {
        TestApp.start();
        SFAActivity login = signIn("DEMO", "MGR1", "mgr123");
        Dialog pick = workedWithDialog();
        assertEquals(List.of("Karthik Selvam (Medical Rep)", "Ravi Kumar (Medical Rep)"), rows(pick));

        pick.findViewById(R.id.btn_ok).performClick();
        assertTrue(ShadowToast.showedToast("Please select atleast one FS"));
        assertTrue(pick.isShowing());

        workedWith("Ravi Kumar (Medical Rep)");
        Intent landing = next(login);
        assertEquals(HomePage_Common_Activity.class.getName(), landing.getComponent().getClassName());
        assertEquals("mcr", landing.getStringExtra("entryType"));
        assertEquals(List.of("FS101"), column("select distinct c_fscode from Elearn_Doctor"));
        assertEquals("6", column("select count(*) from Elearn_Doctor").get(0));
        assertEquals(List.of("FS101"), column("select distinct c_fscode from Elearn_Subarea"));

        // Later, from the drawer: the dialog offers only the rep not downloaded yet.
        HomePage_Common_Activity home = open(HomePage_Common_Activity.class, landing);
        drawer(home, "DOWNLOAD WORKED WITH DATA");
        assertEquals(List.of("Karthik Selvam (Medical Rep)"), rows(workedWithDialog()));
        workedWith("Karthik Selvam (Medical Rep)");
        Intent dash = next(home);
        assertEquals(DashBoardSFA.class.getName(), dash.getComponent().getClassName());
        assertEquals(List.of("FS101", "FS102"), column("select distinct c_fscode from Elearn_Doctor order by 1"));
        assertEquals(List.of("Dr. Anitha Joseph", "Dr. Ganesh Iyer", "Dr. Senthil Kumar"),
                column("select c_name from Elearn_Doctor where c_fscode = 'FS102' order by 1"));
    }

    @Test
    public void aRepCancelledInTheDrawerIsNotDownloadedOnTheNextOk() throws Exception {
        TestApp.start();
        SFAActivity login = signIn("DEMO", "MGR1", "mgr123");
        workedWith("Ravi Kumar (Medical Rep)");
        HomePage_Common_Activity home = open(HomePage_Common_Activity.class, next(login));

        drawer(home, "DOWNLOAD WORKED WITH DATA");
        Dialog pick = workedWithDialog();
        ListView list = pick.findViewById(R.id.lv_workwith);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.chk_workwith)).setChecked(true);
        pick.findViewById(R.id.btn_cancel).performClick();

        drawer(home, "DOWNLOAD WORKED WITH DATA");
        Dialog again = workedWithDialog();
        assertEquals(List.of("Karthik Selvam (Medical Rep)"), rows(again));
        again.findViewById(R.id.btn_ok).performClick();
        assertTrue(ShadowToast.showedToast("Please select atleast one FS"));
        assertTrue(again.isShowing());
    }

    @Test
    public void aRepsDoctorDetailsTheServerFailsAreReportedAsNotDownloaded() throws Exception {
        TestApp.start().db.update("drop view m_doclist");
        signIn("DEMO", "MGR1", "mgr123");
        workedWith("Ravi Kumar (Medical Rep)");
        assertEquals("Connection lost while downloading data!!!!. Please download the remaining data manually after some time.", TestSteps.alertText());
    }

    @Test
    public void aRepsStockistsTheServerFailsInTheDrawerAreReportedAsNotDownloaded() throws Exception {
        StubServer server = TestApp.start();
        SFAActivity login = signIn("DEMO", "MGR1", "mgr123");
        workedWith("Ravi Kumar (Medical Rep)");
        HomePage_Common_Activity home = open(HomePage_Common_Activity.class, next(login));

        server.db.update("drop view m_202sn");
        drawer(home, "DOWNLOAD WORKED WITH DATA");
        workedWith("Karthik Selvam (Medical Rep)");
        TestSteps.awaitAlert("Connection lost while downloading data!!!!. Please download the remaining data manually after some time.");
    }

    @Test
    public void aRepPickedAfterALoginDownloadFailedIsDownloadedAndTheManagerGoesOn() throws Exception {
        TestApp.start().db.update("drop view m_707");
        SFAActivity login = signIn("DEMO", "MGR1", "mgr123");
        workedWith("Ravi Kumar (Medical Rep)");
        assertEquals(HomePage_Common_Activity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Download completed"));
    }

    @Test
    public void updatingOneRepFromUtilityKeepsTheOtherRepsSurveyMappings() throws Exception {
        TestApp.start();
        SFAActivity login = signIn("DEMO", "MGR1", "mgr123");
        workedWith("Ravi Kumar (Medical Rep)", "Karthik Selvam (Medical Rep)");
        HomePage_Common_Activity home = open(HomePage_Common_Activity.class, next(login));
        MenuDialog menu = TestSteps.utility(home);
        menu.findViewById(R.id.btn_check_updates).performClick();
        workedWith("Karthik Selvam (Medical Rep)");
        assertEquals(DashBoardSFA.class.getName(), next(menu).getComponent().getClassName());
        assertEquals(List.of("C1002", "D1001", "D1006", "D2001", "O1001"), column("select cDocCode from Tbl_SurveyDoctorMapping order by 1"));
    }

    private static List<String> rows(Dialog pick) {
        ListView list = pick.findViewById(R.id.lv_workwith);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.chk_workwith)).getText().toString());
        return out;
    }
}
