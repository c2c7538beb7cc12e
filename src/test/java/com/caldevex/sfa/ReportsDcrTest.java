package com.caldevex.sfa;

import static com.caldevex.sfa.ReportSteps.*;
import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** R1–R3, R6 (pre-call, last visit), R7: the DCR/MCR reports show the days the app sent. */
@RunWith(RobolectricTestRunner.class)
public class ReportsDcrTest {
    private StubServer server;
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    /** REP1's DCR home with today's field work in Anna Nagar opened. */
    private HomePage_Common_Activity repDay() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        day(home, "Field Work", null, "Anna Nagar");
        return home;
    }

    /** R1: the day sent (a doctor call, a stockist visit) is counted in the DCR summary and its visitors listed. */
    @Test
    public void dcrSummaryCountsTheDaySentAndListsItsVisitors() throws Exception {
        HomePage_Common_Activity home = repDay();
        doctorCall(home, "Arun Prakash", "Cardiovas", "Asked for the outcomes study");
        Stockist_Activity stk = visit(home, R.id.btnHomeStockist, Stockist_Activity.class);
        ListView stockists = stk.findViewById(R.id.lv_stockist);
        TestApp.await(() -> stockists.getAdapter() != null && stockists.getAdapter().getCount() > 0, WAIT);
        ((EditText) row(stockists, R.id.tvStockiestName, "Chennai Pharma Distributors").findViewById(R.id.tv_closing)).setText("1200");
        stk.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "1".equals(one("select count(*) from dcr_stockist")), 60_000);

        DcrSummaryRpt report = report(home, "DCR SUMMARY REPORT", DcrSummaryRpt.class);
        TestApp.await(() -> !text(report, R.id.tv_fsName1).isEmpty(), WAIT);
        assertEquals("RAVI KUMAR(MEDICAL REP)", text(report, R.id.tv_fsName1));
        report.findViewById(R.id.btn_setList).performClick();
        ListView days = report.findViewById(R.id.lv_dcr);
        TestApp.await(() -> days.getVisibility() == View.VISIBLE && days.getAdapter() != null, WAIT);
        assertEquals("RAVI KUMAR(CHENNAI NORTH)", text(report, R.id.tv_dcrDetailsTitle));
        int row = column(days, R.id.tv_Date).indexOf(today);
        View day = days.getAdapter().getView(row, null, days);
        assertEquals("1|1|0|ANNA NAGAR", text(day, R.id.tv_DrVisit) + "|" + text(day, R.id.tv_StockVisit) + "|" + text(day, R.id.tv_ChemVisit)
                + "|" + text(day, R.id.tv_subArea));

        days.performItemClick(day, row, row);
        DocDetailsList visitors = started(report, DocDetailsList.class);
        ListView doctors = visitors.findViewById(R.id.lv_docList);
        TestApp.await(() -> doctors.getAdapter() != null, WAIT);
        assertEquals(List.of("Dr. Arun Prakash"), column(doctors, R.id.tv_DocNameDisplay));
        assertEquals(List.of("A - High potential"), column(doctors, R.id.tv_GradeDisplay));
        assertEquals(List.of("Chennai Pharma Distributors"), column(visitors.findViewById(R.id.lv_stokList), R.id.tv_DocNameDisplay));
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.id_ll_stokMain).getVisibility());

        // Asked again (a year without reports), the rows shown stay until the answer is shown.
        int shown = days.getAdapter().getCount();
        pick(report, R.id.tv_Year1, String.valueOf(java.time.LocalDate.now().getYear() - 1));
        report.findViewById(R.id.btn_setList).performClick();
        Thread.sleep(3000);
        assertEquals(shown, days.getAdapter().getCount());
        TestApp.await(() -> days.getVisibility() == View.GONE, WAIT);
    }

    /** R1: a month without reports shows the no-records text. */
    @Test
    public void dcrSummaryOfAMonthWithoutReportsSaysNoRecords() throws Exception {
        DcrSummaryRpt report = report(TestApp.home("REP1", "rep123"), "DCR SUMMARY REPORT", DcrSummaryRpt.class);
        TestApp.await(() -> !text(report, R.id.tv_fsName1).isEmpty(), WAIT);
        pick(report, R.id.tv_Year1, String.valueOf(java.time.LocalDate.now().getYear() - 1));
        report.findViewById(R.id.btn_setList).performClick();
        TestApp.await(() -> report.findViewById(R.id.tv_noRecords).getVisibility() == View.VISIBLE, WAIT);
        assertEquals("No Records Found", text(report, R.id.tv_noRecords));
        assertEquals(View.GONE, report.findViewById(R.id.lv_dcr).getVisibility());

        // Back offers the rep's reports; another is opened from there.
        report.onBackPressed();
        assertEquals(List.of("DCR SUMMARY REPORT", "DR VISIT STATUS REPORT", "PRECALL ANALYSIS"), choices());
        choose("DR VISIT STATUS REPORT");
        started(report, DrVisitStatusRpt.class);
    }

    /** The calls on a doctor REP1 reported this month, as the server keeps them. */
    private String callsThisMonth(String doctor) {
        return one("select count(*) from dcr_doctor d join dcr_header h on h.n_dwr_no = d.n_dwr_no where h.fscode = 'FS101'"
                + " and d.c_code = ? and d.n_type = '1' and extract(month from h.d_rep_date) = extract(month from current_date)"
                + " and extract(year from h.d_rep_date) = extract(year from current_date)", doctor);
    }

    /** R3: the call sent counts among the visits of its grade and of its doctor (DrVisitDetails). */
    @Test
    public void doctorVisitStatusCountsTheCallSent() throws Exception {
        HomePage_Common_Activity home = repDay();
        String before = callsThisMonth("D1001");
        doctorCall(home, "Arun Prakash", "Cardiovas", "Asked for the outcomes study");
        String visits = callsThisMonth("D1001");
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(visits));

        DrVisitStatusRpt report = report(home, "DR VISIT STATUS REPORT", DrVisitStatusRpt.class);
        TestApp.await(() -> !text(report, R.id.tv_dvfsName1).isEmpty(), WAIT);
        report.findViewById(R.id.btn_dvSetList).performClick();
        ListView grades = report.findViewById(R.id.lv_dv);
        TestApp.await(() -> grades.getAdapter() != null, WAIT);
        assertEquals(List.of("A - High potential", "B - Medium potential", "C - Low potential"), column(grades, R.id.tv_dvGradeDisplay));
        View a = grades.getAdapter().getView(0, null, grades);
        assertEquals("3|12", text(a, R.id.tv_dvDocCountDisplay) + "|" + text(a, R.id.tv_dvVisitCountDisplay));
        assertEquals(visits, text(a, R.id.tv_dvVisitedCountDisplay));

        grades.performItemClick(a, 0, 0);
        DrVisitDetails details = started(report, DrVisitDetails.class);
        assertEquals("RAVI KUMAR(CHENNAI NORTH)", text(details, R.id.tv_drVisitDetFsname));
        ListView doctors = details.findViewById(R.id.lv_drVisitDetList);
        TestApp.await(() -> doctors.getAdapter() != null, WAIT);
        assertEquals(List.of("DR. ARUN PRAKASH", "DR. MOHAMMED IRFAN", "DR. PRIYA VENKATESH"), column(doctors, R.id.tv_dvdNameDisplay));
        assertEquals(List.of(visits, "0", "0"), column(doctors, R.id.tv_dvdVisitedDisplay));
        assertEquals(List.of("4", "4", "4"), column(doctors, R.id.tv_dvdVisitsDisplay));
    }

    /** R6: pre-call analysis of the doctor shows the call sent (products, discussion) above the earlier ones. */
    @Test
    public void preCallAnalysisShowsTheCallSentFirst() throws Exception {
        HomePage_Common_Activity home = repDay();
        doctorCall(home, "Arun Prakash", "Cardiovas", "Asked for the outcomes study");
        PreCallAnalysis report = report(home, "PRECALL ANALYSIS", PreCallAnalysis.class);
        TestApp.await(() -> !text(report, R.id.tv_preDoctor1).isEmpty(), WAIT);
        assertEquals("ANNA NAGAR|DR. ARUN PRAKASH", text(report, R.id.tv_preFsName1) + "|" + text(report, R.id.tv_preDoctor1));
        report.findViewById(R.id.btn_preSetList).performClick();
        ListView calls = report.findViewById(R.id.lv_preDoc);
        TestApp.await(() -> calls.getAdapter() != null, WAIT);
        assertEquals(one("select least(count(*), 10) from dcr_doctor d join dcr_header h on h.n_dwr_no = d.n_dwr_no"
                + " where d.c_code = 'D1001' and d.n_type = '1' and h.fscode = 'FS101'"), String.valueOf(calls.getAdapter().getCount()));
        View last = calls.getAdapter().getView(0, null, calls);
        assertEquals(today + "|CARDIOVAS 10MG TAB|Asked for the outcomes study", text(last, R.id.tv_preReportDateDisplay) + "|"
                + text(last, R.id.tv_preDetailProdDisplay) + "|" + text(last, R.id.tv_inClinicDiscussionDisplay));
    }

    /** R2: the manager's missed list counts the rep's call and leaves the doctor met out of the grade's missed doctors. */
    @Test
    public void missedDoctorsLeaveOutTheDoctorMet() throws Exception {
        doctorCall(repDay(), "Arun Prakash", "Cardiovas", "Asked for the outcomes study");
        String visits = callsThisMonth("D1001");
        DrMissedList report = report(managerAfterRep("MGR1", "mgr123", "Ravi Kumar"), "DR MISSED LIST", DrMissedList.class);
        TestApp.await(() -> !text(report, R.id.tv_msFsName1).isEmpty(), WAIT);
        assertEquals("MEDICAL REP", text(report, R.id.tv_misDgn1));
        pick(report, R.id.tv_msFsName1, "RAVI KUMAR");
        report.findViewById(R.id.btn_misSetList).performClick();
        ListView grades = report.findViewById(R.id.lv_misList);
        TestApp.await(() -> grades.getAdapter() != null, WAIT);
        View a = grades.getAdapter().getView(0, null, grades);
        assertEquals("A - HIGH POTENTIAL|3|" + visits + "|1", text(a, R.id.tv_misDocGradeDisplay) + "|" + text(a, R.id.tv_misTotDocDisplay)
                + "|" + text(a, R.id.tv_misNoVisitDisplay) + "|" + text(a, R.id.tv_misNoVisitedDisplay));

        a.findViewById(R.id.tv_misDocGradeDisplay).performClick();
        MissedDrDetails missed = started(report, MissedDrDetails.class);
        assertEquals("RAVI KUMAR", text(missed, R.id.tv_MissedDrFsnameTitle));
        ListView doctors = missed.findViewById(R.id.lv_drList);
        TestApp.await(() -> doctors.getAdapter() != null, WAIT);
        assertEquals(List.of("DR. MOHAMMED IRFAN", "DR. PRIYA VENKATESH"), column(doctors, R.id.tv_msdNameDisplay));
        assertEquals(List.of("CARDIOLOGIST", "DIABETOLOGIST"), column(doctors, R.id.tv_msdCategoryDisplay));
    }

    /** R6: the manager's last visited report shows the rep's report sent today. */
    @Test
    public void lastVisitedShowsTheRepsReportSent() throws Exception {
        doctorCall(repDay(), "Arun Prakash", "Cardiovas", "Asked for the outcomes study");
        String dwr = one("select max(n_dwr_no) from dcr_header where fscode = 'FS101' and d_rep_date = current_date");
        LastVisitAct report = report(managerAfterRep("MGR1", "mgr123", "Ravi Kumar"), "LAST VISITED REPORT", LastVisitAct.class);
        TestApp.await(() -> !text(report, R.id.tvDesignation).isEmpty(), WAIT);
        report.findViewById(R.id.tvDesignation).performClick();
        assertEquals(List.of("MEDICAL REP"), choices());
        choose("MEDICAL REP");
        report.findViewById(R.id.btnView).performClick();
        ListView reps = report.findViewById(R.id.itemLastVisitRpt);
        TestApp.await(() -> reps.getAdapter() != null, WAIT);
        View rep = reps.getAdapter().getView(0, null, reps);
        assertEquals(1, reps.getAdapter().getCount());
        assertEquals(dwr + "|RAVI KUMAR|" + today, text(rep, R.id.tvDcrNo) + "|" + text(rep, R.id.tvName) + "|" + text(rep, R.id.tvDate));
    }

    /** R7: the manager's MCR day with a doctor call shows in the MCR summary, the doctor in its visited list. */
    @Test
    public void mcrSummaryShowsTheMcrDaySent() throws Exception {
        HomePage_Common_Activity home = TestApp.home("MGR1", "mgr123", "Ravi Kumar");
        day(home, "Field Work", "Ravi Kumar", "Anna Nagar");
        doctorCall(home, "Arun Prakash", "Cardiovas", "Joint call with Ravi");

        McrSummaryAct report = report(home, "MCR SUMMARY REPORT", McrSummaryAct.class);
        TestApp.await(() -> !text(report, R.id.tv_mcrfsName1).isEmpty(), WAIT);
        assertEquals("MEENA IYER", text(report, R.id.tv_mcrfsName1));
        report.findViewById(R.id.btn_mcrSetList).performClick();
        ListView days = report.findViewById(R.id.lv_mcr);
        TestApp.await(() -> days.getAdapter() != null, WAIT);
        View day = days.getAdapter().getView(0, null, days);
        assertEquals(today + "|FIELD WORK|1|ANNANAGAR", text(day, R.id.tv_dateDisplay) + "|" + text(day, R.id.tv_workTypeDisplay) + "|"
                + text(day, R.id.tv_mcrDrVisitDisplay) + "|" + text(day, R.id.tv_placeOfWork));

        days.performItemClick(day, 0, 0);
        McrDocVisitedList visited = started(report, McrDocVisitedList.class);
        ListView doctors = visited.findViewById(R.id.lv_mcrDrList);
        TestApp.await(() -> doctors.getAdapter() != null, WAIT);
        View doctor = doctors.getAdapter().getView(0, null, doctors);
        assertEquals("D1001|DR. ARUN PRAKASH|A - HIGH POTENTIAL|CARDIOLOGIST", text(doctor, R.id.tv_mcrDrCodeDisplay) + "|"
                + text(doctor, R.id.tv_mcrDrNameDisplay) + "|" + text(doctor, R.id.tv_mcrGradeDisplay) + "|" + text(doctor, R.id.tv_mcrCategoryDisplay));
    }
}
