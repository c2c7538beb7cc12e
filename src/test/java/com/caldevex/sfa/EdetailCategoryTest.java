package com.caldevex.sfa;

import static com.caldevex.sfa.EdetailCallTest.alertSays;
import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.next;
import static com.caldevex.sfa.TestSteps.open;
import static com.caldevex.sfa.TestSteps.signIn;
import static com.caldevex.sfa.TestSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** E1, E7, E8: category e-detail (drawer "Edetail", the category-only user's home), its utility menu, the PPT deck. */
@RunWith(RobolectricTestRunner.class)
public class EdetailCategoryTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        TestApp.tablet();
    }

    @Test
    public void drawerEdetailShowsACategorysTitleAndSendsTheSlidesShown() throws Exception {
        Edetail_Swither player = drawerPlayer();
        assertEquals("Mechanism of action  (1/2)", text(player, R.id.tvSlideName));
        player.findViewById(R.id.btnNext).performClick();
        player.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> "Data Processed Successfully.".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertTrue(player.isFinishing());

        String session = "FS101-" + column("SELECT _id FROM Elearn_dwr_edet").get(0);
        List<Map<String, String>> shown = server.db.rows("select c_slide_id, c_item_code, c_doc_cat_code, c_title_code, c_start_time, c_end_time"
                + " from edet_cat_slide where c_session = ? order by c_start_time, c_slide_id", session);
        assertEquals(List.of("T001S1", "T001S2"), shown.stream().map(m -> m.get("c_slide_id")).toList());
        assertEquals("P001 CAR 101", shown.get(0).get("c_item_code") + " " + shown.get(0).get("c_doc_cat_code") + " " + shown.get(0).get("c_title_code"));
        assertEquals(column("SELECT c_start_time FROM Elearn_dwr_edet_slide ORDER BY _id").get(0), shown.get(0).get("c_start_time"));
        assertEquals(List.of("TRUE", "TRUE"), column("SELECT b_flag FROM Elearn_dwr_edet_slide"));
    }

    @Test
    public void recordingOfASessionIsUploadedWithIt() throws Exception {
        server.db.update("update m_199 set Voice_flag = '1' where userid = 'REP1'");
        Edetail_Swither player = drawerPlayer();
        assertEquals(View.VISIBLE, player.findViewById(R.id.tvRecording).getVisibility());
        java.lang.reflect.Field recorder = Edetail_Swither.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        // What the microphone wrote into the recorder's file.
        File recording = new File(shadowOf((android.media.MediaRecorder) recorder.get(player)).getOutputPath());
        java.nio.file.Files.write(recording.toPath(), "voice of the call".getBytes("UTF-8"));
        player.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> "Data Processed Successfully.".equals(ShadowToast.getTextOfLatestToast()), 20_000);

        Map<String, String> audio = server.db.rows("select c_dwr, c_filename, c_title_code from edet_audio").get(0);
        assertEquals("FS101-" + column("SELECT _id FROM Elearn_dwr_edet").get(0) + " " + recording.getName() + " 101",
                audio.get("c_dwr") + " " + audio.get("c_filename") + " " + audio.get("c_title_code"));
        assertEquals(java.util.Base64.getEncoder().encodeToString("voice of the call".getBytes("UTF-8")),
                server.db.one("select content from files where name = ?", recording.getName()));
        assertTrue(!recording.exists());
    }

    @Test
    public void recordingTheServerRefusedGoesAloneWithThePendingSend() throws Exception {
        server.db.update("update m_199 set Voice_flag = '1' where userid = 'REP1'");
        NavigationAct home = TestApp.home("REP1", "rep123");
        Activity_Dcr_Cat cat = drawer(home, "EDETAIL", Activity_Dcr_Cat.class);
        tap((GridView) cat.findViewById(R.id.gvCategory), "CARDIOLOGIST");
        tap((GridView) cat.findViewById(R.id.list), "Cardiovas 10mg Tab(Cardiovas - Heart Protection)");
        Edetail_Swither player = open(Edetail_Swither.class, shadowOf(cat).getNextStartedActivity());
        java.lang.reflect.Field recorder = Edetail_Swither.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        // The recorder had written nothing yet: the slides go, the empty recording is refused.
        File recording = new File(shadowOf((android.media.MediaRecorder) recorder.get(player)).getOutputPath());
        java.nio.file.Files.write(recording.toPath(), new byte[0]);
        player.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> !column("SELECT _id FROM Elearn_dwr_audio_cat").isEmpty()
                && List.of("TRUE").equals(column("SELECT DISTINCT b_flag FROM Elearn_dwr_edet")), 20_000);
        TestApp.settle(1000);
        assertEquals(List.of("false"), column("SELECT b_flag FROM Elearn_dwr_audio_cat"));

        java.nio.file.Files.write(recording.toPath(), "voice of the call".getBytes("UTF-8"));
        TestSteps.sendPending(home);
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        assertEquals(java.util.Base64.getEncoder().encodeToString("voice of the call".getBytes("UTF-8")),
                server.db.one("select content from files where name = ?", recording.getName()));
        assertEquals(List.of("TRUE"), column("SELECT b_flag FROM Elearn_dwr_audio_cat"));
    }

    @Test
    public void categoryOnlyUserLandsOnCategoryEdetailAndDetailsATitle() throws Exception {
        Activity_Edet_Category home = categoryHome();
        assertEquals("Data downloaded succesfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(home.getFilesDir(), "Images/glucomet_1.jpg").isFile());
        Edetail_Swither player = playCategory(home, "Cardiologist", 0);
        player.findViewById(R.id.btnNext).performClick();
        player.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> "Data Processed Successfully.".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertEquals(List.of("T001S1", "T001S2"),
                server.db.rows("select c_slide_id from edet_cat_slide where fscode = 'FS501' order by c_start_time, c_slide_id").stream()
                        .map(m -> m.get("c_slide_id")).toList());
    }

    @Test
    public void scrolledDocumentRowOpensItsOwnDocument() throws Exception {
        server.db.update("insert into m_110 select Title_id, Subtitle_id, 'DOC02', 'Cardiovas dosing guide', 'Dose titration chart',"
                + " 'cardiovas_dosing.pdf', FrmDate, Todate from m_110");
        server.db.update("insert into files (name, content) values ('cardiovas_dosing.pdf', 'JVBERi0xLjEKJSBDYXJkaW92YXMgZG9zaW5nIGd1aWRlCiUlRU9GCg==')");
        Edetail_Swither player = playCategory(categoryHome(), "Cardiologist", 0);
        player.findViewById(R.id.btnNext).performClick();
        player.findViewById(R.id.btnDocuments).performClick();
        Edetail_Related_Doc docs = open(Edetail_Related_Doc.class, shadowOf(player).getNextStartedActivity());
        ListView list = docs.findViewById(R.id.listView1);
        // Scrolled down, the list hands the first document's row back for the second one.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("Cardiovas dosing guide  ( Dose titration chart )", text(row, R.id.headline));
        row.findViewById(R.id.imv_view_pdf).performClick();
        assertTrue(shadowOf(docs).getNextStartedActivityForResult().intent.getData().getPath().contains("cardiovas_dosing"));
    }

    @Test
    public void documentBubbleHeldDownClosesAfterFourSeconds() throws Exception {
        Edetail_Swither player = playCategory(categoryHome(), "Cardiologist", 0);
        player.findViewById(R.id.btnNext).performClick();
        player.findViewById(R.id.btnDocuments).performClick();
        Edetail_Related_Doc docs = open(Edetail_Related_Doc.class, shadowOf(player).getNextStartedActivity());
        TestSteps.layout(docs);
        ListView list = docs.findViewById(R.id.listView1);
        View headline = list.getChildAt(0).findViewById(R.id.headline);
        headline.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        View bubble = docs.mPopupWindow.getContentView();
        // Still held after four seconds, the description bubble closes by itself.
        TestApp.settle(4500);
        assertFalse(bubble.isAttachedToWindow());
    }

    @Test
    public void categoryWithoutTitlesSaysSo() throws Exception {
        Activity_Edet_Category home = categoryHome();
        home.findViewById(R.id.txt_edet_cat).performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        chooser.clickOnItem(List.of(chooser.getItems()).stream().map(CharSequence::toString).toList().indexOf("General Physician"));
        assertTrue(alertSays("Product mapping not existing for the selected Category"));
        assertEquals(View.GONE, home.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void powerPointSlideOpensInTheDeckScreen() throws Exception {
        Activity_Edet_Category home = categoryHome();
        Edetail_Swither player = playCategory(home, "Diabetologist", 0);
        player.findViewById(R.id.btnNext).performClick();
        assertEquals("Glucomet SR deck  (2/2)", text(player, R.id.tvSlideName));
        player.findViewById(R.id.ivSlide).performClick();
        Intent deck = shadowOf(player).getNextStartedActivity();
        File file = new File(deck.getStringExtra("filePath"));
        assertEquals("glucomet_deck.pptx", file.getName());
        assertTrue(file.isFile());
        PPTViewr viewer = open(PPTViewr.class, deck);
        View widget = viewer.findViewById(R.id.pptviewer);
        assertEquals("glucomet_deck.pptx", ((android.widget.TextView) ((android.view.ViewGroup) widget).getChildAt(0)).getText().toString());
    }

    @Test
    public void menuChecksUpdatesAndDownloadsAChangedTitle() throws Exception {
        Activity_Edet_Category home = categoryHome();
        MenuDialogEdet menu = menu(home);
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> alertSays("No Updates Available"), 20_000);

        server.db.update("update edetail_title set title_name = 'Cardiovas - Heart Shield' where title_code = '101'");
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> alertSays("Data updated successfully"), 20_000);
        assertEquals(List.of("Cardiovas - Heart Shield", "Glucomet SR - Smooth Control"),
                column("SELECT c_title_name FROM Elearn_Master_Cat ORDER BY c_title_code"));
    }

    @Test
    public void slidesSavedOfflineAreSentFromTheMenu() throws Exception {
        Activity_Edet_Category home = categoryHome();
        String host = TestApp.pref().getString("company", "");
        Edetail_Swither player = playCategory(home, "Diabetologist", 0);
        TestApp.pref().edit().putString("company", "127.0.0.1:1").commit();
        player.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> "Data Saved Successfully.".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertEquals(List.of("false"), column("SELECT b_flag FROM Elearn_dwr_edet_slide"));

        TestApp.pref().edit().putString("company", host).commit();
        MenuDialogEdet menu = menu(home);
        assertTrue(menu.findViewById(R.id.btn_update_pending).isEnabled());
        menu.findViewById(R.id.btn_update_pending).performClick();
        TestApp.await(() -> alertSays("All pending data sent successfully."), 20_000);
        assertEquals("T002S1", server.db.one("select c_slide_id from edet_cat_slide where fscode = 'FS501'"));
        assertEquals(List.of("TRUE"), column("SELECT b_flag FROM Elearn_dwr_edet_slide"));
    }

    @Test
    public void slidesNotStoredAtLoginAreFetchedByDownloadRemaining() throws Exception {
        // The tablet's storage refuses the Images folder during the first download.
        File images = new File(TestApp.context().getFilesDir(), "Images");
        assertTrue(images.createNewFile());
        Activity_Edet_Category home = categoryHome();
        assertTrue(alertSays("Server error! Please download manually after some time."));
        assertTrue(images.delete());

        MenuDialogEdet menu = menu(home);
        assertTrue(menu.findViewById(R.id.btn_download_remaining).isEnabled());
        menu.findViewById(R.id.btn_download_remaining).performClick();
        TestApp.await(() -> "Data downloaded successfully!".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertTrue(new File(images, "cardiovas_1.jpg").isFile());
        assertEquals(List.of(), column("SELECT c_image_filename FROM Elearn_Det_Cat WHERE n_download_status = 0"));
        assertTrue(!menu.findViewById(R.id.btn_download_remaining).isEnabled());
    }

    @Test
    public void withdrawnCategoryEdetailLogsTheUserOut() throws Exception {
        Activity_Edet_Category home = categoryHome();
        server.db.update("update m_199 set n_cat_edetail = '0' where userid = 'CAT1'");
        MenuDialogEdet menu = menu(home);
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> alertSays("Work status changed. You will be logged out from the application."), 20_000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.await(menu::isFinishing, 5_000);
        assertEquals(13, shadowOf(menu).getResultCode());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, 13, null);
        TestApp.await(home::isFinishing, 10_000);
        assertEquals(SFAActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleWithoutSlidesShowsBesideTheCategorysOthers() throws Exception {
        server.db.update("insert into edetail_title values ('100', 'Cardiovas - Dosing card', 'P001', 'CAR', '0',"
                + " dateadd('MONTH', -1, current_date), dateadd('YEAR', 1, current_date))");
        Activity_Edet_Category home = categoryHome();
        home.findViewById(R.id.txt_edet_cat).performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        chooser.clickOnItem(List.of(chooser.getItems()).stream().map(CharSequence::toString).toList().indexOf("Cardiologist"));
        GridView grid = home.findViewById(R.id.list);
        Map<String, View> tiles = new HashMap<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            tiles.put(text(tile, R.id.txtProductTitle), tile);
        }
        tiles.get("Cardiovas 10mg Tab(Cardiovas - Dosing card)").performClick();
        assertTrue(alertSays("Edetail Slides for the select item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\""));
        tiles.get("Cardiovas 10mg Tab(Cardiovas - Heart Protection)").performClick();
        assertEquals("Mechanism of action  (1/2)", text(open(Edetail_Swither.class, shadowOf(home).getNextStartedActivity()), R.id.tvSlideName));
    }

    @Test
    public void titleWhoseDatesEndedStaysOffTheGrid() throws Exception {
        server.db.update("insert into edetail_title values ('100', 'Cardiovas - Old card', 'P001', 'CAR', '0',"
                + " dateadd('YEAR', -1, current_date), dateadd('DAY', -1, current_date))");
        Activity_Edet_Category home = categoryHome();
        Edetail_Swither player = playCategory(home, "Cardiologist", 0);
        assertEquals(1, ((GridView) home.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("Mechanism of action  (1/2)", text(player, R.id.tvSlideName));
    }

    @Test
    public void categoryChooserLeavesOutACategoryWithoutAName() throws Exception {
        server.db.update("insert into edetail_title values ('103', 'Cardiovas - Oncology note', 'P001', 'ONC', '0',"
                + " dateadd('MONTH', -1, current_date), dateadd('YEAR', 1, current_date))");
        Activity_Dcr_Cat cat = drawer(TestApp.home("REP1", "rep123"), "EDETAIL", Activity_Dcr_Cat.class);
        cat.findViewById(R.id.txt_edet_cat).performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<String> names = List.of(chooser.getItems()).stream().map(CharSequence::toString).toList();
        assertEquals(List.of("Cardiologist", "Diabetologist"), names.stream().sorted().toList());
        chooser.clickOnItem(names.indexOf("Cardiologist"));
        tap((GridView) cat.findViewById(R.id.list), "Cardiovas 10mg Tab(Cardiovas - Heart Protection)");
        assertEquals("Mechanism of action  (1/2)", text(open(Edetail_Swither.class, shadowOf(cat).getNextStartedActivity()), R.id.tvSlideName));
    }

    @Test
    public void titleWithoutSlidesIsRefusedAfterTheMasterWarning() throws Exception {
        server.db.update("insert into edetail_title values ('100', 'Cardiovas - Dosing card', 'P001', 'CAR', '0',"
                + " dateadd('MONTH', -1, current_date), dateadd('YEAR', 1, current_date))");
        NavigationAct home = TestApp.home("REP1", "rep123");
        // The category master did not come down properly.
        MyApplication.mDb.updateData("Elearn_modified_date_cat", new String[] {"n_flag"}, new String[] {"0"}, "102E");
        Activity_Dcr_Cat cat = drawer(home, "EDETAIL", Activity_Dcr_Cat.class);
        tap((GridView) cat.findViewById(R.id.gvCategory), "CARDIOLOGIST");
        tap((GridView) cat.findViewById(R.id.list), "Cardiovas 10mg Tab(Cardiovas - Dosing card)");
        assertTrue(alertSays("Doctor Category master is not downloaded properly. You can download the image from the \"Menu Option\""));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.await(() -> alertSays("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\""), 5_000);
        assertEquals(null, shadowOf(cat).getNextStartedActivity());
    }

    // ---- steps -------------------------------------------------------------------------------

    /** The rep's drawer item "EDETAIL" (tablet): the cardiologists' title in the slide player. */
    Edetail_Swither drawerPlayer() throws Exception {
        Activity_Dcr_Cat cat = drawer(TestApp.home("REP1", "rep123"), "EDETAIL", Activity_Dcr_Cat.class);
        tap((GridView) cat.findViewById(R.id.gvCategory), "CARDIOLOGIST");
        tap((GridView) cat.findViewById(R.id.list), "Cardiovas 10mg Tab(Cardiovas - Heart Protection)");
        return open(Edetail_Swither.class, shadowOf(cat).getNextStartedActivity());
    }

    /** The category-only user's first login on the tablet's login screen; the category home it lands on, downloaded. */
    Activity_Edet_Category categoryHome() throws Exception {
        Activity_Edet_Category home = open(Activity_Edet_Category.class, next(signIn("DEMO", "CAT1", "cat123")));
        TestApp.await(() -> !TestApp.pref().getBoolean("New User", true), 60_000);
        return home;
    }

    /** Picks the category in the chooser, taps the title at position: the slide player. */
    Edetail_Swither playCategory(Activity_Edet_Category home, String category, int position) {
        home.findViewById(R.id.txt_edet_cat).performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        chooser.clickOnItem(List.of(chooser.getItems()).stream().map(CharSequence::toString).toList().indexOf(category));
        GridView grid = home.findViewById(R.id.list);
        grid.getAdapter().getView(position, null, grid).performClick();
        return open(Edetail_Swither.class, shadowOf(home).getNextStartedActivity());
    }

    /** The menu key on the category home: the e-detail utility menu. */
    MenuDialogEdet menu(Activity_Edet_Category home) {
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent i = shadowOf(home).peekNextStartedActivityForResult().intent;
        return open(MenuDialogEdet.class, i);
    }

    /** Taps the tile whose title reads label. */
    static void tap(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(tile, R.id.txtProductTitle))) {
                tile.findViewById(R.id.txtProductTitle).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }
}
