package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.choose;
import static com.caldevex.sfa.TestSteps.day;
import static com.caldevex.sfa.TestSteps.ok;
import static com.caldevex.sfa.TestSteps.open;
import static com.caldevex.sfa.TestSteps.pickDate;
import static com.caldevex.sfa.TestSteps.row;
import static com.caldevex.sfa.TestSteps.sendPending;
import static com.caldevex.sfa.TestSteps.started;
import static com.caldevex.sfa.TestSteps.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.camera.DgCamActivity;
import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** D2-D5, D14: a rep's day on the DCR home; doctor, visit-only and other-contact calls, the visit photo, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class DcrCallTest {
    private StubServer server;
    private Intent landing;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        landing = TestApp.loggedIn("REP1", "rep123");
    }

    /** The landing DCR home the login opened. */
    private HomePage_Common_Activity home() {
        return open(HomePage_Common_Activity.class, landing);
    }

    /** Ticks the people worked with on the DCR home (CustomWorkedAlert) and confirms. */
    private static void workedWith(HomePage_Common_Activity home, String... names) {
        home.findViewById(R.id.tvHomeWorkWith).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (String name : names) row(d.findViewById(R.id.expList), R.id.txtRowData, name).findViewById(R.id.txtRowData).performClick();
        d.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void dayOpensTheVisitScreensOfItsWorkType() throws Exception {
        HomePage_Common_Activity home = home();
        home.findViewById(R.id.tvHomeDate).performClick();
        pickDate(LocalDate.now().minusDays(6));
        assertEquals("You can't report for 5 days before", alert());
        LocalDate day = LocalDate.now().minusDays(1);
        home.findViewById(R.id.tvHomeDate).performClick();
        pickDate(day);
        String shown = day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(shown, ((TextView) home.findViewById(R.id.tvHomeDate)).getText().toString());

        // A meeting has no visits, field work has them all; a visit needs the sub-area.
        home.findViewById(R.id.tvHomeWorkType).performClick();
        choose("Meeting");
        assertEquals(View.GONE, home.findViewById(R.id.btnHomeDoctor).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnHomeExpense).getVisibility());
        home.findViewById(R.id.tvHomeWorkType).performClick();
        choose("Field Work");
        home.findViewById(R.id.btnHomeDoctor).performClick();
        assertEquals("Select Sub Area", alert());
        home.findViewById(R.id.tvHomeSubarea).performClick();
        choose("Kilpauk");

        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.btnHomeDoctor, NewDcrDocSel.class);
        screens.put(R.id.btnHomeOthers, NewDcrOtherSelection.class);
        screens.put(R.id.btnHomeMultiEdet, MultiEdetailAct.class);
        screens.put(R.id.btnHomeChemist, Chemist_Activity.class);
        screens.put(R.id.btnHomeStockist, Stockist_Activity.class);
        screens.put(R.id.btnHomeCamp, ActCamp.class);
        screens.put(R.id.btnHomeExpense, ExpenceEntryAct.class);
        String repDate = day.toString();
        String dcrNo = null;
        for (Map.Entry<Integer, Class<?>> e : screens.entrySet()) {
            assertEquals(View.VISIBLE, home.findViewById(e.getKey()).getVisibility());
            home.findViewById(e.getKey()).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(e.getValue().getName(), started.getComponent().getClassName());
            assertEquals("SA102", started.getStringExtra("subarea"));
            assertEquals(repDate, started.getStringExtra("_repdate"));
            assertEquals(shown, started.getStringExtra("repdate"));
            assertEquals("dcr", started.getStringExtra("entryType"));
            if (dcrNo == null) dcrNo = started.getStringExtra("dcr_no");
            assertEquals(dcrNo, started.getStringExtra("dcr_no"));
        }
        // All the visits belong to one report of the day.
        List<String[]> days = MyApplication.mDb.getData("select n_dwr_no, d_rep_date, c_work_type, c_place_of_work, b_flag from Elearn_Dcr");
        assertEquals(1, days.size());
        assertEquals(List.of(dcrNo, repDate, "FW", "SA102", "false"), List.of(days.get(0)));
    }

    @Test
    public void everyoneTickedAsWorkedWithIsKept() throws Exception {
        // Finding the second row draws the first one again, as scrolling back does.
        HomePage_Common_Activity home = home();
        workedWith(home, "Meena Iyer", "Rajesh Menon");
        assertEquals("Meena Iyer, Rajesh Menon", ((TextView) home.findViewById(R.id.tvHomeWorkWith)).getText().toString());
    }

    @Test
    public void doctorCallIsSavedAndSent() throws Exception {
        HomePage_Common_Activity home = home();
        day(home, "Field Work", null, "Anna Nagar");
        workedWith(home, "Meena Iyer");
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        ListView doctors = list.findViewById(R.id.lv_doctors);
        View row = row(doctors, R.id.tv_doc_name, "Arun Prakash");
        row.findViewById(R.id.btnAddSubmit).performClick();
        ProductSelectionChik call = started(list, ProductSelectionChik.class);
        assertEquals("DR. ARUN PRAKASH", ((TextView) call.findViewById(R.id.tvGogreenHeadDash)).getText().toString());

        // Detail a product, give a sample strip, write the call's note, save.
        ListView products = call.findViewById(R.id.lv_product);
        row(products, R.id.tvChecked, "Cardiovas").findViewById(R.id.etdetail).performClick();
        call.findViewById(R.id.txtSampleSelector).performClick();
        ListView samples = call.findViewById(R.id.lv_sample);
        ((EditText) row(samples, R.id.sample_product, "Cardiovas 10mg Sample").findViewById(R.id.sample_qty)).setText("3");
        TestApp.settle(1000);
        ((EditText) call.findViewById(R.id.et_note)).setText("Asked for the outcomes study");
        call.findViewById(R.id.btn_save).performClick();
        assertEquals("Details Saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());

        // Back on the doctor list: Save sends the day (931, 107, 400, 219, 220, 400L).
        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        Map<String, String> header = server.db.rows("select * from dcr_header where fscode = 'FS101' and d_rep_date = current_date").get(0);
        assertEquals("FW", header.get("c_work_type"));
        assertEquals("SA101", header.get("c_place_of_work"));
        String dwr = header.get("n_dwr_no");
        assertEquals("Asked for the outcomes study", server.db.one("select c_note from dcr_doctor where n_dwr_no = ? and c_code = 'D1001'", dwr));
        assertEquals("P001", server.db.one("select listagg(c_item_code, ',') from dcr_doctor_item where n_dwr_no = ?", dwr));
        assertEquals("3", server.db.one("select n_qty from dcr_sample where n_dwr_no = ? and c_sample_code = 'SM01'", dwr));
        assertEquals("37", server.db.one("select n_balance from sample_stock where fscode = 'FS101' and c_code = 'SM01'"));
        assertEquals("FS201", header.get("c_worked_with"));
        assertEquals("1", server.db.one("select n_status from dcr_workwith where n_dwr_no = ? and c_code = 'D1001' and c_workwith_code = 'FS201'", dwr));
        assertEquals("13.085", server.db.one("select lat from dcr_location where n_dwr_no = ? and c_code = 'D1001'", dwr));
        // The app keeps the server's number for the day, and the balance it downloads after sending.
        assertEquals(dwr, MyApplication.mDb.getData("select n_dwr_no from Elearn_Dcr").get(0)[0]);
        assertEquals("37", MyApplication.mDb.getData("select n_avail_qty from Elearn_samples where c_item_code = 'SM01'").get(0)[0]);
    }

    @Test
    public void aCallKeepsTheSampleBalanceAndNeedsAProductOnATablet() throws Exception {
        server.db.update("update m_199 set n_balqtyvalidateDCR = '1' where userid = 'REP1'");
        TestApp.signedIn("REP1", "rep123");
        TestApp.pref().edit().putString("devType", "tab").commit();
        ProductSelectionChik call = doctorCall("Anna Nagar", "Arun Prakash");

        // 40 strips are left: 50 cannot be given.
        call.findViewById(R.id.txtSampleSelector).performClick();
        EditText qty = row(call.findViewById(R.id.lv_sample), R.id.sample_product, "Cardiovas 10mg Sample").findViewById(R.id.sample_qty);
        qty.setText("50");
        TestApp.settle(1000);
        assertEquals("No available stock for this item.", alert());
        ok();
        assertEquals("", qty.getText().toString());

        // The company makes a product mandatory in a doctor call (PSGmand PdtMan).
        call.findViewById(R.id.btn_save).performClick();
        assertEquals("Product Selection is mandatory.Do you want to continue without saving?", alert());
        ok();
        assertTrue(call.isFinishing());
        assertEquals(0, MyApplication.mDb.getData("select * from Elearn_Dcr_Doctor").size());
    }

    @Test
    public void aSavedSampleQuantityRaisedWithinTheBalanceIsKept() throws Exception {
        server.db.update("update m_199 set n_balqtyvalidateDCR = '1' where userid = 'REP1'");
        TestApp.signedIn("REP1", "rep123");
        ProductSelectionChik call = doctorCall("Anna Nagar", "Arun Prakash");

        // 40 strips are left: 30 are given, then changed to 35.
        call.findViewById(R.id.txtSampleSelector).performClick();
        EditText qty = row(call.findViewById(R.id.lv_sample), R.id.sample_product, "Cardiovas 10mg Sample").findViewById(R.id.sample_qty);
        qty.setText("30");
        TestApp.settle(1000);
        qty.setText("35");
        TestApp.settle(1000);
        assertNull(alert());
        assertEquals("35", TestApp.local("select c_qty from Elearn_Dcr_visit where c_smple_code = 'SM01'"));
    }

    @Test
    public void otherContactCallIsSentChangedAndTakenOff() throws Exception {
        HomePage_Common_Activity home = home();
        day(home, "Field Work", null, "Anna Nagar");
        workedWith(home, "Meena Iyer");
        NewDcrOtherSelection others = visit(home, R.id.btnHomeOthers, NewDcrOtherSelection.class);
        ProductSelectionChik call = otherCall(others, "Sundaram Hospital");
        ((EditText) call.findViewById(R.id.et_note)).setText("Met the medical superintendent");
        call.findViewById(R.id.btn_save).performClick();
        assertEquals("Details Saved.", ShadowToast.getTextOfLatestToast());

        // A day not yet on the server is sent from the menu, not from the list.
        others.findViewById(R.id.btn_save).performClick();
        assertEquals("DCR for the selected Other is not uploaded to Server. Please use \"Menu\" option to send the details.", alert());
        sendPending(home);
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        String dwr = server.db.one("select n_dwr_no from dcr_header where fscode = 'FS101' and d_rep_date = current_date");
        assertEquals("2", server.db.one("select n_type from dcr_doctor where n_dwr_no = ? and c_code = 'O1001'", dwr));
        assertEquals("Met the medical superintendent", server.db.one("select c_note from dcr_doctor where n_dwr_no = ? and c_code = 'O1001'", dwr));
        assertEquals("FS201", server.db.one("select c_workwith_code from dcr_workwith where n_dwr_no = ? and c_code = 'O1001'", dwr));

        // The call changed on a sent day goes from the list itself (SendDcrOtherDet).
        others = visit(home, R.id.btnHomeOthers, NewDcrOtherSelection.class);
        call = otherCall(others, "Sundaram Hospital");
        ((EditText) call.findViewById(R.id.et_note)).setText("Asked for a CME on hypertension");
        call.findViewById(R.id.btn_save).performClick();
        others.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "DCR Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        assertEquals("Asked for a CME on hypertension", server.db.one("select c_note from dcr_doctor where n_dwr_no = ? and c_code = 'O1001'", dwr));

        // Taken off the day, and the server is told so (400-D).
        others = visit(home, R.id.btnHomeOthers, NewDcrOtherSelection.class);
        row(others.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Sundaram Hospital").findViewById(R.id.imb_del_doctor).performClick();
        ok();
        assertEquals("Selected Other details deleted. Please Click On Send Data To Update Details on Server", alert());
        others.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "0".equals(one("select count(*) from dcr_doctor where n_dwr_no = " + dwr + " and c_code = 'O1001'")), 60_000);
    }

    @Test
    public void productTakenOffASentOtherContactCallIsSentOnce() throws Exception {
        server.db.update("update companies set core_product_mapping = '0' where companyid = 'DEMO'"); // all products offered
        landing = TestApp.loggedIn("REP1", "rep123");
        HomePage_Common_Activity home = home();
        day(home, "Field Work", null, "Anna Nagar");
        NewDcrOtherSelection others = visit(home, R.id.btnHomeOthers, NewDcrOtherSelection.class);
        ProductSelectionChik call = otherCall(others, "Sundaram Hospital");
        row(call.findViewById(R.id.lv_product), R.id.tvChecked, "Cardiovas").findViewById(R.id.etdetail).performClick();
        call.findViewById(R.id.btn_save).performClick();
        sendPending(home);
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        String dwr = server.db.one("select n_dwr_no from dcr_header where fscode = 'FS101' and d_rep_date = current_date");

        // Changed and sent from the list, then the product is taken off and that goes too (400-D1).
        others = visit(home, R.id.btnHomeOthers, NewDcrOtherSelection.class);
        call = otherCall(others, "Sundaram Hospital");
        ((EditText) call.findViewById(R.id.et_note)).setText("Asked for a CME on hypertension");
        call.findViewById(R.id.btn_save).performClick();
        others.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "DCR Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        assertEquals("P001", server.db.one("select c_item_code from dcr_doctor_item where n_dwr_no = ? and c_code = 'O1001'", dwr));
        others = visit(home, R.id.btnHomeOthers, NewDcrOtherSelection.class);
        call = otherCall(others, "Sundaram Hospital");
        ListView products = call.findViewById(R.id.lv_product);
        TestApp.await(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0, 20_000);
        row(products, R.id.tvChecked, "Cardiovas").findViewById(R.id.etdetail).performClick();
        call.findViewById(R.id.btn_save).performClick();
        ShadowToast.reset();
        others.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "DCR Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        assertEquals("0", one("select count(*) from dcr_doctor_item where n_dwr_no = " + dwr + " and c_code = 'O1001'"));
        // The taken-off product is marked as sent, so it is not sent again.
        assertEquals(List.of("P001", "true"), List.of(MyApplication.mDb.getData("select c_pdt_code, b_flag from Elearn_del_do_data").get(0)));
    }

    @Test
    public void visitOnlyDetailingWithARoleOnATablet() throws Exception {
        TestApp.pref().edit().putString("devType", "tab").commit();
        HomePage_Common_Activity home = home();
        day(home, "Field Work", null, "Anna Nagar");
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Lakshmi").findViewById(R.id.imb_visit).performClick();
        ProductSelectionActivity visit = started(list, ProductSelectionActivity.class);

        // The role needs the product ticked first.
        View product = row(visit.findViewById(R.id.lv_product), R.id.chk, "Calcirich");
        product.findViewById(R.id.imb_none).performClick();
        assertEquals("Please select the product to change the role", alert());
        product.findViewById(R.id.chk).performClick();
        product.findViewById(R.id.imb_none).performClick();
        DoctorRoleDialog role = started(visit, DoctorRoleDialog.class);
        role.findViewById(R.id.rad_pres).performClick();
        ((EditText) role.findViewById(R.id.etQtyRx)).setText("5");
        role.findViewById(R.id.btn_doc_pres_ok).performClick();
        assertTrue(role.isFinishing());
        // The same role with a new quantity replaces the one given.
        product.findViewById(R.id.imb_none).performClick();
        role = started(visit, DoctorRoleDialog.class);
        ((EditText) role.findViewById(R.id.etQtyRx)).setText("7");
        role.findViewById(R.id.btn_doc_pres_ok).performClick();

        visit.findViewById(R.id.txtSampleButton).performClick();
        ((EditText) row(visit.findViewById(R.id.lv_sample), R.id.sample_product, "Prescription Pad").findViewById(R.id.sample_qty)).setText("2");
        visit.findViewById(R.id.btn_save).performClick();
        assertEquals("Details Saved.", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        String dwr = server.db.one("select n_dwr_no from dcr_header where fscode = 'FS101' and d_rep_date = current_date");
        assertEquals("P004", server.db.one("select c_item_code from dcr_doctor_item where n_dwr_no = ? and c_code = 'D1002'", dwr));
        assertEquals("2", server.db.one("select n_qty from dcr_sample where n_dwr_no = ? and c_code = 'D1002' and c_sample_code = 'GF01'", dwr));
        assertEquals(List.of("1", "7"), List.copyOf(server.db.rows("select c_pref_code, n_qty from dcr_doctor_role where n_dwr_no = ? and c_doc_code = 'D1002'"
                + " and c_item_code = 'P004'", dwr).get(0).values()));
        // The role is now the doctor's own: the next role download (216) brings it.
        assertEquals("1", server.db.one("select c_pref_code from m_216 where c_doc_code = 'D1002' and c_itemcode = 'P004'"));
    }

    @Test
    public void visitPhotoIsTakenAndUploaded() throws Exception {
        server.db.update("update m_199 set n_camera = '1' where userid = 'REP1'");
        TestApp.signedIn("REP1", "rep123");
        HomePage_Common_Activity home = home();
        day(home, "Field Work", null, "Anna Nagar");
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.btnAddSubmit).performClick();
        ProductSelectionChik call = started(list, ProductSelectionChik.class);
        row(call.findViewById(R.id.lv_product), R.id.tvChecked, "Atorlip").findViewById(R.id.etdetail).performClick();

        // The camera is the device's: the photo it takes is written where the app asked.
        call.findViewById(R.id.imbCamera).performClick();
        DgCamActivity camera = started(call, DgCamActivity.class);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(camera.getFilesDir(), output.getPath().substring("/files/".length()));
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());

        call.findViewById(R.id.btn_save).performClick();
        list.findViewById(R.id.btn_save).performClick();
        // The local flag is set once the upload's reply is back, after the server has stored the row.
        TestApp.await(() -> "1".equals(one("select count(*) from dcr_image where c_dsca_code = 'D1001'"))
                && "1".equals(MyApplication.mDb.getData("select n_sent from elearn_dsco_image").get(0)[0]), 60_000);
        String dwr = server.db.one("select n_dwr_no from dcr_header where fscode = 'FS101' and d_rep_date = current_date");
        assertEquals(dwr, server.db.one("select n_dwr_no from dcr_image where c_dsca_code = 'D1001'"));
        assertEquals(photo.getName(), server.db.one("select c_img_name from dcr_image where c_dsca_code = 'D1001'"));
        assertEquals(Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(photo.toPath())),
                server.db.one("select content from files where name = ?", photo.getName()));
        assertEquals("1", MyApplication.mDb.getData("select n_sent from elearn_dsco_image").get(0)[0]);
    }

    @Test
    public void callScreenShowsOnePanelAtATime() throws Exception {
        ProductSelectionChik call = doctorCall("Kilpauk", "Priya Venkatesh");

        // On a phone's 720x1280 screen the first product's row shows its name, and no sample list.
        View root = call.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ListView products = call.findViewById(R.id.lv_product);
        View first = products.getChildAt(0);
        TextView name = first.findViewById(R.id.tvChecked);
        assertEquals("Glucomet SR 500 Tab", name.getText().toString());
        assertTrue(first.getTop() + name.getBottom() <= products.getHeight());
        ListView samples = call.findViewById(R.id.lv_sample);
        assertFalse(samples.isShown());

        call.findViewById(R.id.txtSampleSelector).performClick();
        assertTrue(samples.isShown());
        assertFalse(products.isShown());

        // The note entry shows the note alone; its back arrow returns to the products.
        call.findViewById(R.id.tvClinic).performClick();
        assertTrue(call.findViewById(R.id.et_note).isShown());
        assertFalse(samples.isShown());
        assertTrue(call.findViewById(R.id.ivMenuIcon).isShown());
        shadowOf(call).setCurrentFocus(call.findViewById(R.id.et_note));
        call.findViewById(R.id.ivMenuIcon).performClick();
        assertTrue(products.isShown());
        assertFalse(call.findViewById(R.id.et_note).isShown());
    }

    @Test
    public void callSavedAfterTappingEveningIsAnEveningCall() throws Exception {
        ProductSelectionChik call = doctorCall("Perambur", "Kavitha Raman");
        row(call.findViewById(R.id.lv_product), R.id.tvChecked, "Calcirich").findViewById(R.id.etdetail).performClick();
        call.findViewById(R.id.tv_evng).performClick();
        call.findViewById(R.id.btn_save).performClick();
        assertEquals("Details Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("D1005", "1"), List.of(MyApplication.mDb.getData("select c_code, n_visit_time from Elearn_Dcr_Doctor").get(0)));
    }

    @Test
    public void sampleClearedAndGivenAgainOnASentCallIsNotReportedTakenOff() throws Exception {
        HomePage_Common_Activity home = home();
        day(home, "Field Work", null, "Anna Nagar");
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.btnAddSubmit).performClick();
        ProductSelectionChik call = started(list, ProductSelectionChik.class);
        row(call.findViewById(R.id.lv_product), R.id.tvChecked, "Cardiovas").findViewById(R.id.etdetail).performClick();
        call.findViewById(R.id.txtSampleSelector).performClick();
        ((EditText) row(call.findViewById(R.id.lv_sample), R.id.sample_product, "Cardiovas 10mg Sample").findViewById(R.id.sample_qty)).setText("3");
        TestApp.settle(1000);
        call.findViewById(R.id.btn_save).performClick();
        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);

        // On the sent call the strips are cleared, then given again.
        list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.btnAddSubmit).performClick();
        call = started(list, ProductSelectionChik.class);
        call.findViewById(R.id.txtSampleSelector).performClick();
        EditText qty = row(call.findViewById(R.id.lv_sample), R.id.sample_product, "Cardiovas 10mg Sample").findViewById(R.id.sample_qty);
        qty.setText("");
        TestApp.settle(1000);
        assertEquals("SM01", TestApp.local("select c_smple_code from Elearn_del_do_data"));
        qty.setText("3");
        TestApp.settle(1000);
        assertEquals("0", TestApp.local("select count(*) from Elearn_del_do_data"));
    }

    @Test
    public void callLeftAtTheMandatoryPromptKeepsTheDoctorsSlidesOfAnotherDay() throws Exception {
        TestApp.tablet();
        landing = TestApp.loggedIn("REP1", "rep123");
        HomePage_Common_Activity home = home();
        home.findViewById(R.id.tvHomeDate).performClick();
        pickDate(LocalDate.now().minusDays(1));
        day(home, "Field Work", null, "Anna Nagar");
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.imb_edetail).performClick();
        Edetail_Product_Selection_Activity titles = started(list, Edetail_Product_Selection_Activity.class);
        GridView grid = titles.findViewById(R.id.list);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtProductTitle).performClick();
        started(titles, SwitcherNew.class).findViewById(R.id.btnSubmit).performClick();
        assertEquals("1", TestApp.local("select count(*) from Elearn_dwr_slide"));

        // Today's call of the same doctor is left without a product.
        ProductSelectionChik call = doctorCall("Anna Nagar", "Arun Prakash");
        call.findViewById(R.id.btn_save).performClick();
        assertEquals("Product Selection is mandatory.Do you want to continue without saving?", alert());
        ok();
        assertEquals("2", TestApp.local("select count(*) from Elearn_Dcr"));
        assertEquals("1", TestApp.local("select count(*) from Elearn_dwr_slide"));
    }

    /** The DCR home's Field Work day in the place, its doctor list, and the call opened on the doctor's row. */
    private ProductSelectionChik doctorCall(String place, String doctor) throws InterruptedException {
        HomePage_Common_Activity home = home();
        day(home, "Field Work", null, place);
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, doctor).findViewById(R.id.btnAddSubmit).performClick();
        return started(list, ProductSelectionChik.class);
    }

    private ProductSelectionChik otherCall(NewDcrOtherSelection others, String name) throws InterruptedException {
        row(others.findViewById(R.id.lv_doctors), R.id.tv_doc_name, name).findViewById(R.id.btnAddSubmit).performClick();
        return started(others, ProductSelectionChik.class);
    }
}
