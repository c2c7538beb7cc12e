package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.caldevex.database.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1: the launcher opens on the login screen with the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsLoginFields() {
        Device.setUp();
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(ctx instanceof MyApplication);
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(SFAActivity.class.getName(), launch.getComponent().getClassName());
        SFAActivity a = Robolectric.buildActivity(SFAActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.editText1, R.id.EditText01, R.id.EditText02}) {
            EditText field = a.findViewById(id);
            assertEquals(View.VISIBLE, field.getVisibility());
            assertTrue(field.isEnabled());
        }
        assertEquals("Company ID", ((EditText) a.findViewById(R.id.editText1)).getHint().toString());
    }

    /** An update over a version-38 database (tables as steps 22-37 left them) upgrades it to the end. */
    @Test
    public void upgradesAnOlderDatabase() {
        Device.setUp();
        Context ctx = RuntimeEnvironment.getApplication();
        MyApplication.mDb.close();
        ctx.deleteDatabase("E-LEARNING");
        SQLiteDatabase old = ctx.openOrCreateDatabase("E-LEARNING", 0, null);
        old.execSQL("CREATE TABLE Elearn_UserInfo(_id INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO Elearn_UserInfo VALUES (1)");
        old.execSQL("CREATE TABLE Tbl_SurveyQuestion(_id INTEGER PRIMARY KEY, cQuestionCode, cQuestion, cSurCode, choice1, choice2, choice3, choice4, choice5, type)");
        old.execSQL("CREATE TABLE Tbl_Save_Survey(_id INTEGER PRIMARY KEY, C_Answer VARCHAR(2000))");
        old.execSQL("CREATE TABLE Tbl_ChemDoc_Mapping(n_row_id INTEGER PRIMARY KEY, c_fscode VARCHAR(20))");
        old.execSQL("CREATE TABLE Tbl_comp_setup(N_RX_ACTIVE TINYINT, n_unitprice_consider VARCHAR(10))");
        old.setVersion(38);
        old.close();
        LocalDatabase db = new LocalDatabase(ctx).open();
        assertEquals("0", db.getData("SELECT n_onboard_skip FROM Elearn_UserInfo").get(0)[0]);
        db.close();
    }
}
