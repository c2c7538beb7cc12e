package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
}
