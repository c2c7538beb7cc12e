package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static com.caldevex.sfa.TestSteps.drawer;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.caldevex.iroid_activities.fmcg.FmcgMtpActivity;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** F10: MTP beat change from the drawer's "MTP BEAT CHANGE": today's plan (113), other beats (114), change (208). */
@RunWith(RobolectricTestRunner.class)
public class FmcgMtpTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** The beats the list shows, once it shows this many. */
    private static List<String> beats(FmcgMtpActivity a, int count) throws Exception {
        TestApp.await(() -> {
            ListView lv = a.findViewById(R.id.lvMtp);
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == count;
        }, WAIT);
        ListView lv = a.findViewById(R.id.lvMtp);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(text(lv.getAdapter().getView(i, null, lv).findViewById(android.R.id.text1)));
        return out;
    }

    private static void choose(FmcgMtpActivity a, String beat) {
        ListView lv = a.findViewById(R.id.lvMtp);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (beat.equals(text(lv.getAdapter().getView(i, null, lv).findViewById(android.R.id.text1)))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        throw new AssertionError(beat);
    }

    @Test
    public void changeTodaysBeat() throws Exception {
        FmcgMtpActivity a = drawer(TestApp.landing("SR1", "sr123"), "MTP BEAT CHANGE", FmcgMtpActivity.class);
        assertEquals("[GANDHIPURAM, RS PURAM]", beats(a, 2).toString());
        click(a, R.id.linBottom);
        assertEquals("You need to select a beat", alert(a));
        choose(a, "GANDHIPURAM");
        click(a, R.id.linBottom);

        assertEquals("[PEELAMEDU, RS PURAM, SAIBABA COLONY]", beats(a, 3).toString());
        click(a, R.id.tvSubmit);
        assertEquals("Select beat to change", alert(a));
        choose(a, "SAIBABA COLONY");
        click(a, R.id.tvSubmit);
        assertEquals("Enter reason for change", alert(a));
        ((EditText) a.findViewById(R.id.etNote)).setText("Road work at Gandhipuram");
        click(a, R.id.tvSubmit);
        assertEquals("MTP change requested.", alert(a));

        assertEquals("[RS PURAM, SAIBABA COLONY]", beats(a, 2).toString());
        assertEquals("[{from_beat=SA301, to_beat=SA304, note=Road work at Gandhipuram}]",
                store("select from_beat, to_beat, note from fmcg_mtp_change").toString());
    }

    /** A beat chosen under a search replaces the one chosen before; typing goes into an empty search. */
    @Test
    public void changeAfterSearch() throws Exception {
        FmcgMtpActivity a = drawer(TestApp.landing("SR1", "sr123"), "MTP BEAT CHANGE", FmcgMtpActivity.class);
        beats(a, 2);
        choose(a, "GANDHIPURAM");
        click(a, R.id.linBottom);
        beats(a, 3);
        choose(a, "PEELAMEDU");
        EditText search = a.findViewById(R.id.etSearch);
        search.append("saibaba");
        choose(a, "SAIBABA COLONY");
        search.setText("");
        ((EditText) a.findViewById(R.id.etNote)).setText("Road work");
        click(a, R.id.tvSubmit);
        assertEquals("MTP change requested.", alert(a));
        assertEquals("[{to_beat=SA304}]", store("select to_beat from fmcg_mtp_change").toString());
    }
}
