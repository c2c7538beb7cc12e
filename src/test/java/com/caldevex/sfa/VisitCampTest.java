package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** D10: a promotional camp of the day with its village footfall and a picked image. */
@RunWith(RobolectricTestRunner.class)
public class VisitCampTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    private static ActCamp campOfTheDay() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        ActCamp camp = TestSteps.visit(home, R.id.btnHomeCamp, ActCamp.class);
        TestSteps.select(camp, R.id.spnCampType, "Diabetes Screening Camp");
        TestSteps.select(camp, R.id.spnCampTopic, "Random blood sugar test");
        return camp;
    }

    @Test
    public void campWithVillageFootfallAndPickedImageIsSent() throws Exception {
        ActCamp camp = campOfTheDay();
        ((EditText) camp.findViewById(R.id.etKol)).setText("Dr. Priya Venkatesh");
        ((EditText) camp.findViewById(R.id.etQualifications)).setText("MD Diabetology");
        camp.findViewById(R.id.ivVillageSelection).performClick();
        Dialog villages = ShadowDialog.getLatestDialog();
        ListView list = villages.findViewById(R.id.lv_workwith);
        View village = TestSteps.row(list, R.id.chk_workwith, "Shanthi Colony");
        ((CheckBox) village.findViewById(R.id.chk_workwith)).setChecked(true);
        ((EditText) village.findViewById(R.id.etAgeGroupM1)).setText("12");
        ((EditText) village.findViewById(R.id.etAgeGroupF1)).setText("9");
        villages.findViewById(R.id.btn_ok).performClick();
        assertEquals("Shanthi Colony, ", ((EditText) camp.findViewById(R.id.etVillage)).getText().toString());
        ((EditText) camp.findViewById(R.id.etAttendees)).setText("21");
        ((EditText) camp.findViewById(R.id.etCards)).setText("18");
        camp.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> camp.findViewById(R.id.btnSend).getVisibility() == View.VISIBLE, 10_000);

        // The image comes from the gallery (ACTION_PICK); the test supplies the picked file.
        Button image = camp.findViewById(R.id.btnImage);
        image.performClick();
        Intent pick = shadowOf(camp).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File photo = new File(camp.getCacheDir(), "camp_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(camp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("Save", image.getText().toString());
        ((EditText) camp.findViewById(R.id.etImageReview)).setText("Screening desk");
        image.performClick();
        assertEquals("Upload", image.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        camp.findViewById(R.id.btnSend).performClick();
        TestApp.await(() -> "1".equals(TestApp.one("select count(*) from dcr_camp_image")), 60_000);
        String dwr = TestApp.one("select n_dwr_no from dcr_header where fscode = 'FS101' and d_rep_date = current_date");
        assertEquals("DS|DS1|Dr. Priya Venkatesh|MD Diabetology|V1011|12|||9||,|21|18", TestApp.one("select c_camp_type || '|' || c_topic"
                + " || '|' || c_kol || '|' || c_qualification || '|' || c_village_codes || '|' || n_attendees || '|' || n_cards"
                + " from dcr_camp where n_dwr_no = ?", Long.valueOf(dwr)));
        String name = TestApp.one("select c_image from dcr_camp_image where n_dwr_no = ? and c_review = 'Screening desk'", Long.valueOf(dwr));
        assertTrue(name, name.startsWith("TAB-FS101-DS-DS1-"));
        assertTrue(TestApp.one("select length(content) from files where name = ?", name) != null);
    }

    @Test
    public void campDetailsWithoutTheKolAreNotSaved() throws Exception {
        ActCamp camp = campOfTheDay();
        ((EditText) camp.findViewById(R.id.etQualifications)).setText("MD");
        ((EditText) camp.findViewById(R.id.etCards)).setText("10");
        camp.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> TestSteps.alert() != null, 5_000);
        assertEquals("Please enter Kol Details", TestSteps.alert());
        assertEquals(0, MyApplication.mDb.getData("select _id from elearn_camp_details").size());
    }
}
