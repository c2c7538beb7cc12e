package com.caldevex.sfa;
import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class ReportsScratchTest {
    @Test
    public void t() throws Exception {
        TestApp.start();
        NavigationAct home = ReportSteps.landing("REP1", "rep123");
        System.out.println("LANDING " + home.getClass());
        System.out.println("LABELS " + ServerDrawerTest.labels(home));
        System.out.println("MSG " + java.util.Arrays.deepToString(MyApplication.mDb.getData("select c_filename, sType, msgStatus, c_code from Tbl_Admin_Message").toArray())); System.out.println("FILES " + java.util.Arrays.toString(new java.io.File(home.getFilesDir(), "PDFCIRCULAR").list()) + java.util.Arrays.toString(new java.io.File(home.getFilesDir(), "SFACIRCULAR").list()));
    }
}
