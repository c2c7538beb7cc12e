package com.caldevex.sfa;

import static com.caldevex.sfa.ReportSteps.*;
import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Base64;

import java.util.List;
import java.util.Map;

/** C1–C4: the message inbox, circulars, the video library and the web login page. */
@RunWith(RobolectricTestRunner.class)
public class ReportsContentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    /** C1: the inbox lists the rep's messages; one is read (marked read on the server) and deleted. */
    @Test
    public void inboxReadsAndDeletesAMessage() throws Exception {
        MessageInbox inbox = drawer(TestApp.landing("REP1", "rep123"), "NOTIFICATION DETAILS", MessageInbox.class);
        ListView grid = inbox.findViewById(R.id.ltMessageInbox);
        TestApp.await(() -> grid.getAdapter() != null, WAIT);
        assertEquals(List.of("ATORLIP 20 DETAILING", "MONTHLY REVIEW ON FRIDAY", "LEAVE APPROVED FOR FAMILY FUNCTION"), column(grid, R.id.tvMessage));

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        MessageInboxDetailes message = started(inbox, MessageInboxDetailes.class);
        TestApp.await(() -> !text(message, R.id.tvSubject).isEmpty(), WAIT);
        assertEquals("HEAD OFFICE|MONTHLY REVIEW ON FRIDAY|THE MONTHLY REVIEW IS ON FRIDAY AT 9:30 AT THE ANNA NAGAR OFFICE.",
                text(message, R.id.tvfrom) + "|" + text(message, R.id.tvSubject) + "|" + text(message, R.id.tvMessage));
        assertEquals("1", one("select n_read from mob_message where n_msgid = 102"));

        message.findViewById(R.id.btnDelete).performClick();
        assertEquals("Are You Sure Want To Delete?", alert());
        ok();
        TestApp.await(message::isFinishing, WAIT);
        assertEquals("1", one("select n_deleted from mob_message where n_msgid = 102"));
        MessageInbox again = started(message, MessageInbox.class);
        ListView rows = again.findViewById(R.id.ltMessageInbox);
        TestApp.await(() -> rows.getAdapter() != null, WAIT);
        assertEquals(List.of("ATORLIP 20 DETAILING", "LEAVE APPROVED FOR FAMILY FUNCTION"), column(rows, R.id.tvMessage));
    }

    /** C1: with no messages the inbox shows its no-records text instead of the grid. */
    @Test
    public void emptyInboxSaysNoRecords() throws Exception {
        server.db.update("delete from mob_message where fscode = 'FS101'");
        MessageInbox inbox = drawer(TestApp.landing("REP1", "rep123"), "NOTIFICATION DETAILS", MessageInbox.class);
        View none = inbox.findViewById(R.id.tvNoRecords);
        TestApp.await(() -> none.getVisibility() == View.VISIBLE, WAIT);
        assertEquals(View.GONE, inbox.findViewById(R.id.ltMessageInbox).getVisibility());
        assertEquals("No Records Found", text(inbox, R.id.tvNoRecords));
    }

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQqzXCihiGlgQAlgM3QfcSdGIAAAAASUVORK5CYII=";

    /**
     * C2: a circular published after the login comes with Check Updates; the circular screen asks
     * for the download first; Utility's circular download fetches the pdf and the image, the
     * circular screen opens them, and the next start shows the new image circular once.
     */
    @Test
    public void circularsDownloadOpenAndShowOnceAtStart() throws Exception {
        NavigationAct home = TestApp.landing("REP1", "rep123");
        server.db.update("insert into circular values ('CIR03', 'Price list', 'Revised price list from the 1st.', current_date,"
                + " dateadd('MONTH', 1, current_date), 'price_list.jpg', '1', '2', null)");
        server.db.update("insert into files (name, content) values ('price_list.jpg', ?)", PNG);
        MenuDialog menu = utility(home);
        menu.findViewById(R.id.btn_check_updates).performClick();
        TestApp.await(() -> "Data updated successfully".equals(alert()), 120_000);

        Messageclass circular = drawer(home, "CIRCULAR", Messageclass.class);
        assertEquals("All Circulars are not downloaded. Please go to Menu option and download manually", ShadowToast.getTextOfLatestToast());
        assertEquals("Area review meeting on Friday at 9:30 at the Anna Nagar office.", text(circular, R.id.txt_alertmessage));
        assertEquals(null, ((RecyclerView) circular.findViewById(R.id.rvmsg)).getAdapter());

        menu.findViewById(R.id.btn_circular_download).performClick();
        Act_CircularMst download = started(menu, Act_CircularMst.class);
        RecyclerView list = download.findViewById(R.id.rvCircular);
        for (String file : List.of("atorlip_launch.pdf", "price_list.jpg")) {
            RecyclerView.ViewHolder row = card(list, R.id.tvTille, file);
            row.itemView.findViewById(R.id.tvDownload).performClick();
            TestApp.await(() -> "Downloaded".equals(text(card(download.<RecyclerView>findViewById(R.id.rvCircular), R.id.tvTille, file).itemView,
                    R.id.tvDownload)), WAIT);
        }
        assertEquals("1", TestApp.pref().getString("circularfile_type", "n.a"));

        circular = drawer(home, "CIRCULAR", Messageclass.class);
        RecyclerView files = circular.findViewById(R.id.rvmsg);
        // FileProvider keeps (statically) the folders of the first test in the JVM that used it; this test's are elsewhere.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        card(files, R.id.tvFromatName, "Atorlip 20 is launched").itemView.findViewById(R.id.lytMsg).performClick();
        Intent pdf = shadowOf(circular).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        File[] copies = circular.getExternalCacheDir().listFiles((d, n) -> n.startsWith("documentatorlip_launch"));
        assertEquals(server.db.one("select content from files where name = 'atorlip_launch.pdf'"),
                Base64.getEncoder().encodeToString(Files.readAllBytes(copies[0].toPath())));
        card(files, R.id.tvFromatName, "Revised price list").itemView.findViewById(R.id.lytMsg).performClick();
        ImageAct image = started(circular, ImageAct.class);
        assertEquals("price_list.jpg", image.getIntent().getStringExtra("imagename"));
        assertEquals(View.VISIBLE, image.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.VideoView).getVisibility());

        Field launch = NavigationAct.class.getDeclaredField("isLaunch");
        launch.setAccessible(true);
        launch.set(null, true);
        DashBoardSFA start = dashboard("0");
        Dialog once = ShadowDialog.getLatestDialog();
        once.findViewById(R.id.btnDialog).performClick();
        CircularNewDisplay shown = started(start, CircularNewDisplay.class);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.splashImage1).getVisibility());
        assertTrue(new File(shown.getFilesDir(), "greeting.jpg").isFile());
        dashboard("0");
        assertEquals(once, ShadowDialog.getLatestDialog());
    }

    /**
     * C3: a title of the library plays only once its video is downloaded (Utility, Download Videos);
     * leaving the player logs the play on the server.
     */
    @Test
    public void libraryPlaysADownloadedVideoAndLogsThePlay() throws Exception {
        NavigationAct home = TestApp.landing("REP1", "rep123");
        Library library = drawer(home, "LIBRARY", Library.class);
        GridView titles = library.findViewById(R.id.gvgrid);
        assertEquals(List.of("Cardiovas mode of action", "Glucomet SR patient education"), column(titles, R.id.txtProduct));
        titles.getAdapter().getView(0, null, titles).findViewById(R.id.txtProduct).performClick();
        assertEquals("Please Download video from UTILITY Menu", ShadowToast.getTextOfLatestToast());

        utility(home).findViewById(R.id.btn_video).performClick();
        TestApp.await(() -> "Video Downloaded Successfully...".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        library = drawer(home, "LIBRARY", Library.class);
        titles = library.findViewById(R.id.gvgrid);
        titles.getAdapter().getView(0, null, titles).findViewById(R.id.txtProduct).performClick();
        Video_act player = started(library, Video_act.class);
        GridView videos = player.findViewById(R.id.gvgrid);
        assertEquals(List.of("Three minute animation for doctors"), column(videos, R.id.txtProductTitle23));
        videos.getAdapter().getView(0, null, videos).findViewById(R.id.playvideo).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.VideoView).getVisibility());
        player.onBackPressed();
        TestApp.await(() -> "1".equals(one("select count(*) from video_play")), WAIT);
        assertEquals("FS101|Cardiovas mode of action|" + LocalDate.now(), one("select fscode || '|' || c_title || '|' || d_date from video_play"));
        TestApp.await(() -> "1".equals(MyApplication.mDb.getData("select n_status from Tbl_Video_Det_Save").get(0)[0]), WAIT);
        assertEquals(View.VISIBLE, videos.getVisibility());
    }

    /**
     * C4: Utility's Web Login opens the company's web login page (served by the server the app is
     * pointed at); a page that fails to load closes the screen with its error.
     */
    @Test
    public void webLoginLoadsTheCompanyLoginPage() throws Exception {
        MenuDialog menu = utility(TestApp.landing("REP1", "rep123"));
        menu.findViewById(R.id.btn_web_login).performClick();
        WebViewActivity web = started(menu, WebViewActivity.class);
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://" + server.host() + "/SFALogin.aspx?compID=DEMO", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("SFA web login"));
        }

        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertTrue(web.isFinishing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    /** The card of a RecyclerView whose text (in the view with this id) contains the given text. */
    static RecyclerView.ViewHolder card(RecyclerView list, int id, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (text(h.itemView, id).contains(text)) return h;
        }
        throw new AssertionError("no card " + text);
    }
}
