// Stand-in for the company server's daily call report: what the app's DCR/MCR send pipeline uploads and asks.
package com.caldevex.stub;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Dcr {

    static void register(StubServer s) {
        s.on("Get_Masters_New/931", Dcr::dayCheck);
        s.on("Get_Masters_New/107", r -> header(r, false));
        s.on("Get_Masters_New/107M", r -> header(r, true));
        s.on("Get_Masters_New/107L", Dcr::headerLocation);
        s.on("Get_Masters_New/400", Dcr::calls);
        s.on("Get_Masters_New/400-D", Dcr::deleteCalls);
        s.on("Get_Masters_New/400-D1", Dcr::deleteCallDetails);
        s.on("Get_Masters_New/400L", Dcr::callLocations);
        s.on("Get_Masters_New/219", Dcr::roles);
        s.on("Get_Masters_New/220", Dcr::workedWith);
        s.on("Get_Masters_New/221", Dcr::preCall);
        s.on("Get_Masters_New/222", Dcr::rcpaHistory);
        s.on("Get_Masters_New/WORKCONTACTMODULE_SAVEDATA", Dcr::workContact);
        s.on("UploadAudio", Dcr::upload);
    }

    static final String LEAVE = "2^Leave applied for the day.Cannot continue";
    static final String HOLIDAY = "2^Selected Reporting date is Holiday, Cannot continue";
    static final String WEEKLY_OFF = "2^Selected Date is Weekly Holiday, Cannot continue";

    static boolean on(Map<String, String> user, String flag) {
        for (Map.Entry<String, String> e : user.entrySet())
            if (e.getKey().equalsIgnoreCase(flag)) return "1".equals(e.getValue());
        return false;
    }

    static long num(String s) {
        return Long.parseLong(s.trim());
    }

    /**
     * The report date of one of the caller's reports, or null when the server gave no such number
     * to the caller (a report not sent yet): the upload is then refused (Visits: with the bare "0"
     * every sender takes as a failure), so the app keeps the rows for its next send.
     */
    static LocalDate report(StubServer.Req r, String dwr) throws Exception {
        try {
            String d = r.db.one("select d_rep_date from dcr_header where n_dwr_no = ? and fscode = ?", num(dwr), r.fscode());
            return d == null ? null : LocalDate.parse(d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int qty(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 931, data empcode~yyyy-MM-dd: leave|leaveMsg|holiday|mtp|sunday for that day. A part starting
     * "2^" refuses the day (the app then deletes the report); the caller's validation flags say
     * which checks refuse (leave, holiday, weekly off), "1^…" only tells.
     */
    static String dayCheck(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 2) return Store.column1("Invalid data");
        Map<String, String> u = r.db.user("empcode", f[0]);
        String fs = u.getOrDefault("fscode", r.fscode());
        LocalDate day = Store.date(f[1]);
        boolean leave = !r.db.one("select count(*) from leave_application where empcode = ? and c_approved in ('0', '1', '3')"
                + " and ? between d_from and d_to", f[0], day).equals("0");
        String holiday = r.db.one("select name from holiday where d_date = ?", day);
        boolean planned = !r.db.one("select count(*) from mtp_doctor where fscode = ? and d_date = ?", fs, day).equals("0");
        boolean weeklyOff = day.getDayOfWeek() == DayOfWeek.SUNDAY;
        String reply = (leave ? "1" : "0")
                + "|" + (leave ? (on(u, "n_leaveValidationDCR") ? LEAVE : "1^Leave applied for the day") : "0^")
                + "|" + (holiday != null ? (on(u, "n_HolidayValidationDCR") ? HOLIDAY : "1^" + holiday) : "0^")
                + "|" + (planned ? "1" : "0")
                + "|" + (weeklyOff ? (on(u, "n_SundayValidationDCR") ? WEEKLY_OFF : "1^Weekly Holiday") : "0^");
        return Store.column1(reply);
    }

    /**
     * 107 / 107M: the header of a day's report (DataStringGenerator.generateDcr: repdate~entrydate~
     * fscode~area~area~stayed~place~stayed~workedwith^list~fscode~flag~worktype~~mtpvar~areafb~
     * empcode~empcode~~0, then ~userid, or for 107M ~1~userid~selftick). Replies dwrNo^visitOrder^
     * ta^da, or the validation text the app handles.
     */
    static String header(StubServer.Req r, boolean mcr) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 19) return Store.column1("Invalid data");
        String fs = r.fscode();
        Map<String, String> u = r.db.user("fscode", fs);
        LocalDate rep = Store.date(f[0]), entry = Store.date(f[1]);
        String flag = mcr ? "1" : "0", workType = f[11], place = f[6], stayed = f[5];
        String workedWith = f[8].replaceAll("\\^+$", "");
        String userid = mcr ? (f.length > 20 ? f[20] : "") : (f.length > 19 ? f[19] : "");

        String team = "(select fscode from fs_team where mgr_fscode = ?)";
        boolean placeOk = !r.db.one("select count(*) from subarea where c_code = ? and (c_fs_code = ?"
                + (mcr ? " or c_fs_code in " + team + " or c_fs_code in (select fscode from fs_team where mgr_fscode in " + team + ")" : "")
                + ")", mcr ? new Object[] {place, fs, fs, fs} : new Object[] {place, fs}).equals("0");
        if (!placeOk) return Store.column1("Place of Work/SubArea Not Exists in the Current STP");

        String approved = r.db.one("select c_approved from mtp_month where fscode = ? and n_year = ? and n_month = ?",
                fs, rep.getYear(), rep.getMonthValue());
        if ((on(u, mcr ? "N_MtpSbmMcr" : "N_MtpSbmDcr") && approved == null)
                || (on(u, mcr ? "N_MtpappMcr" : "N_MtpappDcr") && !"1".equals(approved)))
            return Store.column1("No MTP submitted/Approved for the period " + rep.format(DateTimeFormatter.ofPattern("MM/yyyy")));

        List<Map<String, String>> same = r.db.rows("select n_dwr_no, d_entry, n_visit_order, n_ta, n_da from dcr_header"
                + " where fscode = ? and d_rep_date = ? and n_dcr_mcr_flag = ? and c_work_type = ? and c_place_of_work = ?",
                fs, rep, flag, workType, place);
        if (!same.isEmpty()) {
            Map<String, String> h = same.get(0);
            if (!LocalDate.parse(h.get("d_entry")).equals(entry))
                return Store.column1("You cannot edit the " + (mcr ? "MCR" : "DCR") + " of "
                        + rep.format(Store.DMY) + " which is not enetered today");
            r.db.update("update dcr_header set c_worked_with = ?, c_stayed_at = ?, c_mtp_var = ?, c_area_fb = ?, received = ? where n_dwr_no = ?",
                    workedWith, stayed, Store.text(f[13]), Store.text(f[14]), Store.now(), num(h.get("n_dwr_no")));
            return Store.column1(h.get("n_dwr_no") + "^" + h.get("n_visit_order") + "^" + Store.qty(h.get("n_ta")) + "^" + Store.qty(h.get("n_da")));
        }

        int order = Integer.parseInt(r.db.one("select count(*) from dcr_header where fscode = ? and d_rep_date = ? and n_dcr_mcr_flag = ?",
                fs, rep, flag)) + 1;
        String ta = "0", da = "0";
        if (order == 1) {
            List<Map<String, String>> a = r.db.rows("select n_ta, n_da from dcr_allowance where c_work_type = ?", workType);
            if (!a.isEmpty()) {
                ta = Store.qty(a.get(0).get("n_ta"));
                da = Store.qty(a.get(0).get("n_da"));
            }
        }
        long dwr = r.db.insert("insert into dcr_header (fscode, empcode, userid, d_rep_date, d_entry, n_dcr_mcr_flag, c_work_type,"
                        + " c_worked_with, c_stayed_at, c_place_of_work, c_area_code, c_mtp_var, c_area_fb, n_visit_order, n_ta, n_da,"
                        + " c_self_tick, received) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                fs, f[15], userid, rep, entry, flag, workType, workedWith, stayed, place, f[3], Store.text(f[13]), Store.text(f[14]), order,
                new BigDecimal(ta), new BigDecimal(da), mcr && f.length > 21 ? f[21] : "0", Store.now());
        return Store.column1(dwr + "^" + order + "^" + ta + "^" + da);
    }

    /** 107L, data dwr~lat~lng: where the day's report was opened. The app compares the bare reply with 0/1. */
    static String headerLocation(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 3) return "0";
        r.db.update("insert into dcr_location (n_dwr_no, fscode, lat, lng, n_kind) values (?, ?, ?, ?, 'H')", num(f[0]), r.fscode(), f[1], f[2]);
        return "1";
    }

    /**
     * 400: calls joined by "#", of ten fields (dwr~nosample~nogift~code~products~samples~time~pob~
     * note~morning/evening: doctors, and other contacts from SendDcrOtherDet) or seven (dwr~code~
     * products~samples~time~pob~note: other contacts and doctors' chemist detail from SendDataNew). Products are joined by "|", samples as code^sample^qty by
     * "|". A call sent again replaces what was stored for it.
     */
    static String calls(StubServer.Req r) throws Exception {
        for (String rec : r.data().split("#")) {
            if (rec.isEmpty()) continue;
            String[] f = rec.split("~", -1);
            String dwr, code, nosample = "0", nogift = "0", products, samples, time, pob, note, visitTime = "", type;
            if (f.length >= 10) {
                dwr = f[0];
                nosample = f[1];
                nogift = f[2];
                code = f[3];
                products = f[4];
                samples = f[5];
                time = f[6];
                pob = f[7];
                note = f[8];
                visitTime = f[9];
            } else if (f.length >= 7) {
                dwr = f[0];
                code = f[1];
                products = f[2];
                samples = f[3];
                time = f[4];
                pob = f[5];
                note = f[6];
            } else {
                return Store.column1("Invalid data");
            }
            // Other contacts come in either form (SendDcrOtherDet writes ten fields, SendDataNew seven).
            type = !r.db.one("select count(*) from other_contact where c_code = ?", code).equals("0") ? "2" : f.length >= 10 ? "1" : "3";
            long n = num(dwr);
            clearDetails(r, n, code, null, null);
            r.db.update("delete from dcr_doctor where n_dwr_no = ? and c_code = ?", n, code);
            r.db.update("insert into dcr_doctor (n_dwr_no, fscode, c_code, n_type, c_time, n_pob, c_note, nosample, nogift, n_visit_time, received)"
                    + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", n, r.fscode(), code, type, time, pob,
                    Store.text(note), nosample, nogift, visitTime, Store.now());
            for (String p : products.split("\\|"))
                if (!p.isEmpty())
                    r.db.update("merge into dcr_doctor_item (n_dwr_no, fscode, c_code, c_item_code) key (n_dwr_no, c_code, c_item_code) values (?, ?, ?, ?)", n, r.fscode(), code, p);
            for (String s : samples.split("\\|")) {
                String[] sq = s.split("\\^", -1);
                if (sq.length < 3 || sq[1].isEmpty()) continue;
                int q = qty(sq[2]);
                r.db.update("merge into dcr_sample (n_dwr_no, fscode, c_code, c_sample_code, n_qty) key (n_dwr_no, c_code, c_sample_code) values (?, ?, ?, ?, ?)", n, r.fscode(), code, sq[1], q);
                r.db.update("update sample_stock set n_balance = n_balance - ? where fscode = ? and c_code = ?", q, r.fscode(), sq[1]);
            }
        }
        return Store.column1("Successfully Updated");
    }

    /**
     * Removes the products and samples of a call (all of them when both lists are null), giving the
     * samples back to the field staff's stock.
     */
    static void clearDetails(StubServer.Req r, long dwr, String code, List<String> items, List<String> samples) throws Exception {
        for (Map<String, String> s : r.db.rows("select c_sample_code, n_qty, fscode from dcr_sample where n_dwr_no = ? and c_code = ?", dwr, code)) {
            if (items != null && !samples.contains(s.get("c_sample_code"))) continue;
            r.db.update("update sample_stock set n_balance = n_balance + ? where fscode = ? and c_code = ?", Integer.parseInt(s.get("n_qty")),
                    s.get("fscode"), s.get("c_sample_code"));
            r.db.update("delete from dcr_sample where n_dwr_no = ? and c_code = ? and c_sample_code = ?", dwr, code, s.get("c_sample_code"));
        }
        if (items == null) r.db.update("delete from dcr_doctor_item where n_dwr_no = ? and c_code = ?", dwr, code);
        else for (String i : items) r.db.update("delete from dcr_doctor_item where n_dwr_no = ? and c_code = ? and c_item_code = ?", dwr, code, i);
    }

    /** 400-D, dwr~code joined by "#": calls taken off a report, with all they carried. */
    static String deleteCalls(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 2)) {
            long n = num(f[0]);
            clearDetails(r, n, f[1], null, null);
            for (String t : new String[] {"dcr_doctor where n_dwr_no = ? and c_code = ?", "dcr_doctor_role where n_dwr_no = ? and c_doc_code = ?",
                    "dcr_workwith where n_dwr_no = ? and c_code = ?"})
                r.db.update("delete from " + t, n, f[1]);
        }
        return Store.column1("deleted successfully");
    }

    /**
     * 400-D1: products and samples taken off calls, dwr~code~products~samples (codes joined by "|"),
     * or dwr~code alone for all of them; records joined by "#".
     */
    static String deleteCallDetails(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 2)) {
            if (f.length < 4) clearDetails(r, num(f[0]), f[1], null, null);
            else clearDetails(r, num(f[0]), f[1], List.of(f[2].split("\\|")), List.of(f[3].split("\\|")));
        }
        return Store.column1("deleted successfully");
    }

    /**
     * 400L: where calls were made, dwr~code~lat~lng~charge~brand~device~version~signal~gprs~time~date~
     * kind[~place] joined by "#" (kind 1 a call, 6 a camp).
     */
    static String callLocations(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 13))
            r.db.update("insert into dcr_location (n_dwr_no, fscode, c_code, lat, lng, c_charge, c_brand, c_devid, c_version, n_signal, n_gprs,"
                            + " d_time, d_date, n_kind, c_locname) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    num(f[0]), r.fscode(), f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12],
                    f.length > 13 ? Store.text(f[13]) : "");
        return Store.column1("Successfully Updated");
    }

    /**
     * 219: a doctor's prescriber role per product, dwr~doctor~item^role[^qty]|… joined by "#". The
     * role becomes the doctor's current one (216). One row per call, Column1 = its DCR number, which
     * the app marks as sent.
     */
    static String roles(StubServer.Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] f : Store.records(r.data(), "#", 3)) {
            long n = num(f[0]);
            // the call form sends all of a doctor's items, item^pref^qty|…; e-detail (CurrentEdetailData)
            // sends one item, dwr~doc~item~pref
            boolean oneItem = f.length > 3 && !f[2].contains("^");
            if (!oneItem) r.db.update("delete from dcr_doctor_role where n_dwr_no = ? and c_doc_code = ?", n, f[1]);
            String items = oneItem ? f[2] + "^" + f[3] : f[2];
            for (String p : items.split("\\|")) {
                String[] ip = p.split("\\^", -1);
                if (ip.length < 2 || ip[0].isEmpty()) continue;
                r.db.update("merge into dcr_doctor_role (n_dwr_no, fscode, c_doc_code, c_item_code, c_pref_code, n_qty) key (n_dwr_no, c_doc_code, c_item_code) values (?, ?, ?, ?, ?, ?)",
                        n, r.fscode(), f[1], ip[0], ip[1], ip.length > 2 ? ip[2] : "");
                if (!ip[1].isEmpty()) {
                    r.db.update("delete from doctor_role where c_doc_code = ? and c_itemcode = ?", f[1], ip[0]);
                    r.db.update("insert into doctor_role (c_doc_code, c_itemcode, c_pref_code) values (?, ?, ?)", f[1], ip[0], ip[1]);
                }
            }
            out.add(Store.map("Column1", f[0]));
        }
        return Store.ds("Mastersrow", out);
    }

    /** 220: who worked with the caller in each call, dwr~code~person^status|… joined by "#". */
    static String workedWith(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 3)) {
            long n = num(f[0]);
            r.db.update("delete from dcr_workwith where n_dwr_no = ? and c_code = ?", n, f[1]);
            for (String p : f[2].split("\\|")) {
                String[] ws = p.split("\\^", -1);
                if (ws[0].isEmpty()) continue;
                r.db.update("merge into dcr_workwith (n_dwr_no, fscode, c_code, c_workwith_code, n_status) key (n_dwr_no, c_code, c_workwith_code) values (?, ?, ?, ?, ?)", n, r.fscode(), f[1], ws[0],
                        ws.length > 1 ? ws[1] : "1");
            }
        }
        return Store.column1("Successfully Updated");
    }

    /**
     * 221, data doctor|workedwith: the doctor's last calls by the caller (or by the field staff a
     * manager works with), newest first: date, the note and the products detailed.
     */
    static String preCall(StubServer.Req r) throws Exception {
        String[] f = r.data().split("\\|", -1);
        String doctor = f[0].trim(), with = f.length > 1 ? f[1].trim().split("\\^")[0] : "";
        return Store.ds("Mastersrow", r.db.rows("select formatdatetime(h.d_rep_date, 'yyyy-MM-dd') || 'T00:00:00' as D_Date_Report,"
                + " d.c_note as C_Note, (select listagg(p.c_name, ', ') within group (order by p.c_name) from dcr_doctor_item i"
                + " join product p on p.c_code = i.c_item_code where i.n_dwr_no = d.n_dwr_no and i.c_code = d.c_code) as items"
                + " from dcr_doctor d join dcr_header h on h.n_dwr_no = d.n_dwr_no"
                + " where d.c_code = ? and h.fscode in (?, ?) order by h.d_rep_date desc, h.n_dwr_no desc limit 10",
                doctor, r.fscode(), with));
    }

    /** 222, data doctor: the RCPA audits of the doctor's prescriptions, newest first. */
    static String rcpaHistory(StubServer.Req r) throws Exception {
        return Store.ds("Mastersrow", r.db.rows("select coalesce(p.c_name, a.c_item_code) as c_item_name, cast(a.n_rx as varchar) as n_Rx,"
                + " cast(a.n_val as varchar) as n_Val, a.c_comp_item_name, cast(a.n_comp_rx as varchar) as c_comp_Rx,"
                + " cast(a.n_comp_val as varchar) as c_comp_Val from dcr_rcpa a left join product p on p.c_code = a.c_item_code"
                + " where a.c_doc_code = ? order by a.d_date desc, a.id", r.data().trim()));
    }

    /**
     * WORKCONTACTMODULE_SAVEDATA: work-contact answers, dwr^code^question^answer^type^group^mapping^
     * comment^applicable joined by "|". Answers belong to one of the caller's reports: for a number
     * the server has not given (a report not yet sent), nothing is stored and msg says so, so the
     * app keeps them for the pending-data send.
     */
    static String workContact(StubServer.Req r) throws Exception {
        List<String[]> recs = new ArrayList<>();
        for (String rec : r.data().split("\\|")) {
            String[] f = rec.split("\\^", -1);
            if (f.length < 9 || f[0].isEmpty()) continue;
            if (report(r, f[0]) == null) return Store.msg("DCR " + f[0] + " not found");
            recs.add(f);
        }
        for (String[] f : recs)
            r.db.update("merge into dcr_work_contact (n_dwr_no, fscode, c_code, c_question_code, c_answer, c_type, c_group_code, c_mapping_srno,"
                            + " c_comment, c_applicable) key (n_dwr_no, c_code, c_question_code, c_type) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    num(f[0]), r.fscode(), f[1], f[2], f[3], f[4], f[5], f[6], "null".equals(f[7]) ? "" : Store.text(f[7]), f[8]);
        return Store.msg(recs.isEmpty() ? "Invalid data" : "success");
    }

    /**
     * UploadAudio (companyID, fscode, indexno, data, convertedFile base64, filename): the file goes
     * to files (Files.upload); 706 a visit photo (data dwr~dsca~image~date, reply MSG), 703 a camp
     * image (reply Column1 = the DCR number it was sent with; Visits.campImage stores through here),
     * any other indexno Column1 1 (200 e-detail audio has its own op, Edetail.audio).
     */
    static String upload(StubServer.Req r) throws Exception {
        String sel = r.p("indexno"), name = Files.upload(r);
        if (name == null) return Store.mastersrow("Column1", "0", "MSG", "No file");
        r.db.update("insert into uploaded_file (indexno, fscode, data, c_filename, received) values (?, ?, ?, ?, ?)",
                sel, r.fscode(), r.data(), name, Store.now());
        String[] f = r.data().split("~", -1);
        if (sel.equals("706")) {
            if (f.length < 3) return Store.mastersrow("MSG", "Invalid data");
            r.db.update("merge into dcr_image (c_img_name, n_dwr_no, fscode, c_dsca_code, d_date, received) key (c_img_name) values (?, ?, ?, ?, ?, ?)", f[2].isEmpty() ? name : f[2], num(f[0]),
                    r.fscode(), f[1], f.length > 3 ? f[3] : "", Store.now());
            return Store.mastersrow("MSG", "success");
        }
        if (sel.equals("703")) return Store.column1(f[0]);
        return Store.mastersrow("Column1", "1", "MSG", "success");
    }
}
