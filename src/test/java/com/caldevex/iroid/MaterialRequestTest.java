package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static com.caldevex.sfa.TestSteps.drawer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.caldevex.iroid_activities.material_request.MaterialRequestActivity;
import com.caldevex.iroid_activities.material_request.MaterialRequestApprovalActivity;
import com.caldevex.iroid_activities.material_request.MaterialRequestConfirmationActivity;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;
import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

/**
 * MR1–MR3: the FMCG sales officer SR1's material request, his manager ASM1's approval, the company's
 * material admin ADM1's confirmation and dispatch, each reached from his drawer after his login,
 * through the app's own screens and the stub server's material service.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialRequestTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    /**
     * SR1 requests two materials and cancels one; ASM1 approves the other; ADM1 confirms and
     * dispatches it; SR1's list shows it dispatched, with its dispatch detail. Another field staff's
     * request (REP1's, who reports to MGR1) shows in none of their lists.
     */
    @Test
    public void requestApprovedConfirmedAndDispatched() throws Exception {
        stored("FS101", "E101", "E");
        MaterialRequestActivity a = screen("SR1", "sr123", "Material Request", MaterialRequestActivity.class);
        assertEquals("E301", text(a.findViewById(R.id.tvEmpCode)));
        enter(a, "Sample Bag", "High", "Courier", "For the retailer meet", "Twenty bags");
        enter(a, "Product Brochure", "Low", "By Hand", "New launch", "");
        Map<String, String> mine = server.db.rows("select * from mr_request where n_srno = 2").get(0);
        assertEquals("FS301", mine.get("fscode"));
        assertEquals("E301", mine.get("c_emp_code"));
        assertEquals("MT03", mine.get("c_material_code"));
        assertEquals("1", mine.get("n_priority"));
        assertEquals("For the retailer meet", mine.get("c_description1"));
        assertEquals("E", mine.get("c_status"));

        RecyclerView rv = showList(a, 2);
        View newest = row(a, rv, 0);
        assertEquals("Product Brochure (SR NO: 3)", text(newest.findViewById(R.id.tvMaterialTypeAndSrNo)));
        assertEquals("APPLIED (" + WebServiceUtils.getCurrentDate() + ")", text(newest.findViewById(R.id.tvStatus)));
        assertEquals("Sample Bag (SR NO: 2)", text(row(a, rv, 1).findViewById(R.id.tvMaterialTypeAndSrNo)));
        // The details open under the expand button.
        View details = row(a, rv, 1).findViewById(R.id.expandLayout);
        assertEquals(View.GONE, details.getVisibility());
        row(a, rv, 1).findViewById(R.id.ivExpand).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(" : HIGH", text(row(a, rv, 1).findViewById(R.id.tvPriority)));
        deleteRow(a, rv, 0);
        assertEquals("Entry has been deleted", alert(a));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("1", server.db.one("select n_deleted from mr_request where n_srno = 3"));
        assertEquals("0", server.db.one("select n_deleted from mr_request where n_srno = 1"));

        MaterialRequestApprovalActivity m = screen("ASM1", "asm123", "Material Request Approval", MaterialRequestApprovalActivity.class);
        RecyclerView toApprove = rows(m, R.id.rvMaterialApprovalList, 1);
        assertEquals("Suresh Rao", text(row(m, toApprove, 0).findViewById(R.id.tvEmployee)));
        approve(m, toApprove, 0, "Approved for the meet");
        Map<String, String> r = server.db.rows("select * from mr_request where n_srno = 2").get(0);
        assertEquals("A", r.get("c_status"));
        assertEquals("Approved for the meet", r.get("c_approved_note"));
        assertEquals("FS302", r.get("c_approved_by"));

        MaterialRequestConfirmationActivity c = screen("ADM1", "adm123", "Material Request Confirmation",
                MaterialRequestConfirmationActivity.class);
        RecyclerView toConfirm = rows(c, R.id.rvMaterialConfirmationList, 1);
        assertEquals("APPROVED BY MANAGER(" + WebServiceUtils.getCurrentDate() + ")", text(row(c, toConfirm, 0).findViewById(R.id.tvApprovedByAndDate)));
        confirm(c, toConfirm, 0, "Sending from HO");
        r = server.db.rows("select * from mr_request where n_srno = 2").get(0);
        assertEquals("C", r.get("c_status"));
        assertEquals("Sending from HO", r.get("c_confirmed_note"));
        assertEquals("FS390", r.get("c_confirmed_by"));

        // The list read anew, the confirmed row offers the dispatch note.
        confirmedRow(c).performClick();
        DialogFragment d = dialog(c, "dispatch_confirmation_dialog");
        d.getView().findViewById(R.id.ivSelectDispatchMode).performClick();
        type(c, "tag_add_dispatch_mode_dialog", "Courier DTDC 4471");
        pickDate(c, d.getView().findViewById(R.id.ivSelectDispatchDate), "date_picker_dialog", LocalDate.now());
        d.getView().findViewById(R.id.ivSelectDispatchAddress).performClick();
        type(c, "tag_add_dispatch_address_dialog", "Coimbatore Depot");
        // The proof: the file the chooser hands back.
        File docket = new File(c.getFilesDir(), "docket.txt");
        Files.write(docket.toPath(), "DTDC docket 4471".getBytes(StandardCharsets.UTF_8));
        d.getView().findViewById(R.id.tvUpload).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(c).getNextStartedActivityForResult();
        shadowOf(c).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(docket)));
        assertEquals("docket.txt", text(d.getView().findViewById(R.id.tvUploadText)));
        d.getView().findViewById(R.id.tvSave).performClick();
        gone(c, "dispatch_confirmation_dialog");
        assertEquals("Dispatch details saved", ShadowToast.getTextOfLatestToast());
        r = server.db.rows("select * from mr_request where n_srno = 2").get(0);
        assertEquals("1", r.get("n_dispatched"));
        assertEquals("Courier DTDC 4471", r.get("c_dispatchmode"));
        assertEquals(WebServiceUtils.getCurrentDate(), r.get("d_dispatch"));
        assertEquals("DTDC docket 4471", new String(Base64.getDecoder().decode(r.get("c_dispatchproof")), StandardCharsets.UTF_8));

        MaterialRequestActivity back = screen("SR1", "sr123", "Material Request", MaterialRequestActivity.class);
        View dispatched = row(back, showList(back, 1), 0);
        assertTrue(text(dispatched.findViewById(R.id.tvStatus)).startsWith("DISPATCHED ("));
        assertEquals(" : Approved for the meet", text(dispatched.findViewById(R.id.tvApprovalNote)));
        View dispatchDetails = dispatched.findViewById(R.id.tvDispatchDetails);
        assertEquals(View.VISIBLE, dispatchDetails.getVisibility());
        dispatchDetails.performClick();
        View shown = dialog(back, "dispatch_details_dialog").getView();
        TestApp.await(() -> "Courier DTDC 4471".equals(text(shown.findViewById(R.id.tvDispatchMode))), WAIT);
        assertEquals(WebServiceUtils.getCurrentDate(), text(shown.findViewById(R.id.tvDispatchDate)));
        assertEquals("Coimbatore Depot", text(shown.findViewById(R.id.tvDispatchAddress)));
    }

    /** Entry rules: no material, then no delivery type, each stops the send with the code's message. */
    @Test
    public void entryNeedsMaterialAndDeliveryType() throws Exception {
        MaterialRequestActivity a = screen("SR1", "sr123", "Material Request", MaterialRequestActivity.class);
        a.findViewById(R.id.tvSendRequest).performClick();
        assertEquals("Please Select a material.", alert(a));
        pick(a, R.id.ivAddMaterial, "tag_add_material_dialog", "Sample Bag");
        a.findViewById(R.id.tvSendRequest).performClick();
        assertEquals("Please Select a material delivery type.", alert(a));
        assertEquals("0", server.db.one("select count(*) from mr_request"));
    }

    /** After a High request is sent, the next one, whose priority is not picked again, goes at the Medium shown. */
    @Test
    public void nextRequestGoesAtMediumPriority() throws Exception {
        MaterialRequestActivity a = screen("SR1", "sr123", "Material Request", MaterialRequestActivity.class);
        enter(a, "Sample Bag", "High", "Courier", "For the retailer meet", "");
        assertEquals("Medium", text(a.findViewById(R.id.tvPriority)));
        enter(a, "Product Brochure", null, "By Hand", "New launch", "");
        assertEquals("2", server.db.one("select n_priority from mr_request where c_description1 = 'New launch'"));
    }

    /** The material admin leaves the confirmation screen while his confirmation is still on its way. */
    @Test
    public void confirmationScreenLeftWhileSending() throws Exception {
        stored("FS301", "E301", "A");
        ActivityController<MaterialRequestConfirmationActivity> screen = Robolectric.buildActivity(
                MaterialRequestConfirmationActivity.class,
                drawer(TestApp.landing("ADM1", "adm123"), "Material Request Confirmation")).setup();
        MaterialRequestConfirmationActivity c = screen.get();
        RecyclerView rv = rows(c, R.id.rvMaterialConfirmationList, 1);
        row(c, rv, 0).findViewById(R.id.tvConfirmationNote).performClick();
        type(c, "tag_add_material_confirmation_note_dialog", "Sending from HO");
        row(c, rv, 0).findViewById(R.id.ivAction).performClick();
        pickIn(c, "tag_add_material_confirmation_action_dialog", "CONFIRMED");
        c.findViewById(R.id.tvSubmit).performClick();
        screen.pause().stop().destroy();
        // The reply that comes now finds no screen, and must not bring the app down.
        TestApp.settle(2000);
    }

    /** Approval and confirmation send nothing until a row has been processed. */
    @Test
    public void submitWithNothingProcessedIsRefused() throws Exception {
        stored("FS301", "E301", "E");
        MaterialRequestApprovalActivity m = screen("ASM1", "asm123", "Material Request Approval", MaterialRequestApprovalActivity.class);
        rows(m, R.id.rvMaterialApprovalList, 1);
        m.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Process at least one request", alert(m));
        MaterialRequestConfirmationActivity c = screen("ADM1", "adm123", "Material Request Confirmation",
                MaterialRequestConfirmationActivity.class);
        rows(c, R.id.rvMaterialConfirmationList, 0);
        c.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Process at least one request", alert(c));
        assertEquals("E", server.db.one("select c_status from mr_request"));
    }

    /** A manager's note may hold the characters that separate the approval's fields and records. */
    @Test
    public void approvalNoteWithSeparators() throws Exception {
        stored("FS301", "E301", "E");
        MaterialRequestApprovalActivity m = screen("ASM1", "asm123", "Material Request Approval", MaterialRequestApprovalActivity.class);
        approve(m, rows(m, R.id.rvMaterialApprovalList, 1), 0, "Bags ~20 | brochures");
        assertEquals("A", server.db.one("select c_status from mr_request"));
    }

    /** The server keeps an approved request: the requester's delete is refused and the row stays. */
    @Test
    public void approvedRequestCannotBeDeleted() throws Exception {
        stored("FS301", "E301", "A");
        MaterialRequestActivity a = screen("SR1", "sr123", "Material Request", MaterialRequestActivity.class);
        RecyclerView rv = showList(a, 1);
        deleteRow(a, rv, 0);
        assertEquals("Some thing went wrong. Please try again", alert(a));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("0", server.db.one("select n_deleted from mr_request"));
    }

    /** The dispatch dialog saves nothing while mode, date and address are all empty. */
    @Test
    public void dispatchNeedsOneField() throws Exception {
        stored("FS301", "E301", "C");
        MaterialRequestConfirmationActivity c = screen("ADM1", "adm123", "Material Request Confirmation",
                MaterialRequestConfirmationActivity.class);
        confirmedRow(c).performClick();
        DialogFragment d = dialog(c, "dispatch_confirmation_dialog");
        d.getView().findViewById(R.id.tvSave).performClick();
        assertEquals("Please enter at least one field", ShadowToast.getTextOfLatestToast());
        assertNotNull(c.getSupportFragmentManager().findFragmentByTag("dispatch_confirmation_dialog"));
        assertEquals("0", server.db.one("select n_dispatched from mr_request"));
    }

    /** A photo of the docket as the dispatch proof reaches the server byte for byte. */
    @Test
    public void dispatchProofPhotoArrivesWhole() throws Exception {
        stored("FS301", "E301", "C");
        MaterialRequestConfirmationActivity c = screen("ADM1", "adm123", "Material Request Confirmation",
                MaterialRequestConfirmationActivity.class);
        confirmedRow(c).performClick();
        DialogFragment d = dialog(c, "dispatch_confirmation_dialog");
        d.getView().findViewById(R.id.ivSelectDispatchMode).performClick();
        type(c, "tag_add_dispatch_mode_dialog", "Courier");
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', (byte) 0xff, (byte) 0xd8};
        File docket = new File(c.getFilesDir(), "docket.png");
        Files.write(docket.toPath(), photo);
        d.getView().findViewById(R.id.tvUpload).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(c).getNextStartedActivityForResult();
        shadowOf(c).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(docket)));
        d.getView().findViewById(R.id.tvSave).performClick();
        gone(c, "dispatch_confirmation_dialog");
        assertArrayEquals(photo, Base64.getDecoder().decode(server.db.one("select c_dispatchproof from mr_request")));
    }

    // --- the user's hands ---

    /** The user's login, then the screen his drawer's item opens. */
    private static <T extends Activity> T screen(String user, String password, String label, Class<T> type) throws Exception {
        return drawer(TestApp.landing(user, password), label, type);
    }

    /** A field staff's request already in the store, in this status. */
    private void stored(String fscode, String empCode, String status) throws Exception {
        server.db.insert("insert into mr_request (companyid, fscode, c_emp_code, d_date, c_material_code, c_description1, n_priority,"
                + " c_delivery_type, c_status) values ('DEMO', ?, ?, ?, 'MT01', 'x', '2', '1', ?)",
                fscode, empCode, WebServiceUtils.getCurrentDate(), status);
    }

    /** The dispatch note of the confirmation screen's only row, once the list shows it confirmed. */
    private static View confirmedRow(MaterialRequestConfirmationActivity c) throws Exception {
        RecyclerView rv = c.findViewById(R.id.rvMaterialConfirmationList);
        TestApp.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1
                && "MATERIAL DISPATCHED NOTE".equals(text(row(c, rv, 0).findViewById(R.id.tvMaterialDispatchNote))), WAIT);
        return row(c, rv, 0).findViewById(R.id.tvMaterialDispatchNote);
    }

    /** Fills the entry screen and sends it (a null priority stays as shown); the request is taken when the code's alert says so. */
    private static void enter(MaterialRequestActivity a, String material, String priority, String delivery, String descOne,
                              String descTwo) throws Exception {
        pick(a, R.id.ivAddMaterial, "tag_add_material_dialog", material);
        if (priority != null) pick(a, R.id.ivAddPriority, "tag_add_material_priority_dialog", priority);
        pick(a, R.id.ivDeliveryType, "tag_add_material_delivery_dialog", delivery);
        a.findViewById(R.id.ivAddDescOne).performClick();
        type(a, "tag_add_desc_one_dialog", descOne);
        a.findViewById(R.id.ivAddDescTwo).performClick();
        type(a, "tag_add_desc_two_dialog", descTwo);
        a.findViewById(R.id.tvSendRequest).performClick();
        assertEquals("Material Request has been send", alert(a));
    }

    private static void type(FragmentActivity a, String tag, String text) throws Exception {
        DialogFragment d = dialog(a, tag);
        ((EditText) d.getView().findViewById(R.id.etDescription)).setText(text);
        d.getView().findViewById(R.id.btOk).performClick();
        TestApp.await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) == null, WAIT);
    }

    /** Opens the rep's list from the entry screen's View button and waits for its rows. */
    private static RecyclerView showList(MaterialRequestActivity a, int rows) throws Exception {
        a.findViewById(R.id.tvView).performClick();
        TestApp.await(() -> a.findViewById(R.id.rvMaterialRequestList) != null, WAIT);
        return rows(a, R.id.rvMaterialRequestList, rows);
    }

    private static void approve(MaterialRequestApprovalActivity m, RecyclerView rv, int position, String note) throws Exception {
        // The note first: once a row is approved it takes no more input.
        row(m, rv, position).findViewById(R.id.tvApprovalNote).performClick();
        type(m, "tag_add_material_approval_note_dialog", note);
        row(m, rv, position).findViewById(R.id.ivAction).performClick();
        pickIn(m, "tag_add_material_approval_action_dialog", "APPROVED");
        m.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Material Request has been approved", alert(m));
    }

    private static void confirm(MaterialRequestConfirmationActivity c, RecyclerView rv, int position, String note) throws Exception {
        // The note first: it marks the row for sending, and a confirmed row takes no more input.
        row(c, rv, position).findViewById(R.id.tvConfirmationNote).performClick();
        type(c, "tag_add_material_confirmation_note_dialog", note);
        row(c, rv, position).findViewById(R.id.ivAction).performClick();
        pickIn(c, "tag_add_material_confirmation_action_dialog", "CONFIRMED");
        c.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Material Request has been confirmed", alert(c));
    }

    /** Long press on a row of the rep's list and the Delete button of the question that follows. */
    private static void deleteRow(MaterialRequestActivity a, RecyclerView rv, int position) {
        row(a, rv, position).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
