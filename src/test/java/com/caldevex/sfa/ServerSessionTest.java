package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.next;
import static com.caldevex.sfa.TestSteps.open;
import static com.caldevex.sfa.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caldevex.helper.CommonVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** S7: left in the background longer than the session time-out, the app logs the user out on return. */
@RunWith(RobolectricTestRunner.class)
public class ServerSessionTest {

    @Test
    public void sessionTimesOutInTheBackgroundAndTheNextScreenReturnsToLogin() throws Exception {
        TestApp.start();
        HomePage_Common_Activity home = open(HomePage_Common_Activity.class, next(signIn("DEMO", "REP1", "rep123")));
        Intent dcrList = drawer(home, "DCR");
        ActivityController<Activity_First> screen = Robolectric.buildActivity(Activity_First.class, dcrList).setup();

        // Away for a while, back before the time-out (30 minutes): still logged in.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        screen.resume();
        assertFalse(MyApplication.isLogout);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // Away longer than the time-out: the timer's broadcast logs the session out.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertTrue(MyApplication.isLogout);
        screen.resume();
        Intent login = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(SFAActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
        assertTrue(ShadowToast.showedToast(CommonVariable.logoutMessageSession));
        assertFalse(MyApplication.isLogout);
        assertNotNull(column("select D_LOGOUT_DATE from elear_session_time order by _id desc").get(0));
    }
}
