// Stand-in for the company server's leave applications and approvals, tour plan (MTP) changes and surveys.
package com.caldevex.stub;

import java.sql.Date;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LeaveMtp {

    static void register(StubServer s) {
        s.on("Get_Masters_New/708", LeaveMtp::validateLeave);
        s.on("Get_Masters_New/709", LeaveMtp::applyLeave);
        s.on("Get_Masters_New/720", LeaveMtp::leaveStatus);
        s.on("Get_Masters_New/732", LeaveMtp::leaveHistory);
        s.on("Get_Masters_New/713", r -> decide(r, "0", "1", false));
        s.on("Get_Masters_New/714", r -> decide(r, "0", "2", true));
        s.on("Get_Masters_New/715", r -> decide(r, "1", "5", false));
        s.on("Get_Masters_New/716", r -> decide(r, "3", "4", false));
        s.on("Get_Masters_New/717", r -> decide(r, "3", "1", true));
        s.on("Get_Masters_New/718", r -> ownLeave(r, "0", "4"));
        s.on("Get_Masters_New/721", r -> ownLeave(r, "1", "3"));
        s.on("Get_Masters_New/725", r -> ownLeave(r, "1", "5"));
        s.on("Get_Masters_New/MTPDCR", LeaveMtp::mtpDcr);
        s.on("Get_Masters_New/SaveMTPChangeRequest", LeaveMtp::mtpChange);
        s.on("Get_Masters_New/SURVEYMODULE_SAVEDATA", LeaveMtp::saveSurvey);
        s.on("Get_Masters_New/SURVEYMODULE_SAVEPATIENT", LeaveMtp::savePatient);
        s.on("UploadSurveyImage", LeaveMtp::surveyImage);
    }

    /** A date as the app writes it (Store.date); null when none fits. */
    static LocalDate date(String s) {
        try {
            return Store.date(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- leave

    /** The caller's employee code: the app sends the fscode, or (732) the empcode, as fscode. */
    static String empcode(StubServer.Req r) throws Exception {
        String e = r.db.one("select empcode from m_199 where (fscode = ? or empcode = ?) and upper(companyid) = upper(?)",
                r.fscode(), r.fscode(), r.p("companyID"));
        return e == null ? r.fscode() : e;
    }

    /** Working days of a leave: the days from..to that are neither Sundays nor company holidays. */
    static int workingDays(Store db, LocalDate from, LocalDate to) throws Exception {
        Set<String> holidays = new HashSet<>();
        for (Map<String, String> h : db.rows("select d_date from holiday where d_date between ? and ?", Date.valueOf(from), Date.valueOf(to)))
            holidays.add(h.get("d_date"));
        int n = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1))
            if (d.getDayOfWeek() != DayOfWeek.SUNDAY && !holidays.contains(d.toString())) n++;
        return n;
    }

    /**
     * Why an application (data empcode~from~to~type~reason) cannot be taken: the 708 code, "0" when it
     * can, "1" balance exceeded, "2" no such leave type, "4" invalid (dates, overlap with another
     * application, no working day).
     */
    static String check(StubServer.Req r, String[] f) throws Exception {
        if (f.length < 5) return "4";
        LocalDate from = date(f[1]), to = date(f[2]);
        if (from == null || to == null || to.isBefore(from)) return "4";
        String type = r.db.one("select n_days from leave_type where cast(n_srno as varchar) = ?", f[3].trim());
        if (type == null) return "2";
        String emp = empcode(r);
        String overlap = r.db.one("select count(*) from leave_application where empcode = ? and c_approved in ('0', '1', '3')"
                + " and d_from <= ? and d_to >= ?", emp, Date.valueOf(to), Date.valueOf(from));
        if (!overlap.equals("0")) return "4";
        int days = workingDays(r.db, from, to);
        if (days == 0) return "4";
        String taken = r.db.one("select coalesce(sum(n_days), 0) from leave_application where empcode = ? and n_leave_type = ?"
                + " and c_approved in ('0', '1', '3')", emp, Integer.parseInt(f[3].trim()));
        return Integer.parseInt(type) - Integer.parseInt(taken) < days ? "1" : "0";
    }

    /** 708: the bare check code. */
    static String validateLeave(StubServer.Req r) throws Exception {
        return check(r, r.data().split("~", -1));
    }

    /** 709: the application stored; the bare server srno, or why it was refused. */
    static String applyLeave(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        String code = check(r, f);
        switch (code) {
            case "0":
                break;
            case "1":
                return "Can't submit crossed maximum limit";
            case "2":
                return "Leave type not set for this FS";
            default:
                return "Leave dates invalid or already applied";
        }
        LocalDate from = date(f[1]), to = date(f[2]);
        String reason = Store.text(String.join("~", java.util.Arrays.copyOfRange(f, 4, f.length)));
        String fs = r.db.one("select fscode from m_199 where empcode = ?", empcode(r));
        long srno = r.db.insert("insert into leave_application (fscode, empcode, n_leave_type, d_apply, d_from, d_to, n_days, c_reason, c_approved)"
                + " values (?, ?, ?, current_date, ?, ?, ?, ?, '0')", fs == null ? r.fscode() : fs, empcode(r), Integer.parseInt(f[3].trim()),
                Date.valueOf(from), Date.valueOf(to), workingDays(r.db, from, to), reason);
        return String.valueOf(srno);
    }

    /** The app's status letter of a stored application. */
    static final String LETTER = "case l.c_approved when '0' then 'S' when '2' then 'C' when '3' then 'F' when '1' then"
            + " case when exists (select 1 from leave_cancel c where c.n_srno = l.n_srno and c.c_status = '2') then 'R' else 'A' end end";

    /** 720: data = the server srnos the app holds, comma separated; their current status. */
    static String leaveStatus(StubServer.Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        String emp = empcode(r);
        for (String s : r.data().split(",")) {
            if (!s.trim().matches("\\d+")) continue;
            out.addAll(r.db.rows("select cast(l.n_srno as varchar) as N_Srno, " + LETTER + " as c_approved, l.a_comment"
                    + " from leave_application l where l.n_srno = ? and l.empcode = ? and l.c_approved in ('0', '1', '2', '3')",
                    Integer.parseInt(s.trim()), emp));
        }
        return Store.ds("Mastersrow", out);
    }

    /** 732 (fscode = the empcode): the rep's applications, dates yyyy-MM-dd as Leave_mst keeps them. */
    static String leaveHistory(StubServer.Req r) throws Exception {
        return Store.ds("Mastersrow", r.db.rows("select cast(l.n_srno as varchar) as N_Srno, l.empcode as C_FS_Code,"
                + " formatdatetime(l.d_apply, 'yyyy-MM-dd') as D_Apply_Date, formatdatetime(l.d_from, 'yyyy-MM-dd') as D_Date_From,"
                + " formatdatetime(l.d_to, 'yyyy-MM-dd') as D_Date_To, cast(l.n_leave_type as varchar) as N_Type, " + LETTER + " as c_approved,"
                + " l.approved_by as C_Approved_By, l.c_reason as C_Reason, l.a_comment from leave_application l"
                + " where l.empcode = ? and l.c_approved in ('0', '1', '2', '3') order by l.n_srno", empcode(r)));
    }

    /**
     * 713-717, the manager's decisions: data srno (or srno~reason); the application must be in
     * state {@code from} and belong to the caller's team. Column1 = the srno when done, else why not.
     */
    static String decide(StubServer.Req r, String from, String to, boolean withReason) throws Exception {
        String[] f = r.data().split("~", 2);
        String srno = f[0].trim(), reason = f.length > 1 ? Store.text(f[1]) : "";
        if (!srno.matches("\\d+")) return Store.column1("Invalid data");
        Map<String, String> l = r.db.rows("select l.c_approved, l.fscode, l.approved_by from leave_application l where l.n_srno = ?",
                Integer.parseInt(srno)).stream().findFirst().orElse(null);
        if (l == null) return Store.column1("No such leave");
        if (r.db.one("select count(*) from fs_team where mgr_fscode = ? and fscode = ?", r.fscode(), l.get("fscode")).equals("0"))
            return Store.column1("Not in your team");
        if (!from.equals(l.get("c_approved"))) return Store.column1("Leave already processed");
        if (withReason && reason.trim().isEmpty()) return Store.column1("Reason required");
        if (from.equals("0"))
            r.db.update("update leave_application set c_approved = ?, approved_by = ?, a_comment = ? where n_srno = ?",
                    to, r.fscode(), withReason ? reason : "Approved", Integer.parseInt(srno));
        else if (withReason)
            r.db.update("update leave_application set c_approved = ?, a_comment = ? where n_srno = ?", to, reason, Integer.parseInt(srno));
        else
            r.db.update("update leave_application set c_approved = ? where n_srno = ?", to, Integer.parseInt(srno));
        if (from.equals("3"))
            r.db.update("update leave_cancel set c_status = ?, decided_by = ?, c_comment = ? where n_srno = ?",
                    to.equals("4") ? "1" : "2", r.fscode(), reason, Integer.parseInt(srno));
        return Store.column1(srno);
    }

    /** 718, 721, 725, the rep's withdrawal, cancellation request and deletion: data srno (721: srno~reason); Column1 as decide. */
    static String ownLeave(StubServer.Req r, String from, String to) throws Exception {
        String[] f = r.data().split("~", 2);
        String srno = f[0].trim();
        if (!srno.matches("\\d+")) return Store.column1("Invalid data");
        String state = r.db.one("select c_approved from leave_application where n_srno = ? and empcode = ?", Integer.parseInt(srno), empcode(r));
        if (state == null) return Store.column1("No such leave");
        if (!state.equals(from)) return Store.column1("Leave already processed");
        if (to.equals("3")) {
            String reason = f.length > 1 ? Store.text(f[1]) : "";
            if (reason.trim().isEmpty()) return Store.column1("Reason required");
            r.db.update("update leave_application set c_approved = '3', a_comment = ? where n_srno = ?", reason, Integer.parseInt(srno));
            r.db.update("merge into leave_cancel (n_srno, c_reason, c_status, d_asked) key (n_srno) values (?, ?, '0', ?)",
                    Integer.parseInt(srno), reason, Store.now());
        } else {
            r.db.update("update leave_application set c_approved = ? where n_srno = ?", to, Integer.parseInt(srno));
        }
        return Store.column1(srno);
    }

    // ---------------------------------------------------------------- MTP

    /**
     * MTPDCR: the caller's plan of a day (data dd/MM/yyyy or yyyy-MM-dd) or a month (yyyy-MM):
     * the sub-areas (Mastersrow), the doctors (Mastersrow1) and the samples/gifts with the product
     * to detail (Mastersrow2; type 2 a sample, 4 a gift as the DCR visit rows count them).
     */
    static String mtpDcr(StubServer.Req r) throws Exception {
        String data = r.data().trim();
        LocalDate first, last;
        if (data.matches("\\d{4}-\\d{1,2}")) {
            String[] ym = data.split("-");
            first = LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1);
            last = first.plusMonths(1).minusDays(1);
        } else {
            first = last = date(data);
            if (first == null) return Store.ds();
        }
        Object[] args = {r.fscode(), Date.valueOf(first), Date.valueOf(last)};
        String where = " where p.fscode = ? and p.d_date between ? and ?";
        return Store.ds(
                "Mastersrow", r.db.rows("select distinct s.c_area_code as C_Area_Code, '1' as N_Area_Type, p.subarea as c_subarea_code,"
                        + " 'FW' as c_work_type, '' as c_work_with from mtp_doctor p join subarea s on s.c_code = p.subarea" + where
                        + " order by 3", args),
                "Mastersrow1", r.db.rows("select p.c_doc_code as C_Doc_Code, coalesce(p.c_note, '') as C_Note, '' as c_work_with,"
                        + " p.n_type, p.subarea as docsubarea from mtp_doctor p join doctor d on d.c_code = p.c_doc_code" + where
                        + " order by p.d_date, p.subarea, p.c_doc_code", args),
                "Mastersrow2", r.db.rows("select p.c_doc_code as dsccode, coalesce(p.sample, '') as sample, coalesce(p.item, '') as items,"
                        + " cast(p.qty as varchar) as qty, case m.n_type when '2' then '4' else '2' end as type"
                        + " from mtp_product p left join sample m on m.c_code = p.sample" + where + " order by p.c_doc_code", args));
    }

    /**
     * SaveMTPChangeRequest: data P|D1~D2|date|S|M1~M2|date. The planned doctors D (all of sub-area
     * P when none is named) leave the plan of that day; the doctors M of sub-area S join it (S
     * alone: the day moves to S). Refused ("Server Error") for a past day, a sub-area or doctor
     * that is not the caller's, or a planned sub-area not planned that day.
     */
    static String mtpChange(StubServer.Req r) throws Exception {
        String[] f = r.data().split("\\|", -1);
        LocalDate day = f.length >= 6 ? date(f[2]) : null;
        String error = null;
        if (day == null) error = "Invalid data";
        else if (day.isBefore(LocalDate.now())) error = "Past date";
        List<String> drop = new ArrayList<>(), add = new ArrayList<>();
        String planned = "", stp = "";
        if (error == null) {
            planned = f[0].trim();
            stp = f[3].trim();
            for (String d : f[1].split("~")) if (!d.trim().isEmpty()) drop.add(d.trim());
            for (String d : f[4].split("~")) if (!d.trim().isEmpty()) add.add(d.trim());
            if (planned.isEmpty() && stp.isEmpty()) error = "Nothing to change";
            else if (!planned.isEmpty() && r.db.one("select count(*) from mtp_doctor where fscode = ? and d_date = ? and subarea = ?",
                    r.fscode(), Date.valueOf(day), planned).equals("0")) error = "Sub-area not planned that day";
            else if (!stp.isEmpty() && r.db.one("select count(*) from subarea where c_code = ? and c_fs_code = ?", stp, r.fscode()).equals("0"))
                error = "Sub-area not yours";
            for (String d : drop)
                if (error == null && r.db.one("select count(*) from mtp_doctor where fscode = ? and d_date = ? and subarea = ? and c_doc_code = ?",
                        r.fscode(), Date.valueOf(day), planned, d).equals("0")) error = "Doctor " + d + " not planned";
            for (String d : add)
                if (error == null && r.db.one("select count(*) from doctor where c_code = ? and c_subarea_code = ?", d, stp).equals("0"))
                    error = "Doctor " + d + " not in " + stp;
        }
        r.db.insert("insert into mtp_change_request (fscode, d_date, c_data, c_status, c_error, received) values (?, ?, ?, ?, ?, ?)",
                r.fscode(), day == null ? null : Date.valueOf(day), r.data(), error == null ? "A" : "E", error, Store.now());
        if (error != null) return "Server Error";
        Date d = Date.valueOf(day);
        if (!planned.isEmpty()) {
            String docs = drop.isEmpty() ? "" : " and c_doc_code in " + Store.in(drop);
            r.db.update("delete from mtp_product where fscode = ? and d_date = ? and subarea = ?" + docs, Store.args(r.fscode(), d, planned, drop));
            r.db.update("delete from mtp_doctor where fscode = ? and d_date = ? and subarea = ?" + docs, Store.args(r.fscode(), d, planned, drop));
        }
        if (!stp.isEmpty()) {
            for (String doc : add)
                if (r.db.one("select count(*) from mtp_doctor where fscode = ? and d_date = ? and c_doc_code = ?", r.fscode(), d, doc).equals("0"))
                    r.db.update("insert into mtp_doctor (fscode, d_date, subarea, c_doc_code, n_type, camp_flag) values (?, ?, ?, ?, '1', '0')",
                            r.fscode(), d, stp, doc);
            if (r.db.one("select count(*) from mtp_doctor where fscode = ? and d_date = ? and subarea = ?", r.fscode(), d, stp).equals("0"))
                r.db.update("insert into mtp_doctor (fscode, d_date, subarea, n_type, camp_flag) values (?, ?, ?, '1', '0')", r.fscode(), d, stp);
        }
        return "Success";
    }

    // ---------------------------------------------------------------- survey

    /**
     * SURVEYMODULE_SAVEDATA: records fscode|code|survey|dscaType|remark|image|date~answers#, the
     * answers qid|choice,choice!other^…; a record sent again replaces the earlier one.
     */
    static String saveSurvey(StubServer.Req r) throws Exception {
        String ref = null;
        for (String rec : r.data().split("#")) {
            if (rec.trim().isEmpty()) continue;
            int t = rec.indexOf('~');
            String[] h = (t < 0 ? rec : rec.substring(0, t)).split("\\|", -1);
            if (t < 0 || h.length < 7 || r.db.one("select count(*) from survey where surveyid = ?", h[2]).equals("0"))
                return Store.column1("0|Invalid data");
            String fs = h[0].isEmpty() ? r.fscode() : h[0];
            String old = r.db.one("select n_srno from survey_response where fscode = ? and c_code = ? and surveycode = ? and s_date = ?",
                    fs, h[1], h[2], h[6]);
            if (old != null) {
                r.db.update("delete from survey_answer where n_srno = ?", Long.parseLong(old));
                r.db.update("delete from survey_response where n_srno = ?", Long.parseLong(old));
            }
            long srno = r.db.insert("insert into survey_response (fscode, c_code, surveycode, c_dsca_type, c_remark, c_image, s_date, received)"
                    + " values (?, ?, ?, ?, ?, ?, ?, ?)", fs, h[1], h[2], h[3], h[4].replace("''''", "'"), h[5], h[6], Store.now());
            for (String a : rec.substring(t + 1).split("\\^")) {
                int bar = a.indexOf('|'), bang = a.lastIndexOf('!');
                if (bar < 0) continue;
                String choices = bang > bar ? a.substring(bar + 1, bang) : a.substring(bar + 1);
                String other = bang > bar ? Store.text(a.substring(bang + 1)) : "";
                r.db.update("merge into survey_answer (n_srno, qid, c_answer, c_other) key (n_srno, qid) values (?, ?, ?, ?)",
                        srno, a.substring(0, bar), choices, other);
            }
            ref = String.valueOf(srno);
        }
        return Store.column1(ref == null ? "0|No data" : "1|" + ref);
    }

    /** SURVEYMODULE_SAVEPATIENT: name|mobile|email|gender|dob|age|address|survey; Column1 = the patient's code. */
    static String savePatient(StubServer.Req r) throws Exception {
        String[] f = r.data().split("\\|", -1);
        if (f.length < 8 || f[0].trim().isEmpty()) return Store.column1("Invalid data");
        long code = r.db.insert("insert into survey_patient (fscode, c_name, mobile, email, gender, dob, age, address, surveycode, received)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", r.fscode(), f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], Store.now());
        return Store.column1(String.valueOf(code));
    }

    /** UploadSurveyImage(companyID, convertedFile, filename): the photo, kept in files. */
    static String surveyImage(StubServer.Req r) throws Exception {
        return Files.upload(r) == null ? "0" : "1";
    }
}
