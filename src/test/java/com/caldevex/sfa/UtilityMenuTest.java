package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** S8: the utility menu (drawer "UTILITY") of a rep whose masters are downloaded. */
@RunWith(RobolectricTestRunner.class)
public class UtilityMenuTest {
    private StubServer server;
    private final LocalDatabase db = MyApplication.mDb;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        UtilitySteps.freshReceivers();
        TestApp.signedIn("REP1", "rep123");
        TestApp.downloaded();
    }

    private int count(String sql) {
        try {
            return Integer.parseInt(server.db.one(sql));
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.txt_alertmessage)).getText().toString();
    }

    @Test
    public void checkUpdatesBringsTheServersChange() throws Exception {
        server.db.update("update subarea set c_name = 'Anna Nagar West' where c_code = 'SA101'");
        server.db.update("update m_204 set c_name = 'Field Work (HQ)' where c_code = 'FW'");
        MenuDialog menu = UtilitySteps.utility();
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_alertmessage) != null, 120000);

        assertEquals("Data updated successfully", message(ShadowDialog.getLatestDialog()));
        assertEquals("Anna Nagar West", db.getData("SELECT c_name FROM Elearn_Subarea WHERE c_code = 'SA101'").get(0)[0]);
        assertEquals("Field Work (HQ)", db.getData("SELECT c_name FROM Elearn_WorkType WHERE c_code = 'FW'").get(0)[0]);
    }

    @Test
    public void checkUpdatesForAnInactiveUserLogsOut() throws Exception {
        server.db.update("update m_199 set n_status = '1' where userid = 'REP1'");
        MenuDialog menu = UtilitySteps.utility();
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_alertmessage) != null, 120000);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("User is inactive or invalid. You will be logged out from the application.", message(alert));
        alert.findViewById(R.id.btn_ok).performClick();
        assertEquals(13, shadowOf(menu).getResultCode());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void downloadRemainingFetchesWhatTheLoginMissed() throws Exception {
        server.db.update("update chemist set c_name = 'Apollo Pharmacy 24x7' where c_code = (select min(c_code) from chemist)");
        String code = server.db.one("select min(c_code) from chemist");
        db.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, "102C");

        MenuDialog menu = UtilitySteps.utility();
        View button = menu.findViewById(R.id.btn_download_remaining);
        assertTrue(button.isEnabled());
        button.performClick();
        TestApp.await(() -> "Data downloaded successfully!".equals(ShadowToast.getTextOfLatestToast()), 60000);
        assertEquals("Apollo Pharmacy 24x7", db.getData("SELECT c_name FROM Elearn_Chemist WHERE c_code = '" + code + "'").get(0)[0]);
        assertFalse(button.isEnabled());
    }

    @Test
    public void downloadVideosFetchesTheLibraryFiles() throws Exception {
        server.db.update("delete from files where name = 'glucomet_edu.mp4'");
        MenuDialog menu = UtilitySteps.utility();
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
        db.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, "104");
        server.db.update("update m_204 set c_name = 'Field Work (HQ)' where c_code = 'FW'");
        MenuDialog menu = UtilitySteps.utility();
        menu.findViewById(R.id.btn_settings).performClick();

        UpdateCheckPage page = UtilitySteps.open(UpdateCheckPage.class, shadowOf(menu).getNextStartedActivity());
        View workType = page.findViewById(R.id.btn_workType);
        assertEquals(View.VISIBLE, workType.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_doctor).getVisibility());
        workType.performClick();
        TestApp.await(() -> "Work Types updated successfully".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(View.GONE, workType.getVisibility());
        assertEquals("Field Work (HQ)", db.getData("SELECT c_name FROM Elearn_WorkType WHERE c_code = 'FW'").get(0)[0]);
        assertEquals("1", db.getData("SELECT n_flag FROM Elearn_modified_date WHERE c_table_index = '104'").get(0)[0]);
    }

    @Test
    public void notesListsTheDoctorsDetailedToday() throws Exception {
        TestApp.pref().edit().putString("devType", "tab").commit();
        String doc = db.getData("SELECT c_code, c_name FROM Elearn_Doctor ORDER BY c_code").get(0)[0];
        // the e-detail product a tablet's download keeps (Elearn_Master), as the store serves it (205)
        java.util.Map<String, String> p = server.db.rows("select * from m_205 where scope_fs = 'FS101' order by 2").get(0);
        db.insertData(8, new String[] {"c_title_code", "c_title_name", "c_title_active", "c_item_name", "c_item_code", "c_doc_cat", "d_from_date", "d_to_date"},
                new String[] {p.get("Titlecode"), p.get("titlename"), p.get("title_active"), p.get("itemname"), p.get("itemcode"),
                        p.get("doc_category"), p.get("fromdate"), p.get("todate")}, "Elearn_Master");
        String[] item = {p.get("itemcode"), p.get("itemname"), p.get("Titlecode")};
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        db.insertData(8, new String[] {"n_dwr_no", "c_doc_code", "c_item_code", "c_title_code", "c_item_note", "d_date", "n_type", "b_flag"},
                new String[] {"1", doc, item[0], item[2], "", today, "1", "false"}, "Elearn_item_note");

        MenuDialog menu = UtilitySteps.utility();
        View notes = menu.findViewById(R.id.btn_add_notes);
        assertEquals(View.VISIBLE, notes.getVisibility());
        notes.performClick();
        DoctorsMet met = UtilitySteps.open(DoctorsMet.class, shadowOf(menu).getNextStartedActivity());
        android.widget.ListView list = met.findViewById(R.id.docList);
        View row = list.getAdapter().getView(0, null, list);
        String name = db.getData("SELECT c_name FROM Elearn_Doctor WHERE c_code = '" + doc + "'").get(0)[0];
        assertEquals(name, ((TextView) row.findViewById(R.id.txt_doclist_Doctor)).getText().toString());
        assertEquals(item[1], ((TextView) row.findViewById(R.id.txt_doclist_ItemName)).getText().toString());
    }

    @Test
    public void circularsOpenTheCircularDownload() {
        MenuDialog menu = UtilitySteps.utility();
        View button = menu.findViewById(R.id.btn_circular_download);
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(Act_CircularMst.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendPendingSendsTheSessionATimeOutClosed() throws Exception {
        TestApp.context().sendBroadcast(new android.content.Intent(MyApplication.ACTION_LOGOUT));
        TestApp.settle(0);
        assertTrue(UtilitySteps.utility().isFinishing());
        TestApp.downloaded();
        android.app.AlarmManager am = (android.app.AlarmManager) TestApp.context().getSystemService(android.content.Context.ALARM_SERVICE);
        shadowOf(am).fireAlarm(shadowOf(am).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(AlarmManagerBroadcastReceiver.class.getName()))
                .findFirst().get());
        TestApp.settle(0);

        MenuDialog menu = UtilitySteps.utility();
        View button = menu.findViewById(R.id.btn_update_pending);
        assertTrue(button.isEnabled());
        button.performClick();
        TestApp.await(() -> count("select count(*) from session_time where fscode = 'FS101' and logout_time is not null") == 1, 30000);
    }

    @Test
    public void aboutUsOpens() {
        MenuDialog menu = UtilitySteps.utility();
        menu.findViewById(R.id.btn_aboutus).performClick();
        AboutUs about = UtilitySteps.open(AboutUs.class, shadowOf(menu).getNextStartedActivity());
        assertFalse(about.isFinishing());
    }
}
