package com.caldevex.sfa;

import static com.caldevex.sfa.TestSteps.dashboard;
import static com.caldevex.sfa.TestSteps.started;
import static com.caldevex.sfa.TestSteps.utility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S11: the version screen and the error report, reached from the utility menu. */
@RunWith(RobolectricTestRunner.class)
public class UtilityScreensTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        TestApp.signedIn("REP1", "rep123");
    }

    @Test
    public void versionLabelOpensTheVersionScreen() throws Exception {
        MenuDialog menu = utility(dashboard("0"));
        TextView label = menu.findViewById(R.id.txt_version);
        assertEquals("7.83", label.getText().toString());
        label.performClick();

        Activity_Version version = started(menu, Activity_Version.class);
        String text = ((TextView) version.findViewById(R.id.txt_version_details)).getText().toString();
        assertTrue(text, text.startsWith("Version Code:783\n"));
        assertTrue(text, text.contains("Version Name: 7.83\nDatabase Version: 44"));
        assertEquals("7.83", TestApp.pref().getString("version", ""));
        assertFalse(version.isFinishing());
    }

    @Test
    public void errorReportListsTheDayTheServerRejected() throws Exception {
        LocalDatabase db = MyApplication.mDb;
        assertFalse(utility(dashboard("0")).findViewById(R.id.btn_error_report).isEnabled());

        db.insertData(5, new String[] {"c_code", "c_name", "c_area_code", "c_region_code", "c_fscode"},
                new String[] {"SA1", "Park Town", "AR1", "R1", "FS101"}, "Elearn_Subarea");
        db.insertData(2, new String[] {"c_code", "c_name"}, new String[] {"W1", "Field Work"}, "Elearn_WorkType");
        db.insertData(11, new String[] {"n_dwr_no", "c_work_type", "c_worked_with", "c_stayed_at", "c_place_of_work", "d_rep_date",
                "d_date", "n_dcr_mcr_flag", "b_flag", "c_status", "c_mtp_var"},
                new String[] {"3", "W1", "", "SA1", "SA1", "2024-05-31", "2024-05-31", "1", "false",
                        "No MTP submitted/Approved for the period", ""}, "Elearn_Dcr");

        MenuDialog menu = utility(dashboard("0"));
        View button = menu.findViewById(R.id.btn_error_report);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertTrue(menu.isFinishing());

        ErrorReport report = started(menu, ErrorReport.class);
        ListView list = report.findViewById(R.id.itemList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("No MTP submitted/Approved for the period", ((TextView) row.findViewById(R.id.tv_error)).getText().toString());
        assertEquals("Park Town", ((TextView) row.findViewById(R.id.tv_sub)).getText().toString());
        assertEquals("Field Work", ((TextView) row.findViewById(R.id.tv_worktype)).getText().toString());
        assertEquals("31/05/2024", ((TextView) row.findViewById(R.id.tv_post)).getText().toString());
    }
}
