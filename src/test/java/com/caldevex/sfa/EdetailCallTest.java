package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.dashboard;
import static com.caldevex.sfa.TestSteps.day;
import static com.caldevex.sfa.TestSteps.open;
import static com.caldevex.sfa.TestSteps.text;
import static com.caldevex.sfa.TestSteps.utility;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.stub.Store;
import com.caldevex.stub.StubServer;
import com.icegreen.greenmail.util.GreenMail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/** E2–E6: e-detailing inside a DCR doctor call on a tablet, the slide player, its documents, notes and samples. */
@RunWith(RobolectricTestRunner.class)
public class EdetailCallTest {
    private StubServer server;
    private Intent landing;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        TestApp.tablet();
        landing = TestApp.loggedIn("REP1", "rep123");
    }

    @Test
    public void eDetailButtonOfADoctorPlaysTheTitleAndTheDcrSendsItsSlideTimes() throws Exception {
        NewDcrDocSel doctors = doctorCall();
        Edetail_Product_Selection_Activity products = eDetail(doctors, "D1001");
        SwitcherNew player = play(products, 0);
        assertEquals("Mechanism of action  (1/2)", text(player, R.id.tvSlideName));
        player.findViewById(R.id.btnNext).performClick();
        assertEquals("Clinical outcomes  (2/2)", text(player, R.id.tvSlideName));
        player.findViewById(R.id.btnSubmit).performClick();
        assertTrue(player.isFinishing());

        List<String[]> dwr = MyApplication.mDb.getData("SELECT c_doc_code, c_item_code, c_title_code, b_flag FROM Elearn_Dwr");
        assertEquals("[D1001, P001, 101, false]", java.util.Arrays.toString(dwr.get(0)));
        assertEquals(List.of("T001S1", "T001S2"), column("SELECT c_slide_id FROM Elearn_dwr_slide ORDER BY _id"));
        shadowOf(products).receiveResult(shadowOf(products).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        GridView grid = products.findViewById(R.id.list);
        TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtProductTitle);
        assertEquals(Color.RED, title.getCurrentTextColor());

        // The doctor list's Save sends the day with the call's slide times.
        doctors.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);

        Map<String, String> call = server.db.rows("select * from edet_dwr").get(0);
        assertEquals("FS101 D1001 P001 CAR FW SA101", call.get("fscode") + " " + call.get("c_doc_code") + " " + call.get("c_item_code") + " "
                + call.get("c_doc_category") + " " + call.get("c_work_type") + " " + call.get("c_place_of_work"));
        assertEquals(List.of(call.get("n_dwr_no") + " TRUE"), column("SELECT n_dwr_no || ' ' || b_flag FROM Elearn_Dwr"));
        assertEquals(column("SELECT c_slide_id || ' ' || c_start_time || ' ' || c_end_time || ' ' || b_flag FROM Elearn_dwr_slide ORDER BY _id"),
                server.db.rows("select c_slide_id || ' ' || c_start_time || ' ' || c_end_time || ' TRUE' as s from edet_slide where n_dwr_no = ?"
                        + " order by c_start_time, c_slide_id", Long.parseLong(call.get("n_dwr_no"))).stream().map(m -> m.get("s")).toList());
    }

    @Test
    public void samplesAndNoteOfTheCallAreSentWithIt() throws Exception {
        NewDcrDocSel doctors = doctorCall();
        SwitcherNew player = play(eDetail(doctors, "D1001"), 0);
        player.findViewById(R.id.btnSubmit).performClick();
        GiftSampleDialogActivity chooser = open(GiftSampleDialogActivity.class, shadowOf(player).getNextStartedActivity());
        chooser.findViewById(R.id.btn_samples).performClick();
        SampleActivity samples = open(SampleActivity.class, shadowOf(chooser).getNextStartedActivityForResult().intent);
        ListView items = samples.findViewById(R.id.lv_sample);
        View item = items.getAdapter().getView(0, null, items);
        ((EditText) item.findViewById(R.id.sample_qty)).setText("2");
        String sample = (String) item.getTag();

        MenuDialog utility = TestSteps.utility(TestSteps.dashboard("0"));
        utility.findViewById(R.id.btn_add_notes).performClick();
        DoctorsMet met = open(DoctorsMet.class, shadowOf(utility).getNextStartedActivity());
        ListView list = met.findViewById(R.id.docList);
        View detailed = list.getAdapter().getView(0, null, list);
        assertEquals("Dr. Arun Prakash|Cardiovas 10mg Tab", text(detailed, R.id.txt_doclist_Doctor) + "|" + text(detailed, R.id.txt_doclist_ItemName));
        detailed.findViewById(R.id.imbNotes).performClick();
        AddNote note = open(AddNote.class, shadowOf(met).getNextStartedActivityForResult().intent);
        assertEquals("Cardiovas 10mg Tab", text(note, R.id.txtItemName));
        ((EditText) note.findViewById(R.id.txtNote)).setText("Wants the outcome study");
        note.findViewById(R.id.btn_OK).performClick();

        doctors.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> one("select count(*) from edet_note") .equals("1") && one("select count(*) from edet_sample").equals("1"), 60_000);
        String dwr = one("select n_dwr_no from edet_dwr");
        assertEquals(dwr + " D1001 P001 101 Wants the outcome study", one("select n_dwr_no || ' ' || c_doc_code || ' ' || c_item_code || ' ' || c_title_code"
                + " || ' ' || c_note from edet_note"));
        assertEquals(dwr + " D1001 " + sample + " 2", one("select n_dwr_no || ' ' || c_doc_code || ' ' || c_item_code || ' ' || n_qty from edet_sample"));
    }

    @Test
    public void multiDoctorEdetailPlaysForTheDoctorsOfTheTitleAndSends() throws Exception {
        HomePage_Common_Activity home = dcrDay();
        home.findViewById(R.id.btnHomeMultiEdet).performClick();
        MultiEdetailAct multi = open(MultiEdetailAct.class, shadowOf(home).getNextStartedActivityForResult().intent);
        tick(multi.findViewById(R.id.lv_hospGrp1), R.id.chkDocName2, "Cardiologist", "General Physician");
        tick(multi.findViewById(R.id.lv_Doctor2), R.id.chkDocName1, "Dr. Arun Prakash", "Dr. Lakshmi Narayanan");
        GridView titles = multi.findViewById(R.id.list);
        View tile = titles.getAdapter().getView(0, null, titles);
        assertEquals("Cardiovas 10mg Tab(Cardiovas - Heart Protection)", text(tile, R.id.txtProductTitle1));
        tile.findViewById(R.id.txtProductTitle1).performClick();
        Intent started = shadowOf(multi).getNextStartedActivityForResult().intent;
        // Only the doctors the title's product is mapped to are detailed.
        assertEquals(List.of("D1001"), started.getSerializableExtra("DocListData"));
        Switcher player = open(Switcher.class, started);
        player.findViewById(R.id.btnNext).performClick();
        player.findViewById(R.id.btnSubmit).performClick();
        shadowOf(multi).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(List.of("D1001 T001S1", "D1001 T001S2"), column("SELECT c_doc_code || ' ' || c_slide_id FROM Elearn_dwr_slide ORDER BY _id"));

        multi.findViewById(R.id.btn_sent_data_multi_edetail).performClick();
        TestApp.await(() -> "2".equals(one("select count(*) from edet_slide")), 60_000);
        assertEquals("D1001 P001", one("select c_doc_code || ' ' || c_item_code from edet_dwr"));
    }

    @Test
    public void relatedDocumentOfASlideOpensAndIsMailedToTheDoctor() throws Exception {
        GreenMail mail = TestApp.mailServer(null, null);
        RelatedDocumentActivity docs = documents();
        ListView list = docs.findViewById(R.id.listView1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cardiovas clinical study  ( Study summary for doctors )", text(row, R.id.headline));
        row.findViewById(R.id.imv_view_pdf).performClick();
        Intent pdf = shadowOf(docs).getNextStartedActivityForResult().intent;
        assertEquals("application/pdf", pdf.getType());
        assertArrayEquals(Files.readAllBytes(new File(docs.getFilesDir(), "Documents/cardiovas_study.pdf").toPath()),
                Files.readAllBytes(new File(pdf.getData().getPath()).toPath()));

        row.findViewById(R.id.imv_send_email).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("arun.prakash@example.com", ((EditText) form.findViewById(R.id.et_email)).getText().toString());
        form.findViewById(R.id.btn_send).performClick();
        TestApp.await(() -> alertSays("Document mailed successfully."), 30_000);

        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("arun.prakash@example.com", m.getAllRecipients()[0].toString());
        assertEquals("cardiovas_study.pdf", ((MimeMultipart) m.getContent()).getBodyPart(1).getFileName());
        assertEquals("D1001 DOC01 T001S2 false", one("select c_code || ' ' || c_document_code || ' ' || c_slide_id || ' ' || b_category from edet_doc_sent"));
        assertEquals(List.of("TRUE"), column("SELECT b_flag FROM Elearn_doc_sent"));
    }

    @Test
    public void scrolledDocumentRowOpensItsOwnDocument() throws Exception {
        // A second document of the slide, fetched by the utility menu's download of remaining data.
        server.db.update("insert into m_110 select Title_id, Subtitle_id, 'DOC02', 'Cardiovas dosing guide', 'Dose titration chart',"
                + " 'cardiovas_dosing.pdf', FrmDate, Todate from m_110");
        server.db.update("insert into files (name, content) values ('cardiovas_dosing.pdf', 'JVBERi0xLjEKJSBDYXJkaW92YXMgZG9zaW5nIGd1aWRlCiUlRU9GCg==')");
        for (String index : new String[] {"110", "PDF"})
            MyApplication.mDb.updateData("Elearn_modified_date", new String[] {"n_flag"}, new String[] {"0"}, index);
        MenuDialog menu = utility(dashboard("0"));
        menu.findViewById(R.id.btn_download_remaining).performClick();
        TestApp.await(() -> "Data downloaded successfully!".equals(ShadowToast.getTextOfLatestToast()), 60_000);

        RelatedDocumentActivity docs = documents();
        ListView list = docs.findViewById(R.id.listView1);
        // Scrolled down, the list hands the first document's row back for the second one.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("Cardiovas dosing guide  ( Dose titration chart )", text(row, R.id.headline));
        row.findViewById(R.id.imv_view_pdf).performClick();
        Intent pdf = shadowOf(docs).getNextStartedActivityForResult().intent;
        assertArrayEquals(Files.readAllBytes(new File(docs.getFilesDir(), "Documents/cardiovas_dosing.pdf").toPath()),
                Files.readAllBytes(new File(pdf.getData().getPath()).toPath()));
    }

    @Test
    public void documentNotMailedIsKeptAndSentWithTheDcr() throws Exception {
        GreenMail mail = TestApp.mailServer(null, null);
        mail.stop();
        RelatedDocumentActivity docs = documents();
        ListView list = docs.findViewById(R.id.listView1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.imv_send_email).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_email)).setText("arun.prakash@");
        form.findViewById(R.id.btn_send).performClick();
        assertEquals("Please provide a valid email address", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

        ((EditText) form.findViewById(R.id.et_email)).setText("clinic@heartcare.example.com");
        form.findViewById(R.id.btn_send).performClick();
        TestApp.await(() -> alertSays("Error while sending email, please try again."), 30_000);
        assertEquals(List.of("clinic@heartcare.example.com"), column("SELECT c_doc_email FROM Elearn_unsent_doc WHERE b_flag = 'false'"));

        mail.start();
        doctorCall().findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> mail.getReceivedMessages().length == 1 && column("SELECT _id FROM Elearn_unsent_doc WHERE b_flag = 'false'").isEmpty(), 60_000);
        assertEquals("clinic@heartcare.example.com", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
        assertEquals("D1001 clinic@heartcare.example.com", one("select c_code || ' ' || c_email from edet_doc_sent"));
    }

    @Test
    public void documentNotMailedIsNotReportedAsMailed() throws Exception {
        TestApp.mailServer(null, null).stop();
        RelatedDocumentActivity docs = documents();
        ListView list = docs.findViewById(R.id.listView1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.imv_send_email).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        TestApp.await(() -> alertSays("Error while sending email, please try again."), 30_000);
        assertEquals("0", one("select count(*) from edet_doc_sent"));
        assertEquals(List.of("false"), column("SELECT b_flag FROM Elearn_doc_sent"));
    }

    @Test
    public void demoModePlaysWithoutRecording() throws Exception {
        Edetail_Product_Selection_Activity products = eDetail(doctorCall(), "D1001");
        products.findViewById(R.id.tog_demo).performClick();
        GridView grid = products.findViewById(R.id.list);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtProductTitle).performClick();
        assertTrue(alertSays("Demo mode is selected, data will not be saved."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.settle(100);
        SwitcherNew player = open(SwitcherNew.class, shadowOf(products).getNextStartedActivityForResult().intent);
        player.findViewById(R.id.btnNext).performClick();
        player.findViewById(R.id.btnSubmit).performClick();
        assertTrue(player.isFinishing());
        assertEquals(0, column("SELECT _id FROM Elearn_Dwr").size() + column("SELECT _id FROM Elearn_dwr_slide").size());
    }

    @Test
    public void callTheServerRefusesStaysUnsent() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        server.on("Get_Masters_New/107E", r -> {
            tries.incrementAndGet();
            throw new IllegalStateException("e-detail store offline");
        });
        NewDcrDocSel doctors = doctorCall();
        play(eDetail(doctors, "D1001"), 0).findViewById(R.id.btnSubmit).performClick();
        doctors.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> tries.get() > 0, 60_000);
        TestApp.settle(3000);
        assertEquals(List.of("false"), column("SELECT b_flag FROM Elearn_Dwr"));
        assertEquals(List.of("false"), column("SELECT DISTINCT b_flag FROM Elearn_dwr_slide"));
        assertEquals("0", one("select count(*) from edet_slide"));
    }

    @Test
    public void slidesTheServerRefusesAreNotReportedSent() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        server.on("Get_Masters_New/108", r -> {
            tries.incrementAndGet();
            return Store.ds("Mastersrow", List.of(Map.of("Column1", "0")));
        });
        NewDcrDocSel doctors = doctorCall();
        play(eDetail(doctors, "D1001"), 0).findViewById(R.id.btnSubmit).performClick();
        doctors.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Connection failed while sending data. Please try again later".equals(alert()), 60_000);
        assertTrue(tries.get() > 0);
        assertEquals(List.of("TRUE"), column("SELECT b_flag FROM Elearn_Dwr"));
        assertEquals(List.of("false"), column("SELECT DISTINCT b_flag FROM Elearn_dwr_slide"));
        assertTrue(!"Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()) && !doctors.isFinishing());
    }

    @Test
    public void samplesTheServerRefusesAreNotReportedSent() throws Exception {
        server.on("Get_Masters_New/118", r -> Store.ds("Mastersrow", List.of(Map.of("Column1", "0"))));
        NewDcrDocSel doctors = doctorCall();
        SwitcherNew player = play(eDetail(doctors, "D1001"), 0);
        player.findViewById(R.id.btnSubmit).performClick();
        GiftSampleDialogActivity chooser = open(GiftSampleDialogActivity.class, shadowOf(player).getNextStartedActivity());
        chooser.findViewById(R.id.btn_samples).performClick();
        ListView items = open(SampleActivity.class, shadowOf(chooser).getNextStartedActivityForResult().intent).findViewById(R.id.lv_sample);
        ((EditText) items.getAdapter().getView(0, null, items).findViewById(R.id.sample_qty)).setText("2");
        doctors.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Connection failed while sending data. Please try again later".equals(alert())
                || "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        assertEquals("Connection failed while sending data. Please try again later", alert());
        assertEquals(List.of("false"), column("SELECT b_flag FROM Elearn_dcr_samples"));
    }

    // ---- steps -------------------------------------------------------------------------------

    /** The landing DCR home: today, field work in Anna Nagar, the doctor button. */
    NewDcrDocSel doctorCall() {
        HomePage_Common_Activity home = dcrDay();
        home.findViewById(R.id.btnHomeDoctor).performClick();
        return open(NewDcrDocSel.class, shadowOf(home).getNextStartedActivityForResult().intent);
    }

    /** The landing DCR home with today's field work in Anna Nagar chosen. */
    HomePage_Common_Activity dcrDay() {
        HomePage_Common_Activity home = open(HomePage_Common_Activity.class, landing);
        day(home, "Field Work", null, "Anna Nagar");
        return home;
    }

    /** The doctor row's e-detail button. */
    Edetail_Product_Selection_Activity eDetail(NewDcrDocSel doctors, String code) {
        ListView list = doctors.findViewById(R.id.lv_doctors);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (code.equals(text(row, R.id.tv_code))) {
                View button = row.findViewById(R.id.imb_edetail);
                assertEquals(View.VISIBLE, button.getVisibility());
                button.performClick();
                return open(Edetail_Product_Selection_Activity.class, shadowOf(doctors).getNextStartedActivityForResult().intent);
            }
        }
        throw new AssertionError("no doctor " + code);
    }

    /** Taps a title of the product grid: the slide player of the call. */
    SwitcherNew play(Edetail_Product_Selection_Activity products, int position) {
        GridView grid = products.findViewById(R.id.list);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.txtProductTitle).performClick();
        return open(SwitcherNew.class, shadowOf(products).getNextStartedActivityForResult().intent);
    }

    /** A doctor call's player on the title's second slide; its Documents button. */
    RelatedDocumentActivity documents() {
        SwitcherNew player = play(eDetail(doctorCall(), "D1001"), 0);
        player.findViewById(R.id.btnNext).performClick();
        player.findViewById(R.id.btnDocuments).performClick();
        return open(RelatedDocumentActivity.class, shadowOf(player).getNextStartedActivity());
    }

    /** Ticks the check box of each row whose label is given. */
    static void tick(ListView list, int box, String... labels) {
        for (String label : labels) {
            boolean found = false;
            for (int i = 0; i < list.getAdapter().getCount() && !found; i++) {
                CheckBox c = list.getAdapter().getView(i, null, list).findViewById(box);
                if (label.equals(c.getText().toString())) {
                    c.setChecked(true);
                    found = true;
                }
            }
            if (!found) throw new AssertionError("no row " + label);
        }
    }

    /** The message box showing says this. */
    static boolean alertSays(String message) {
        return message.equals(alert());
    }
}
