package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Steps of the start path as a user takes them: the login screen, its fields, the landing screen, dialogs. */
final class ServerSteps {
    private ServerSteps() {
    }

    /** A user who logged in and downloaded his masters before (TestApp), his landing screen already left. */
    static void loggedInBefore(String user, String password) throws InterruptedException {
        TestApp.signedIn(user, password);
        shadowOf(TestApp.downloaded()).getNextStartedActivity();
    }

    /** The launcher's login screen, shown (prefilled as the app prefills it for a stored user). */
    static SFAActivity loginScreen() {
        return Robolectric.buildActivity(SFAActivity.class).setup().get();
    }

    /** Types company, user and password (null leaves a field as the screen shows it) and taps sign in. */
    static SFAActivity signIn(SFAActivity login, String company, String user, String password) {
        if (company != null) ((EditText) login.findViewById(R.id.editText1)).setText(company);
        if (user != null) ((EditText) login.findViewById(R.id.EditText01)).setText(user);
        if (password != null) ((EditText) login.findViewById(R.id.EditText02)).setText(password);
        ((Button) login.findViewById(R.id.button1)).performClick();
        return login;
    }

    static SFAActivity signIn(String company, String user, String password) {
        return signIn(loginScreen(), company, user, password);
    }

    static void remember(SFAActivity login) {
        ((CheckBox) login.findViewById(R.id.chk)).setChecked(true);
    }

    /** Waits for the screen the login (or another screen) starts next and returns its intent. */
    static Intent next(Activity from) throws InterruptedException {
        TestApp.await(() -> shadowOf(from).peekNextStartedActivity() != null, 90_000);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the app's message box (CustomAlert) and returns its text. */
    static String alertText() throws InterruptedException {
        TestApp.await(() -> alert() != null, 60_000);
        return ((TextView) alert().findViewById(R.id.txt_alertmessage)).getText().toString();
    }

    /** Taps OK (or cancel) on the open message box. */
    static void answerAlert(boolean ok) {
        alert().findViewById(ok ? R.id.btn_ok : R.id.btn_cancel).performClick();
    }

    private static Dialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.txt_alertmessage) != null) return shown.get(i);
        return null;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<String> column(String sql) {
        return MyApplication.mDb.getData(sql).stream().map(r -> r[0]).toList();
    }
}
