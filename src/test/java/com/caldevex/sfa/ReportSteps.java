package com.caldevex.sfa;

import static com.caldevex.sfa.TestSteps.choose;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.next;
import static com.caldevex.sfa.TestSteps.row;
import static com.caldevex.sfa.TestSteps.signIn;
import static com.caldevex.sfa.TestSteps.started;
import static com.caldevex.sfa.TestSteps.text;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Steps to the report screens: the drawer's REPORTS picker, a call sent to report on, a manager after the rep. */
final class ReportSteps {
    private ReportSteps() {
    }

    /** The drawer's REPORTS picker, the report chosen: the screen opened. */
    static <T extends Activity> T report(NavigationAct screen, String report, Class<T> type) throws InterruptedException {
        drawer(screen, "REPORTS");
        choose(report);
        return started(screen, type);
    }

    /** The texts of one view id in every row of an adapter view. */
    static List<String> column(android.widget.AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(text(list.getAdapter().getView(i, null, list), id));
        return out;
    }

    /**
     * A doctor call of the day opened on the DCR/MCR home: the doctor added from the sub-area's list,
     * one product detailed, the note written, saved; the list's Save sends the day.
     */
    static NewDcrDocSel doctorCall(HomePage_Common_Activity home, String doctor, String product, String note) throws Exception {
        NewDcrDocSel list = TestSteps.visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        ListView doctors = list.findViewById(R.id.lv_doctors);
        TestApp.await(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() > 0, TestSteps.WAIT);
        row(doctors, R.id.tv_doc_name, doctor).findViewById(R.id.btnAddSubmit).performClick();
        ProductSelectionChik call = started(list, ProductSelectionChik.class);
        row(call.findViewById(R.id.lv_product), R.id.tvChecked, product).findViewById(R.id.etdetail).performClick();
        ((android.widget.EditText) call.findViewById(R.id.et_note)).setText(note);
        call.findViewById(R.id.btn_save).performClick();
        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Data Processed Successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 60_000);
        return list;
    }

    /**
     * Another user signs in on the same phone after the rep (the login screen asks to reset the
     * phone's data, then the manager picks the rep he works with): his landing screen, the MCR home.
     */
    static HomePage_Common_Activity managerAfterRep(String user, String password, String rep) throws Exception {
        SFAActivity login = signIn("DEMO", user, password);
        TestSteps.alertText();
        TestSteps.ok();
        TestSteps.workedWith(rep);
        return TestSteps.open(HomePage_Common_Activity.class, next(login));
    }
}
