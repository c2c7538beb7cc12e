package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static com.caldevex.sfa.TestSteps.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldevex.iroid_activities.material_request.MaterialRequestActivity;
import com.caldevex.iroid_activities.material_request.MaterialRequestApprovalActivity;
import com.caldevex.iroid_activities.material_request.MaterialRequestConfirmationActivity;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;
import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * MR1–MR3: a rep's material request, the first-line manager's approval, the admin's confirmation
 * and dispatch, through the app's own screens and the stub server's material service.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialRequestTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    /** MR1: the rep enters two requests, sees them listed, and cancels one. */
    @Test
    public void mr1_repEntersListsAndDeletes() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        MaterialRequestActivity a = open(MaterialRequestActivity.class);
        assertEquals("E101", text(a.findViewById(R.id.tvEmpCode)));
        enter(a, "Sample Bag", "High", "Courier", "For the doctor camp", "Twenty bags");
        enter(a, "Product Brochure", "Low", "By Hand", "New launch", "");
        List<Map<String, String>> stored = server.db.rows("select * from mr_request order by n_srno");
        assertEquals(2, stored.size());
        assertEquals("FS101", stored.get(0).get("fscode"));
        assertEquals("E101", stored.get(0).get("c_emp_code"));
        assertEquals("MT03", stored.get(0).get("c_material_code"));
        assertEquals("1", stored.get(0).get("n_priority"));
        assertEquals("For the doctor camp", stored.get(0).get("c_description1"));
        assertEquals("E", stored.get(0).get("c_status"));

        RecyclerView rv = showList(a, 2);
        View newest = row(a, rv, 0);
        assertEquals("Product Brochure (SR NO: 2)", text(newest.findViewById(R.id.tvMaterialTypeAndSrNo)));
        assertEquals("APPLIED (" + WebServiceUtils.getCurrentDate() + ")", text(newest.findViewById(R.id.tvStatus)));
        assertEquals("Sample Bag (SR NO: 1)", text(row(a, rv, 1).findViewById(R.id.tvMaterialTypeAndSrNo)));
        // The details open under the expand button.
        View details = row(a, rv, 1).findViewById(R.id.expandLayout);
        assertEquals(View.GONE, details.getVisibility());
        row(a, rv, 1).findViewById(R.id.ivExpand).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(" : HIGH", text(row(a, rv, 1).findViewById(R.id.tvPriority)));

        deleteRow(a, rv, 0);
        assertEquals("Entry has been deleted", alert(a));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("1", server.db.one("select n_deleted from mr_request where n_srno = 2"));
        RecyclerView again = showList(open(MaterialRequestActivity.class), 1);
        assertEquals("Sample Bag (SR NO: 1)", text(row(a, again, 0).findViewById(R.id.tvMaterialTypeAndSrNo)));
    }

    /** MR2: the manager approves the rep's request with a note; the rep's list shows it approved. */
    @Test
    public void mr2_managerApproves() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        enter(open(MaterialRequestActivity.class), "Visual Aid Folder", "Medium", "Courier", "Cardiology set", "");

        TestApp.signedIn("MGR1", "mgr123");
        MaterialRequestApprovalActivity m = open(MaterialRequestApprovalActivity.class);
        RecyclerView rv = rows(m, R.id.rvMaterialApprovalList, 1);
        assertEquals("Ravi Kumar", text(row(m, rv, 0).findViewById(R.id.tvEmployee)));
        approve(m, rv, 0, "Approved for the camp");
        Map<String, String> r = server.db.rows("select * from mr_request").get(0);
        assertEquals("A", r.get("c_status"));
        assertEquals("Approved for the camp", r.get("c_approved_note"));
        assertEquals("FS201", r.get("c_approved_by"));
        assertEquals("FLM", r.get("c_approved_level"));
        // Reopened, the row is approved and offers no action any more.
        MaterialRequestApprovalActivity m2 = open(MaterialRequestApprovalActivity.class);
        View done = row(m2, rows(m2, R.id.rvMaterialApprovalList, 1), 0);
        assertEquals("Approved", text(done.findViewById(R.id.tvAction)));
        assertEquals(View.GONE, done.findViewById(R.id.ivAction).getVisibility());

        TestApp.signedIn("REP1", "rep123");
        MaterialRequestActivity a = open(MaterialRequestActivity.class);
        View mine = row(a, showList(a, 1), 0);
        assertTrue(text(mine.findViewById(R.id.tvStatus)).startsWith("APPROVED ("));
        assertEquals(" : Approved for the camp", text(mine.findViewById(R.id.tvApprovalNote)));
    }

    /** MR3: the admin confirms the approved request and dispatches it; the rep reads the dispatch detail. */
    @Test
    public void mr3_adminConfirmsAndDispatches() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        enter(open(MaterialRequestActivity.class), "Clinic Banner", "High", "Courier", "Two banners", "");
        TestApp.signedIn("MGR1", "mgr123");
        MaterialRequestApprovalActivity m = open(MaterialRequestApprovalActivity.class);
        approve(m, rows(m, R.id.rvMaterialApprovalList, 1), 0, "OK");

        MaterialRequestConfirmationActivity c = open(MaterialRequestConfirmationActivity.class);
        RecyclerView rv = rows(c, R.id.rvMaterialConfirmationList, 1);
        assertEquals("APPROVED BY MANAGER(" + WebServiceUtils.getCurrentDate() + ")", text(row(c, rv, 0).findViewById(R.id.tvApprovedByAndDate)));
        confirm(c, rv, 0, "Sending from HO");
        assertEquals("C", server.db.one("select c_status from mr_request"));
        assertEquals("Sending from HO", server.db.one("select c_confirmed_note from mr_request"));

        // Reopened, the confirmed row offers the dispatch note.
        MaterialRequestConfirmationActivity c2 = open(MaterialRequestConfirmationActivity.class);
        View confirmed = row(c2, rows(c2, R.id.rvMaterialConfirmationList, 1), 0);
        TextView note = confirmed.findViewById(R.id.tvMaterialDispatchNote);
        assertEquals("MATERIAL DISPATCHED NOTE", text(note));
        note.performClick();
        DialogFragment d = dialog(c2, "dispatch_confirmation_dialog");
        d.getView().findViewById(R.id.ivSelectDispatchMode).performClick();
        type(c2, "tag_add_dispatch_mode_dialog", "Courier DTDC 4471");
        pickDate(c2, d.getView().findViewById(R.id.ivSelectDispatchDate), "date_picker_dialog", LocalDate.now());
        d.getView().findViewById(R.id.ivSelectDispatchAddress).performClick();
        type(c2, "tag_add_dispatch_address_dialog", "Chennai North HQ");
        // The proof: the file the chooser hands back.
        File docket = new File(c2.getFilesDir(), "docket.txt");
        Files.write(docket.toPath(), "DTDC docket 4471".getBytes(StandardCharsets.UTF_8));
        d.getView().findViewById(R.id.tvUpload).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(c2).getNextStartedActivityForResult();
        shadowOf(c2).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(docket)));
        assertEquals("docket.txt", text(d.getView().findViewById(R.id.tvUploadText)));
        d.getView().findViewById(R.id.tvSave).performClick();
        TestApp.await(() -> c2.getSupportFragmentManager().findFragmentByTag("dispatch_confirmation_dialog") == null, WAIT);
        assertEquals("{\"value\":\"1\"}", ShadowToast.getTextOfLatestToast());
        Map<String, String> r = server.db.rows("select * from mr_request").get(0);
        assertEquals("1", r.get("n_dispatched"));
        assertEquals("Courier DTDC 4471", r.get("c_dispatchmode"));
        assertEquals(WebServiceUtils.getCurrentDate(), r.get("d_dispatch"));
        assertEquals("DTDC docket 4471", r.get("c_dispatchproof"));

        // The rep's list shows the request dispatched, and its dispatch detail.
        TestApp.signedIn("REP1", "rep123");
        MaterialRequestActivity a = open(MaterialRequestActivity.class);
        View mine = row(a, showList(a, 1), 0);
        assertTrue(text(mine.findViewById(R.id.tvStatus)).startsWith("DISPATCHED ("));
        View details = mine.findViewById(R.id.tvDispatchDetails);
        assertEquals(View.VISIBLE, details.getVisibility());
        details.performClick();
        View shown = dialog(a, "dispatch_details_dialog").getView();
        TestApp.await(() -> "Courier DTDC 4471".equals(text(shown.findViewById(R.id.tvDispatchMode))), WAIT);
        assertEquals(WebServiceUtils.getCurrentDate(), text(shown.findViewById(R.id.tvDispatchDate)));
        assertEquals("Chennai North HQ", text(shown.findViewById(R.id.tvDispatchAddress)));
    }

    /**
     * The drawer's label router opens the approval and confirmation screens. The labels are stored
     * as the login stores the drawer's labels from the menu codes (here as for codes 23, 24, 25).
     */
    @Test
    public void drawerOpensApprovalAndConfirmation() throws Exception {
        TestApp.signedIn("MGR1", "mgr123");
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putString(NavigationAct.NAVIGATION_DATA,
                "Material Request,Material Request Approval,Material Request Confirmation,").commit();
        MaterialRequestActivity a = open(MaterialRequestActivity.class);
        assertEquals(MaterialRequestApprovalActivity.class.getName(), drawer(a, "Material Request Approval").getComponent().getClassName());
        assertEquals(MaterialRequestConfirmationActivity.class.getName(), drawer(a, "Material Request Confirmation").getComponent().getClassName());
    }

    /** Entry rules: no material, then no delivery type, each stops the send with the code's message. */
    @Test
    public void entryNeedsMaterialAndDeliveryType() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        MaterialRequestActivity a = open(MaterialRequestActivity.class);
        a.findViewById(R.id.tvSendRequest).performClick();
        assertEquals("Please Select a material.", alert(a));
        pick(a, R.id.ivAddMaterial, "tag_add_material_dialog", "Sample Bag");
        a.findViewById(R.id.tvSendRequest).performClick();
        assertEquals("Please Select a material delivery type.", alert(a));
        assertEquals("0", server.db.one("select count(*) from mr_request"));
    }

    /** Approval and confirmation send nothing until a row has been processed. */
    @Test
    public void submitWithNothingProcessedIsRefused() throws Exception {
        requested();
        MaterialRequestApprovalActivity m = open(MaterialRequestApprovalActivity.class);
        rows(m, R.id.rvMaterialApprovalList, 1);
        m.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Process at least one request", alert(m));
        MaterialRequestConfirmationActivity c = open(MaterialRequestConfirmationActivity.class);
        rows(c, R.id.rvMaterialConfirmationList, 0);
        c.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Process at least one request", alert(c));
        assertEquals("E", server.db.one("select c_status from mr_request"));
    }

    /** The server keeps an approved request: the rep's delete is refused and the row stays. */
    @Test
    public void approvedRequestCannotBeDeleted() throws Exception {
        approved();
        MaterialRequestActivity a = open(MaterialRequestActivity.class);
        RecyclerView rv = showList(a, 1);
        deleteRow(a, rv, 0);
        assertEquals("Some thing went wrong. Please try again", alert(a));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("0", server.db.one("select n_deleted from mr_request"));
    }

    /** The dispatch dialog saves nothing while mode, date and address are all empty. */
    @Test
    public void dispatchNeedsOneField() throws Exception {
        approved();
        MaterialRequestConfirmationActivity c0 = open(MaterialRequestConfirmationActivity.class);
        confirm(c0, rows(c0, R.id.rvMaterialConfirmationList, 1), 0, "ok");
        MaterialRequestConfirmationActivity c = open(MaterialRequestConfirmationActivity.class);
        row(c, rows(c, R.id.rvMaterialConfirmationList, 1), 0).findViewById(R.id.tvMaterialDispatchNote).performClick();
        DialogFragment d = dialog(c, "dispatch_confirmation_dialog");
        d.getView().findViewById(R.id.tvSave).performClick();
        assertEquals("Please enter at least one field", ShadowToast.getTextOfLatestToast());
        assertNotNull(c.getSupportFragmentManager().findFragmentByTag("dispatch_confirmation_dialog"));
        assertEquals("0", server.db.one("select n_dispatched from mr_request"));
    }

    // --- the user's hands ---

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(TestApp.context(), cls)).setup().get();
    }

    /** The rep's request for a sample bag, sent. */
    private static void requested() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        enter(open(MaterialRequestActivity.class), "Sample Bag", "High", "Courier", "x", "");
    }

    /** The rep's request, approved on the approval screen. */
    private static void approved() throws Exception {
        requested();
        MaterialRequestApprovalActivity m = open(MaterialRequestApprovalActivity.class);
        approve(m, rows(m, R.id.rvMaterialApprovalList, 1), 0, "");
    }

    /** Fills the entry screen and sends it; the request is taken when the code's alert says so. */
    private static void enter(MaterialRequestActivity a, String material, String priority, String delivery, String descOne,
                              String descTwo) throws Exception {
        pick(a, R.id.ivAddMaterial, "tag_add_material_dialog", material);
        pick(a, R.id.ivAddPriority, "tag_add_material_priority_dialog", priority);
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
