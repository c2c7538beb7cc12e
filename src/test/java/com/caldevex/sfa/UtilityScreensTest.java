package com.caldevex.sfa;

import static com.caldevex.sfa.TestSteps.dashboard;
import static com.caldevex.sfa.TestSteps.started;
import static com.caldevex.sfa.TestSteps.utility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S11: the version screen, reached from the utility menu (which keeps the error report hidden). */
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
        assertEquals(View.GONE, menu.findViewById(R.id.btn_error_report).getVisibility());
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
}
