package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.alertText;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.sfa_mvc.ui.activities.MTPNewListActivity;
import com.caldevex.sfa_mvc.ui.activities.MtpListViewActivity;
import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** T1-T4: the tour plan list and view, a change request, and a DCR made from the plan. */
@RunWith(RobolectricTestRunner.class)
public class MtpTest {
    private StubServer server;
    private NavigationAct home;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        home = TestApp.landing("REP1", "rep123");
    }

    /** The text of one view in each row of a recycler list, as its adapter binds them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<String> texts(RecyclerView list, int viewId) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(viewId)).getText().toString());
        }
        return out;
    }

    /** The check box of the row with this text in one of the change screen's lists. */
    static CheckBox box(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox b = TestSteps.row(list, i).findViewById(R.id.check1);
            if (b.getText().toString().equals(text)) return b;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void mtpListShowsTheDoctorsPlannedForTheDay() throws Exception {
        MTPNewListActivity screen = drawer(home, "MTP LIST", MTPNewListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerMtpList);
        TestApp.await(() -> list.getAdapter() != null, 30_000);
        assertEquals(List.of("DR. ARUN PRAKASH", "DR. LAKSHMI NARAYANAN"), texts(list, R.id.tvDocName));
        assertEquals(List.of("ANNA NAGAR", "ANNA NAGAR"), texts(list, R.id.tvSubAreaName));
        assertEquals(List.of("Atorlip 20 Tab"), column("select c_product_name from Tbl_Mtp_Core_Product where N_DOC_CODE = 'D1001'"));

        screen.findViewById(R.id.tvReportDate).performClick();
        pickDate(LocalDate.now().plusDays(1));
        TestApp.await(() -> texts(list, R.id.tvDocName).contains("DR. PRIYA VENKATESH"), 30_000);
        assertEquals(List.of("DR. PRIYA VENKATESH", "DR. SURESH BABU"), texts(list, R.id.tvDocName));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void eachPlannedDoctorShowsItsOwnCoreProducts() throws Exception {
        MTPNewListActivity screen = drawer(home, "MTP LIST", MTPNewListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerMtpList);
        TestApp.await(() -> list.getAdapter() != null, 30_000);
        // Both doctors' rows on the screen at once, each with its own core products.
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            rows.add(h.itemView);
        }
        assertEquals(List.of("Atorlip 20 Tab"), texts(rows.get(0).findViewById(R.id.recyclerDocChem), R.id.tvDocName));
        assertEquals(column("select c_product_name from Tbl_Mtp_Core_Product where N_DOC_CODE = 'D1002' order by N_PRIORITY"),
                texts(rows.get(1).findViewById(R.id.recyclerDocChem), R.id.tvDocName));
    }

    @Test
    public void mtpViewShowsEachDoctorWithProductsAndSamples() throws Exception {
        MtpListViewActivity screen = drawer(home, "MTP VIEW", MtpListViewActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerMtpList);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 30_000);
        assertEquals(List.of("Dr. Arun Prakash", "Dr. Lakshmi Narayanan"), texts(list, R.id.tvDocName));
        assertEquals("Atorlip 20 Tab", texts(list, R.id.tvProduct).get(0));
        assertEquals("Cardiovas 10mg Sample Strip", texts(list, R.id.tvSampGiftPromo).get(0));

        // The next load fails at the server: the rows kept from the last one still show.
        server.on("Get_Masters_New/ShowMTPDetails", r -> {
            throw new IllegalStateException("plan store offline");
        });
        RecyclerView again = drawer(home, "MTP VIEW", MtpListViewActivity.class).findViewById(R.id.recyclerMtpList);
        TestApp.await(() -> again.getAdapter() != null, 30_000);
        assertEquals(List.of("Dr. Arun Prakash", "Dr. Lakshmi Narayanan"), texts(again, R.id.tvDocName));
        // So they do when the server answers "0".
        server.on("Get_Masters_New/ShowMTPDetails", r -> "0");
        RecyclerView third = drawer(home, "MTP VIEW", MtpListViewActivity.class).findViewById(R.id.recyclerMtpList);
        TestApp.await(() -> third.getAdapter() != null, 30_000);
        assertEquals(List.of("Dr. Arun Prakash", "Dr. Lakshmi Narayanan"), texts(third, R.id.tvDocName));
    }

    @Test
    public void changeRequestReplacesAPlannedDoctorAndTheListsFollow() throws Exception {
        Mtpchange change = drawer(home, "MTP CHANGE", Mtpchange.class);
        TestApp.settle(500);
        ListView planned = change.findViewById(R.id.plSubarea), plannedDocs = change.findViewById(R.id.pldoc);
        ListView stp = change.findViewById(R.id.stpsub), stpDocs = change.findViewById(R.id.mapDoct);
        box(planned, "Anna Nagar").setChecked(true);
        assertEquals(2, plannedDocs.getAdapter().getCount());
        box(plannedDocs, "Dr. Lakshmi Narayanan").setChecked(true);
        box(stp, "Kilpauk").setChecked(true);
        box(stpDocs, "Dr. Priya Venkatesh").setChecked(true);
        change.findViewById(R.id.btnAddSource).performClick();
        assertEquals("Request sent successfully!", alertText());

        String today = LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("SA101|D1002|" + today + "|SA102|D1003|" + today,
                server.db.one("select c_data from mtp_change_request where c_status = 'A'"));
        assertEquals("D1001,D1003", server.db.one("select listagg(c_doc_code, ',') within group (order by c_doc_code) from mtp_doctor"
                + " where fscode = 'FS101' and d_date = current_date"));

        MTPNewListActivity mtpList = drawer(home, "MTP LIST", MTPNewListActivity.class);
        RecyclerView list = mtpList.findViewById(R.id.recyclerMtpList);
        TestApp.await(() -> list.getAdapter() != null, 30_000);
        assertEquals(List.of("DR. ARUN PRAKASH", "DR. PRIYA VENKATESH"), texts(list, R.id.tvDocName));
    }

    @Test
    public void changeRequestTheServerRefusesIsReportedAsRefused() throws Exception {
        Mtpchange change = drawer(home, "MTP CHANGE", Mtpchange.class);
        TestApp.settle(500);
        // Meanwhile the day's plan in Anna Nagar was dropped at the office.
        server.db.update("delete from mtp_doctor where fscode = 'FS101' and d_date = current_date");
        box(change.findViewById(R.id.plSubarea), "Anna Nagar").setChecked(true);
        box(change.findViewById(R.id.stpsub), "Kilpauk").setChecked(true);
        change.findViewById(R.id.btnAddSource).performClick();
        assertEquals("Request not accepted by the server!", alertText());
        assertEquals("Sub-area not planned that day", server.db.one("select c_error from mtp_change_request"));
    }

    @Test
    public void changeRequestThatCouldNotReachTheServerGoesWithThePendingData() throws Exception {
        server.on("Get_Masters_New/SaveMTPChangeRequest", r -> {
            throw new IllegalStateException("plan store offline");
        });
        Mtpchange change = drawer(home, "MTP CHANGE", Mtpchange.class);
        TestApp.settle(500);
        box(change.findViewById(R.id.plSubarea), "Anna Nagar").setChecked(true);
        box(change.findViewById(R.id.stpsub), "Kilpauk").setChecked(true);
        change.findViewById(R.id.btnAddSource).performClick();
        assertEquals("Request not accepted by the server!", alertText());

        // The server is back; the request goes with the next sending of pending data.
        List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.on("Get_Masters_New/SaveMTPChangeRequest", r -> {
            received.add(r.data());
            return "Success";
        });
        TestSteps.sendPending(home);
        TestApp.await(() -> !received.isEmpty(), 60_000);
        String today = LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(List.of("SA101||" + today + "|SA102||" + today), received);
    }

    @Test
    public void planningAgainAPlannedSubAreaNeedsADoctor() throws Exception {
        Mtpchange change = drawer(home, "MTP CHANGE", Mtpchange.class);
        TestApp.settle(500);
        box(change.findViewById(R.id.plSubarea), "Anna Nagar").setChecked(true);
        box(change.findViewById(R.id.stpsub), "Anna Nagar").setChecked(true);
        change.findViewById(R.id.btnAddSource).performClick();
        assertEquals("Request Is Invalid", alertText());
        assertEquals("0", server.db.one("select count(*) from mtp_change_request"));
    }

    @Test
    public void plannedDoctorBecomesTheDaysDcrCall() throws Exception {
        mtpdetails details = drawer(home, "MTP DETAILS", mtpdetails.class);
        ListView list = details.findViewById(R.id.lvMtp);
        TestApp.await(() -> list.getAdapter().getCount() == 2, 30_000);
        View row = TestSteps.row(list, 1);
        assertEquals("Dr. Lakshmi Narayanan", ((TextView) row.findViewById(R.id.tvDoc)).getText().toString());
        assertEquals("Anna Nagar", ((TextView) row.findViewById(R.id.tvSub)).getText().toString());
        row.findViewById(R.id.btnDcr).performClick();

        TestApp.await(() -> "MTP Converted to DCR".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(ProductSelectionChik.class.getName(), call.getComponent().getClassName());
        assertEquals("D1002", call.getStringExtra("doctor"));
        assertEquals("SA101", call.getStringExtra("subarea"));
        assertEquals("1", call.getStringExtra("classFlag"));
        String today = LocalDate.now().toString();
        assertEquals(List.of("FW|SA101|" + today), column("select c_work_type || '|' || c_place_of_work || '|' || d_rep_date from Elearn_Dcr"));
        assertEquals(List.of("D1002"), column("select c_code from Elearn_Dcr_Doctor where d_date = '" + today + "'"));
        assertEquals(List.of("P004", "GF01"), column("select c_pdt_code || c_smple_code from Elearn_Dcr_visit order by n_product_type"));
        assertTrue(details.isFinishing());
        // The pending DCR went up before the call screen opened: the day's report with the planned doctor.
        String dcrNo = column("select n_dwr_no from Elearn_Dcr where b_flag = 'true'").get(0);
        assertEquals("D1002|Follow up Calcirich", server.db.one("select d.c_code || '|' || d.c_note from dcr_doctor d join dcr_header h"
                + " on h.n_dwr_no = d.n_dwr_no where h.n_dwr_no = ? and h.fscode = 'FS101' and h.d_rep_date = current_date", Long.parseLong(dcrNo)));
    }

    @Test
    public void plannedDoctorWhoseReportTheServerCannotTakeIsNotShownAsConverted() throws Exception {
        server.on("Get_Masters_New/107", r -> {
            throw new IllegalStateException("report store offline");
        });
        mtpdetails details = drawer(home, "MTP DETAILS", mtpdetails.class);
        ListView list = details.findViewById(R.id.lvMtp);
        TestApp.await(() -> list.getAdapter().getCount() == 2, 30_000);
        TestSteps.row(list, 1).findViewById(R.id.btnDcr).performClick();
        TestSteps.awaitIdle(() -> true);
        assertTrue(!"MTP Converted to DCR".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(details).getNextStartedActivity() == null);
        assertEquals(List.of("false"), column("select b_flag from Elearn_Dcr"));
    }

    @Test
    public void plannedDoctorJoinsTheDaysReportOfItsOwnSubArea() throws Exception {
        mtpdetails details = drawer(home, "MTP DETAILS", mtpdetails.class);
        ListView list = details.findViewById(R.id.lvMtp);
        TestApp.await(() -> list.getAdapter().getCount() == 2, 30_000);
        TestSteps.row(list, 1).findViewById(R.id.btnDcr).performClick();
        TestApp.await(() -> "MTP Converted to DCR".equals(ShadowToast.getTextOfLatestToast()), 60_000);

        // The rep then opens field work in Kilpauk too, and converts the day's other planned doctor.
        HomePage_Common_Activity day = (HomePage_Common_Activity) home;
        TestSteps.day(day, "Field Work", null, "Kilpauk");
        TestSteps.visit(day, R.id.btnHomeDoctor, NewDcrDocSel.class);
        ShadowToast.reset();
        mtpdetails again = drawer(home, "MTP DETAILS", mtpdetails.class);
        ListView list2 = again.findViewById(R.id.lvMtp);
        TestSteps.awaitIdle(() -> list2.getAdapter().getCount() == 2);
        View row = TestSteps.row(list2, 0);
        assertEquals("Dr. Arun Prakash", ((TextView) row.findViewById(R.id.tvDoc)).getText().toString());
        row.findViewById(R.id.btnDcr).performClick();
        TestApp.await(() -> "MTP Converted to DCR".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        assertEquals(List.of("SA101"), column("select h.c_place_of_work from Elearn_Dcr h join Elearn_Dcr_Doctor d on d.n_dwr_no = h.n_dwr_no"
                + " where d.c_code = 'D1001'"));
    }
}
