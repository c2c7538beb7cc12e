package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alertText;
import static com.caldevex.sfa.TestSteps.dashboard;
import static com.caldevex.sfa.TestSteps.day;
import static com.caldevex.sfa.TestSteps.ok;
import static com.caldevex.sfa.TestSteps.open;
import static com.caldevex.sfa.TestSteps.row;
import static com.caldevex.sfa.TestSteps.started;
import static com.caldevex.sfa.TestSteps.utility;
import static com.caldevex.sfa.TestSteps.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.caldevex.database.LocalDatabase;
import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** S8: the utility menu (drawer "UTILITY") of a rep whose masters are downloaded. */
@RunWith(RobolectricTestRunner.class)
public class UtilityMenuTest {
    private StubServer server;
    private final LocalDatabase db = MyApplication.mDb;
    private Intent landing;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        landing = TestApp.loggedIn("REP1", "rep123");
    }

    @Test
    public void checkUpdatesBringsTheServersChange() throws Exception {
        server.db.update("update subarea set c_name = 'Anna Nagar West' where c_code = 'SA101'");
        server.db.update("update m_204 set c_name = 'Field Work (HQ)' where c_code = 'FW'");
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> TestSteps.alert() != null, 120000);

        assertEquals("Data updated successfully", alertText());
        assertEquals("Anna Nagar West", db.getData("SELECT c_name FROM Elearn_Subarea WHERE c_code = 'SA101'").get(0)[0]);
        assertEquals("Field Work (HQ)", db.getData("SELECT c_name FROM Elearn_WorkType WHERE c_code = 'FW'").get(0)[0]);
    }

    @Test
    public void checkUpdatesForAnInactiveUserLogsOut() throws Exception {
        server.db.update("update m_199 set n_status = '1' where userid = 'REP1'");
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> TestSteps.alert() != null, 120000);
        assertEquals("User is inactive or invalid. You will be logged out from the application.", alertText());
        ok();
        assertEquals(13, shadowOf(menu).getResultCode());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void downloadRemainingFetchesWhatTheLoginMissed() throws Exception {
        server.db.update("update chemist set c_name = 'Apollo Pharmacy 24x7' where c_code = (select min(c_code) from chemist)");
        String code = server.db.one("select min(c_code) from chemist");
        db.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, "102C");

        MenuDialog menu = utility(dashboard("0"));
        View button = menu.findViewById(R.id.btn_download_remaining);
        assertTrue(button.isEnabled());
        button.performClick();
        TestApp.await(() -> "Data downloaded successfully!".equals(ShadowToast.getTextOfLatestToast()), 60000);
        assertEquals("Apollo Pharmacy 24x7", db.getData("SELECT c_name FROM Elearn_Chemist WHERE c_code = '" + code + "'").get(0)[0]);
        assertFalse(button.isEnabled());
    }

    @Test
    public void downloadRemainingOfWorkTypesSaysItIsDone() throws Exception {
        db.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, "104");
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_download_remaining).performClick();
        TestApp.await(() -> "Data downloaded successfully!".equals(ShadowToast.getTextOfLatestToast()), 60000);
    }

    @Test
    public void checkUpdatesLeavesAFailedProductDownloadToDownloadRemaining() throws Exception {
        server.db.update("drop view m_405");
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> TestSteps.alert() != null, 120000);
        assertEquals("0", TestApp.local("SELECT n_flag FROM Elearn_modified_date WHERE c_table_index = '405'"));
    }

    @Test
    public void downloadRemainingFetchesAnIconWhoseNameHasASpace() throws Exception {
        server.db.update("insert into files (name, content) select 'doctor on.png', content from files where name = 'doctor_on.png'");
        db.updateAnyData("elearn_dsca_type", new String[] {"C_IMAGE_ENABLE", "n_download_enable"}, new String[] {"doctor on.png", "0"}, "n_type = 1");
        db.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, "ICON");
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_download_remaining).performClick();
        TestApp.await(() -> "Data downloaded successfully!".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertTrue(new File(menu.getFilesDir(), "Icons/doctor on.png").isFile());
        assertEquals("1", TestApp.local("SELECT n_download_enable FROM elearn_dsca_type WHERE n_type = 1"));
    }

    @Test
    public void downloadVideosFetchesTheLibraryFiles() throws Exception {
        server.db.update("delete from files where name = 'glucomet_edu.mp4'");
        MenuDialog menu = utility(dashboard("0"));
        View button = menu.findViewById(R.id.btn_video);
        assertTrue(button.isEnabled());
        button.performClick();
        File dir = new File(menu.getFilesDir(), "VideoFilesNew");
        TestApp.await(() -> new File(dir, "cardiovas_moa.mp4").isFile()
                && db.getData("SELECT * FROM LIBRARY WHERE C_VIDEOSTATUS = '1'").size() == 1, 20000);
        TestApp.settle(500);
        assertEquals("0", db.getData("SELECT C_VIDEOSTATUS FROM LIBRARY WHERE C_VIDEONAME = 'glucomet_edu.mp4'").get(0)[0]);
        assertTrue(button.isEnabled());

        server.db.update("insert into files (name, content) values ('glucomet_edu.mp4', 'AAECAw==')");
        button.performClick();
        TestApp.await(() -> "Video Downloaded Successfully...".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(4, new File(dir, "glucomet_edu.mp4").length());
        assertFalse(button.isEnabled());
    }

    @Test
    public void settingsOpensTheTableRefreshForPendingTables() throws Exception {
        for (String index : new String[] {"101", "102", "104"})
            db.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, index);
        server.db.update("update m_204 set c_name = 'Field Work (HQ)' where c_code = 'FW'");
        server.db.update("update subarea set c_name = 'Anna Nagar West' where c_code = 'SA101'");
        server.db.update("update doctor set c_name = 'Dr. Arun Prakash K' where c_code = 'D1001'");
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_settings).performClick();

        UpdateCheckPage page = started(menu, UpdateCheckPage.class);
        View workType = page.findViewById(R.id.btn_workType);
        assertEquals(View.VISIBLE, workType.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_workedWith).getVisibility());
        workType.performClick();
        TestApp.await(() -> "Work Types updated successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(View.GONE, workType.getVisibility());
        assertEquals("Field Work (HQ)", db.getData("SELECT c_name FROM Elearn_WorkType WHERE c_code = 'FW'").get(0)[0]);
        assertEquals("1", db.getData("SELECT n_flag FROM Elearn_modified_date WHERE c_table_index = '104'").get(0)[0]);

        page.findViewById(R.id.btn_subArea).performClick();
        TestApp.await(() -> "Subareas updated successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(List.of("Anna Nagar West|AR1|R1", "Kilpauk|AR1|R1", "Perambur|AR1|R1"),
                TestApp.column("SELECT c_name || '|' || c_area_code || '|' || c_region_code FROM Elearn_Subarea WHERE c_fscode = 'FS101' ORDER BY c_code"));
        page.findViewById(R.id.btn_doctor).performClick();
        TestApp.await(() -> "Doctors list updated successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("Dr. Arun Prakash K|CARDIO|1|4", TestApp.local("SELECT c_name || '|' || c_cat_name || '|' || n_type || '|' || n_noof_visit"
                + " FROM Elearn_Doctor WHERE c_code = 'D1001' AND c_fscode = 'FS101' AND d_from_date <> ''"));
    }

    @Test
    public void documentsButtonRefreshesTheRelatedDocumentsOfATablet() throws Exception {
        // A tablet's login downloads the related documents too.
        TestApp.tablet();
        TestApp.downloaded();
        db.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, "110");
        server.db.update("update m_110 set DocName = 'Cardiovas outcome study' where Doc_id = 'DOC01'");
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_settings).performClick();

        View documents = started(menu, UpdateCheckPage.class).findViewById(R.id.btn_related_doc);
        assertEquals(View.VISIBLE, documents.getVisibility());
        documents.performClick();
        TestApp.await(() -> "Documents updated successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(View.GONE, documents.getVisibility());
        assertEquals("Cardiovas outcome study", TestApp.local("SELECT c_document_name FROM Elearn_dwr_srd WHERE c_document_code = 'DOC01'"));
    }

    @Test
    public void doctorRefreshKeepsTheSubareasDoctorsOnTheDcrList() throws Exception {
        db.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, "102");
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_settings).performClick();
        started(menu, UpdateCheckPage.class).findViewById(R.id.btn_doctor).performClick();
        TestApp.await(() -> "Doctors list updated successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);

        HomePage_Common_Activity home = open(HomePage_Common_Activity.class, landing);
        day(home, "Field Work", null, "Anna Nagar");
        row(visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class).findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash");
    }

    @Test
    public void sendPendingSendsTheSessionATimeOutClosed() throws Exception {
        TestApp.context().sendBroadcast(new android.content.Intent(MyApplication.ACTION_LOGOUT));
        TestApp.settle(0);
        assertTrue(utility(dashboard("0")).isFinishing());
        TestApp.downloaded();
        android.app.AlarmManager am = (android.app.AlarmManager) TestApp.context().getSystemService(android.content.Context.ALARM_SERVICE);
        shadowOf(am).fireAlarm(shadowOf(am).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(AlarmManagerBroadcastReceiver.class.getName()))
                .findFirst().get());
        TestApp.settle(0);

        MenuDialog menu = utility(dashboard("0"));
        View button = menu.findViewById(R.id.btn_update_pending);
        assertTrue(button.isEnabled());
        button.performClick();
        TestApp.await(() -> "1".equals(one("select count(*) from session_time where fscode = 'FS101' and logout_time is not null")), 30000);
        TestSteps.awaitIdle(() -> true);
    }

    @Test
    public void aboutUsOpens() throws Exception {
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_aboutus).performClick();
        AboutUs about = started(menu, AboutUs.class);
        assertFalse(about.isFinishing());
    }
}
