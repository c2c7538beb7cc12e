// Stand-in for the company server's e-detailing: calls, slides, notes, samples, audio, mailed documents, category masters.
package com.caldevex.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Edetail {

    static void register(StubServer s) {
        s.on("Get_Masters_New/107E", Edetail::call);
        s.on("Get_Masters_New/108", Edetail::slide);
        s.on("Get_Masters_New/108E", Edetail::categorySlide);
        s.on("Get_Masters_New/111", Edetail::note);
        s.on("Get_Masters_New/118", Edetail::sample);
        s.on("UploadAudio/200", Edetail::audio);
        s.on("Get_Masters_New/202-UER", Edetail::documentSent);
        for (String sel : new String[] {"202E", "205E", "106E", "110E"}) {
            s.on("Get_Masters_New/" + sel, r -> served(r, sel));
            s.on("Get_Masters_New/" + sel + "-U", r -> updates(r, sel));
        }
    }

    /** The call of this DWR number of the caller, or null. */
    static String knownCall(StubServer.Req r, String dwr) throws Exception {
        if (!dwr.trim().matches("\\d+")) return null;
        return r.db.one("select n_dwr_no from edet_dwr where n_dwr_no = ? and fscode = ?", Long.parseLong(dwr.trim()), r.fscode());
    }

    /**
     * 107E, data place~stayedAt~workType~workedWith~customer~fscode~item~dd/MM/yyyy~category: the
     * call's DWR number in Column1. The same customer, product, day and work type keep their number
     * (the app sends a call again when it is detailed again that day). A bare "0" for bad data.
     */
    static String call(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 9 || f[4].isEmpty() || f[6].isEmpty()) return "0";
        LocalDate day;
        try {
            day = Store.date(f[7]);
        } catch (RuntimeException e) {
            return "0";
        }
        if (day == null) return "0";
        String dwr = r.db.one("select n_dwr_no from edet_dwr where fscode = ? and c_doc_code = ? and c_item_code = ? and d_date = ? and c_work_type = ?",
                r.fscode(), f[4], f[6], day, f[2]);
        if (dwr != null) {
            r.db.update("update edet_dwr set c_place_of_work = ?, c_stayed_at = ?, c_worked_with = ?, c_doc_category = ?, received = ? where n_dwr_no = ?",
                    f[0], f[1], f[3], f[8], Store.now(), Long.parseLong(dwr));
            return Store.column1(dwr);
        }
        long n = r.db.insert("insert into edet_dwr (companyid, fscode, c_place_of_work, c_stayed_at, c_work_type, c_worked_with, c_doc_code,"
                + " c_item_code, d_date, c_doc_category, received) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                r.p("companyID"), r.fscode(), f[0], f[1], f[2], f[3], f[4], f[6], day, f[8], Store.now());
        return Store.column1(String.valueOf(n));
    }

    /** 108, data start~end~fscode~customer~item~category~slide~dwr~subarea~dd/MM/yyyy~title: "1" when kept. */
    static String slide(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 11 || knownCall(r, f[7]) == null) return Store.column1("0");
        r.db.update("merge into edet_slide (n_dwr_no, c_doc_code, c_slide_id, c_start_time, c_end_time, c_item_code, c_doc_cat_code,"
                + " c_subarea_code, d_date, c_title_code) key (n_dwr_no, c_doc_code, c_slide_id, c_start_time) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                Long.parseLong(f[7].trim()), f[3], f[6], f[0], f[1], f[4], f[5], f[8], Store.date(f[9]), f[10]);
        return Store.column1("1");
    }

    /** 108E, data start~end~fscode~item~category~slide~fscode-number~yyyy-MM-dd~title: "1" when kept. */
    static String categorySlide(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 9 || f[5].isEmpty() || !f[6].startsWith(r.fscode() + "-")) return Store.column1("0");
        r.db.update("merge into edet_cat_slide (c_session, fscode, c_slide_id, c_start_time, c_end_time, c_item_code, c_doc_cat_code, d_date,"
                + " c_title_code) key (c_session, c_slide_id, c_start_time) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                f[6], r.fscode(), f[5], f[0], f[1], f[3], f[4], Store.date(f[7]), f[8]);
        return Store.column1("1");
    }

    /** 111, data dwr~customer~item~title~note: the DWR number when kept. */
    static String note(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 5 || knownCall(r, f[0]) == null) return Store.column1("0");
        r.db.update("merge into edet_note (n_dwr_no, c_doc_code, c_item_code, c_title_code, c_note) key (n_dwr_no, c_doc_code, c_item_code)"
                + " values (?, ?, ?, ?, ?)", Long.parseLong(f[0].trim()), f[1], f[2], f[3], "null".equals(f[4]) ? null : f[4]);
        return Store.column1(f[0].trim());
    }

    /** 118, data dwr~customer~sample~quantity: the DWR number when kept. */
    static String sample(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 4 || knownCall(r, f[0]) == null || !f[3].trim().matches("\\d+")) return Store.column1("0");
        r.db.update("merge into edet_sample (n_dwr_no, c_doc_code, c_item_code, n_qty) key (n_dwr_no, c_doc_code, c_item_code) values (?, ?, ?, ?)",
                Long.parseLong(f[0].trim()), f[1], f[2], Integer.parseInt(f[3].trim()));
        return Store.column1(f[0].trim());
    }

    /**
     * UploadAudio 200, data dwr~customer~item~title~file (dwr is "fscode-number" for category
     * e-detail), the recording in convertedFile: "1" when kept; the file is served by DownLoad.
     */
    static String audio(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 5) return Store.column1("0");
        String name = Files.upload(r);
        if (name == null) return Store.column1("0");
        r.db.update("merge into edet_audio (c_dwr, fscode, c_doc_code, c_item_code, c_title_code, c_filename, received) key (c_dwr, c_filename)"
                + " values (?, ?, ?, ?, ?, ?, ?)", f[0], r.fscode(), f[1], f[2], f[3], name, Store.now());
        return Store.column1("1");
    }

    /**
     * 202-UER, data emailUpdated~category~email~dwr~document~codes(|)~date~slide: one row per
     * customer; an updated address (not from category e-detail) becomes the customer's email, so
     * the next doctor (202) or chemist (202C) download carries it. "1" when kept.
     */
    static String documentSent(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 8 || f[2].trim().isEmpty() || f[4].isEmpty() || f[5].replace("'", "").trim().isEmpty()) return Store.column1("0");
        boolean update = "true".equalsIgnoreCase(f[0]), category = "true".equalsIgnoreCase(f[1]);
        for (String code : f[5].replace("'", "").split("[|,]")) {
            code = code.trim();
            if (code.isEmpty()) continue;
            r.db.update("insert into edet_doc_sent (fscode, c_code, c_email, c_dwr, c_document_code, d_date, c_slide_id, b_email_update, b_category,"
                    + " received) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", r.fscode(), code, f[2].trim(), f[3], f[4], f[6], f[7],
                    String.valueOf(update), String.valueOf(category), Store.now());
            if (update && !category) {
                r.db.update("update doctor set email = ? where c_code = ?", f[2].trim(), code);
                r.db.update("update chemist set email = ? where c_code = ?", f[2].trim(), code);
            }
        }
        return Store.column1("1");
    }

    /** A category e-detail master download: the rows as Masters serves them, their digest noted. */
    static String served(StubServer.Req r, String sel) throws Exception {
        changed(r, sel, Masters.rows(r, Masters.table(sel)));
        return Masters.generic(r);
    }

    /**
     * When the rows of a selector were last seen to change for the caller: a digest differing from
     * the one noted at the last download or check means now; unknown rows count as unchanged.
     */
    static synchronized LocalDateTime changed(StubServer.Req r, String sel, List<Map<String, String>> rows) throws Exception {
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(rows.toString().getBytes(StandardCharsets.UTF_8)));
        List<Map<String, String>> v = r.db.rows("select rows_hash, d_changed from edetail_version where selector = ? and fscode = ?", sel, r.fscode());
        if (v.isEmpty()) {
            Timestamp never = Timestamp.valueOf("2000-01-01 00:00:00");
            r.db.update("insert into edetail_version (selector, fscode, rows_hash, d_changed) values (?, ?, ?, ?)", sel, r.fscode(), hash, never);
            return never.toLocalDateTime();
        }
        if (!hash.equals(v.get(0).get("rows_hash"))) {
            Timestamp now = Store.now();
            r.db.update("update edetail_version set rows_hash = ?, d_changed = ? where selector = ? and fscode = ?", hash, now, sel, r.fscode());
            return now.toLocalDateTime();
        }
        return Timestamp.valueOf(v.get(0).get("d_changed")).toLocalDateTime();
    }

    static final Pattern STAMP = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?)?");

    /**
     * 202E-U (data: the app's last download of the selector, yyyy-MM-dd H:m:s.ms), 205E-U
     * (date~count) and 106E-U, 110E-U (count~date): "updates" 1 when the rows changed after that
     * date, the date is missing, or the count differs from the rows served.
     */
    static String updates(StubServer.Req r, String sel) throws Exception {
        List<Map<String, String>> rows = Masters.rows(r, Masters.table(sel));
        LocalDateTime changed = changed(r, sel, rows);
        LocalDateTime last = null;
        boolean countDiffers = false;
        for (String part : r.data().split("~")) {
            Matcher m = STAMP.matcher(part.trim());
            if (m.matches()) {
                last = LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                        m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                        m.group(6) == null ? 0 : Integer.parseInt(m.group(6)), m.group(7) == null ? 0 : Integer.parseInt(m.group(7)) * 1_000_000);
            } else if (part.trim().matches("\\d+")) {
                countDiffers = Integer.parseInt(part.trim()) != rows.size();
            }
        }
        boolean update = last == null || changed.isAfter(last) || countDiffers;
        return Store.mastersrow("updates", update ? "1" : "0");
    }
}
