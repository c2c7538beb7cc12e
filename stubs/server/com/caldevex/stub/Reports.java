// Stand-in for the company server's reports, message inbox and video play log, computed from what the app uploaded and the masters.
package com.caldevex.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Reports {

    static void register(StubServer s) {
        s.on("Get_Masters_New/729", r -> Store.ds("Mastersrow", fsRows(r, "FSCODE", "FSNAME", "c_name")));
        s.on("Get_Masters_New/922", r -> Store.ds("Mastersrow", fsRows(r, "FSCODE", "FSNAME", "c_name")));
        s.on("Get_Masters_New/731", Reports::mcrStaff);
        s.on("Get_Masters_New/723", r -> Store.ds("Mastersrow", designations(r)));
        s.on("Get_Masters_New/724", Reports::lastReports);
        s.on("Get_Masters_New/RPT_DCRCOUNT", Reports::dcrCount);
        s.on("Get_Masters_New/RPT_DCRDET", Reports::dcrDay);
        s.on("Get_Masters_New/VIDEODETSAVE", Reports::videoLog);
        s.on("mob_Fn_month", Reports::months);
        s.on("mob_Fn_year", Reports::years);
        s.on("getDesignation", r -> Store.ds("Table", designations(r)));
        s.on("getDesigWiseFS", Reports::staffOfDesignation);
        s.on("get_DocMissedList", Reports::missedByGrade);
        s.on("mob_getMisseddoc", Reports::missedDoctors);
        s.on("mob_DrVisitreport", Reports::visitStatus);
        s.on("mob_loadfswithdes", r -> Store.ds("Table", fsRows(r, "FSCODE", "FSNAME", null)));
        s.on("getFSList", r -> Store.ds("Table", fsRows(r, "FSCODE", "FSNAME", null)));
        s.on("getSubareaSTPUnderfs", Reports::teamSubareas);
        s.on("getdocundersub", r -> Store.ds("Table", r.db.rows("select c_code as c_cust_code, c_name from doctor"
                + " where upper(c_subarea_code) = upper(?) order by c_name", r.p("subarea"))));
        s.on("getprecalldocitmsexp", Reports::preCallProducts);
        s.on("getdochistory", Reports::preCallNotes);
        s.on("mob_ChemVisitReport", Reports::customerVisits);
        s.on("bindmcrSummaryReport", Reports::mcrSummary);
        s.on("bindmcrSummaryDrList", Reports::mcrDoctors);
        s.on("GetMobOrderSummary", Reports::orderSummary);
        s.on("GetMobOrderDetails", Reports::orderDetails);
        s.on("BindFSPOB", r -> pob(r, r.db.team(r.fscode()), null, null, "fscode", "select max(fsname) from m_199 where fscode = ?"));
        s.on("BindBeatPOB", r -> pob(r, List.of(r.fscode()), null, null, "c_subarea", "select max(c_name) from rpt_beat where c_code = ?"));
        s.on("BindReatilerPOB", r -> pob(r, List.of(r.fscode()), r.p("subarea"), null, "c_cust",
                "select max(c_name) from rpt_customer where c_code = ?"));
        s.on("ProductPOB", r -> pob(r, List.of(r.fscode()), null, r.p("dococde"), "c_item_code",
                "select max(c_name) from rpt_item where c_code = ?"));
        s.on("BindProductPOB", Reports::productPob);
        s.on("getMobMessage", Reports::messages);
        s.on("readMobMessage", Reports::readMessage);
        s.on("getDeleteMessage", Reports::deleteMessage);
    }

    static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
            "November", "December"};

    // ---- helpers ----

    static int number(String s) {
        return Integer.parseInt(s.trim());
    }

    /** The first and last day of a month ("3" or "03" and the year). */
    static LocalDate[] month(String month, String year) {
        LocalDate first = LocalDate.of(number(year), number(month), 1);
        return new LocalDate[] {first, first.plusMonths(1).minusDays(1)};
    }

    static String money(String v) {
        return v == null ? "0.00" : new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Text that must not break the reply's separators. */
    static String clean(String s, String separators) {
        if (s == null) return "";
        String out = s;
        for (char c : separators.toCharArray()) out = out.replace(c, ' ');
        return out.trim();
    }

    /**
     * Rows joined by the separator; no rows is the bare separator, which the screens split into no
     * rows (their "no records" text) where an empty reply would split into one empty row.
     */
    static String joined(List<String> rows, String sep) {
        return rows.isEmpty() ? sep : String.join(sep, rows);
    }

    /**
     * The field staff a report can be run for: the caller, then the team below him; the name with
     * the designation in brackets ("NAME(DESIG)", the screens keep the part before the bracket), and
     * the headquarters as location when a location column is named.
     */
    static List<Map<String, String>> fsRows(StubServer.Req r, String codeCol, String nameCol, String placeCol) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (String fs : r.db.team(r.fscode())) {
            Map<String, String> u = r.db.user("fscode", fs);
            if (u.isEmpty()) continue;
            Map<String, String> row = Store.map(codeCol, u.get("fscode"), nameCol, u.get("fsname") + "(" + u.get("desig") + ")");
            if (placeCol != null) row.put(placeCol, u.get("areaname"));
            out.add(row);
        }
        return out;
    }

    /** 731: the caller and the managers below him, whose MCRs the MCR summary shows. */
    static String mcrStaff(StubServer.Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (String fs : r.db.team(r.fscode())) {
            Map<String, String> u = r.db.user("fscode", fs);
            if (!u.isEmpty() && (fs.equals(r.fscode()) || !"1".equals(u.get("fstype"))))
                out.add(Store.map("fsname", u.get("fsname"), "fscode", u.get("fscode")));
        }
        return Store.ds("Mastersrow", out);
    }

    /** 723 / getDesignation: the designations of the team below the caller (C_Name, N_Type = fstype). */
    static List<Map<String, String>> designations(StubServer.Req r) throws Exception {
        List<String> below = r.db.team(r.fscode());
        below.remove(0);
        if (below.isEmpty()) return new ArrayList<>();
        return r.db.rows("select desig as C_Name, fstype as N_Type from m_199 where fscode in " + Store.in(below)
                + " group by fstype, desig order by fstype desc", below.toArray());
    }

    /** The field staff below the caller with the given designation (fstype). */
    static List<Map<String, String>> staffOfType(StubServer.Req r, String type) throws Exception {
        List<String> below = r.db.team(r.fscode());
        below.remove(0);
        if (below.isEmpty()) return new ArrayList<>();
        return r.db.rows("select fscode, fsname from m_199 where fscode in " + Store.in(below) + " and fstype = ? order by fsname",
                Store.args(below, type.trim()));
    }

    /** getDesigWiseFS (selType): Table fscode, c_name. */
    static String staffOfDesignation(StubServer.Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> u : staffOfType(r, r.p("selType"))) out.add(Store.map("fscode", u.get("fscode"), "c_name", u.get("fsname")));
        return Store.ds("Table", out);
    }

    /**
     * 724, data callerType~designation: the last report of each field staff of that designation
     * below the caller (n_srno its DCR number, c_name the field staff, d_date_report the day); those
     * who never reported are not listed.
     */
    static String lastReports(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> u : staffOfType(r, f.length > 1 ? f[1] : "")) {
            List<Map<String, String>> h = r.db.rows("select cast(n_dwr_no as varchar) as n_srno, formatdatetime(d_rep_date, 'dd/MM/yyyy') as d"
                    + " from dcr_header where fscode = ? order by d_rep_date desc, n_dwr_no desc limit 1", u.get("fscode"));
            if (!h.isEmpty()) out.add(Store.map("n_srno", h.get(0).get("n_srno"), "c_name", u.get("fsname"), "d_date_report", h.get(0).get("d")));
        }
        return Store.ds("Mastersrow", out);
    }

    // ---- months, years ----

    /** mob_Fn_month: Table1 Name, Value (1..12). */
    static String months(StubServer.Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < 12; i++) out.add(Store.map("Name", MONTHS[i], "Value", String.valueOf(i + 1)));
        return Store.ds("Table1", out);
    }

    /** mob_Fn_year: Table1 Value, Name: the years from the first report kept (at least last year) to this one. */
    static String years(StubServer.Req r) throws Exception {
        int now = LocalDate.now().getYear();
        String min = r.db.one("select min(d_rep_date) from dcr_header");
        int first = Math.min(now - 1, min == null ? now : LocalDate.parse(min).getYear());
        List<Map<String, String>> out = new ArrayList<>();
        for (int y = now; y >= first; y--) out.add(Store.map("Value", String.valueOf(y), "Name", String.valueOf(y)));
        return Store.ds("Table1", out);
    }

    // ---- DCR summary ----

    /**
     * RPT_DCRCOUNT, fscode the field staff, data yyyy|month: one row per day and place of work he
     * reported: doctors and other contacts met, stockists and chemists visited.
     */
    static String dcrCount(StubServer.Req r) throws Exception {
        String[] f = r.data().split("\\|", -1);
        LocalDate[] m = month(f.length > 1 ? f[1] : "", f[0]);
        String same = " x.fscode = h.fscode and x.d_rep_date = h.d_rep_date and x.c_place_of_work = h.c_place_of_work";
        return Store.ds("Mastersrow", r.db.rows("select formatdatetime(h.d_rep_date, 'dd/MM/yyyy') as \"DATE\","
                + " cast((select count(distinct d.c_code) from dcr_doctor d join dcr_header x on x.n_dwr_no = d.n_dwr_no where" + same
                + " and d.n_type in ('1', '2')) as varchar) as DocVisit,"
                + " cast((select count(distinct s.c_code) from dcr_stockist s join dcr_header x on x.n_dwr_no = s.n_dwr_no where" + same
                + ") as varchar) as StockVisit,"
                + " cast((select count(distinct c.c_code) from (select c_code, n_dwr_no from dcr_chemist union select c_code, n_dwr_no"
                + " from dcr_doctor where n_type = '3') c join dcr_header x on x.n_dwr_no = c.n_dwr_no where" + same + ") as varchar) as ChemVisit,"
                + " coalesce(s.c_name, h.c_place_of_work) as c_name, formatdatetime(h.d_rep_date, 'yyyy-MM-dd') as d_date_report,"
                + " h.c_place_of_work as c_code"
                + " from (select distinct fscode, d_rep_date, c_place_of_work from dcr_header where fscode = ? and d_rep_date between ? and ?) h"
                + " left join subarea s on s.c_code = h.c_place_of_work order by h.d_rep_date, h.c_place_of_work", r.fscode(), m[0], m[1]));
    }

    /**
     * RPT_DCRDET, fscode the field staff, data date|place of work: whom he met that day there, in the
     * order reported: n_type 1 doctor, 4 other contact, 3 chemist, 2 stockist; c_description the
     * doctor's grade or the customer's category.
     */
    static String dcrDay(StubServer.Req r) throws Exception {
        String[] f = r.data().split("\\|", -1);
        String headers = "(select n_dwr_no from dcr_header where fscode = ? and d_rep_date = ? and upper(c_place_of_work) = upper(?))";
        Object[] args = {r.fscode(), Store.date(f[0]), f.length > 1 ? f[1] : ""};
        List<Map<String, String>> visits = r.db.rows("select v.c_code as c_dsc_code, coalesce(c.c_name, v.c_code) as c_name,"
                + " coalesce(g.c_description, c.c_category, '') as c_description, v.n_type from ("
                + " select c_code, case n_type when '2' then '4' when '3' then '3' else '1' end as n_type, received, n_dwr_no from dcr_doctor"
                + " where n_dwr_no in " + headers
                + " union all select c_code, '3', received, n_dwr_no from dcr_chemist where n_dwr_no in " + headers
                + " union all select c_code, '2', received, n_dwr_no from dcr_stockist where n_dwr_no in " + headers
                + ") v left join rpt_customer c on c.c_code = v.c_code and c.n_kind = v.n_type"
                + " left join m_726 g on g.c_code = c.grade and v.n_type = '1' order by v.received, v.n_dwr_no, v.c_code",
                args[0], args[1], args[2], args[0], args[1], args[2], args[0], args[1], args[2]);
        for (int i = 0; i < visits.size(); i++) visits.get(i).put("ordr", String.valueOf(i + 1));
        return Store.ds("Mastersrow", visits);
    }

    // ---- doctor visits by grade ----

    /** The doctors of a field staff's sub-areas. */
    static final String DOCTORS = "(select d.* from doctor d join subarea s on s.c_code = d.c_subarea_code where s.c_fs_code = ?)";

    /** The calls on doctors a field staff reported in a month. */
    static final String CALLS = "(select d.c_code, h.d_rep_date from dcr_doctor d join dcr_header h on h.n_dwr_no = d.n_dwr_no"
            + " where h.fscode = ? and d.n_type = '1' and h.d_rep_date between ? and ?)";

    /**
     * get_DocMissedList (fscode, month, year): per grade of the field staff's doctors: doc the doctors,
     * TotVist the calls made in the month, Visited the doctors met; c_code the grade.
     */
    static String missedByGrade(StubServer.Req r) throws Exception {
        LocalDate[] m = month(r.p("month"), r.p("year"));
        return Store.ds("Table", r.db.rows("select g.c_code as c_name, g.c_description, cast(count(*) as varchar) as doc,"
                + " cast(sum((select count(*) from " + CALLS + " v where v.c_code = d.c_code)) as varchar) as TotVist,"
                + " cast(sum(case when exists (select 1 from " + CALLS + " v where v.c_code = d.c_code) then 1 else 0 end) as varchar) as Visited,"
                + " g.c_code from " + DOCTORS + " d join m_726 g on g.c_code = d.grade group by g.c_code, g.c_description order by g.c_code",
                r.fscode(), m[0], m[1], r.fscode(), m[0], m[1], r.fscode()));
    }

    /** mob_getMisseddoc (fscode, month, year, grade): the doctors of the grade not met in the month, code^name^grade^category|… */
    static String missedDoctors(StubServer.Req r) throws Exception {
        LocalDate[] m = month(r.p("month"), r.p("year"));
        List<String> rows = new ArrayList<>();
        for (Map<String, String> d : r.db.rows("select d.c_code, d.c_name, d.grade, coalesce(c.c_cat_name, d.c_category) as cat from " + DOCTORS
                + " d left join category c on c.c_cat_code = d.c_category where upper(d.grade) = upper(?)"
                + " and not exists (select 1 from " + CALLS + " v where v.c_code = d.c_code) order by d.c_name",
                r.fscode(), r.p("grade"), r.fscode(), m[0], m[1]))
            rows.add(clean(d.get("c_code"), "^|") + "^" + clean(d.get("c_name"), "^|") + "^" + clean(d.get("grade"), "^|") + "^"
                    + clean(d.get("cat"), "^|"));
        return joined(rows, "|");
    }

    /**
     * mob_DrVisitreport (fscode, month, year): the number of doctors, then "^" and one row per grade,
     * grade,doctors,visits planned,visits made,grade code joined by "|" (no doctors: the number alone).
     * With a grade: the doctors of that grade, code^name^category^visits planned^visits made|….
     */
    static String visitStatus(StubServer.Req r) throws Exception {
        LocalDate[] m = month(r.p("month"), r.p("year"));
        String made = "(select count(*) from " + CALLS + " v where v.c_code = d.c_code)";
        if (!r.p("grade").isEmpty()) {
            List<String> rows = new ArrayList<>();
            for (Map<String, String> d : r.db.rows("select d.c_code, d.c_name, coalesce(c.c_cat_name, d.c_category) as cat,"
                    + " cast(coalesce(d.n_noof_visit, 0) as varchar) as planned, cast(" + made + " as varchar) as made from " + DOCTORS
                    + " d left join category c on c.c_cat_code = d.c_category where upper(d.grade) = upper(?) order by d.c_name",
                    r.fscode(), m[0], m[1], r.fscode(), r.p("grade")))
                rows.add(clean(d.get("c_code"), "^|") + "^" + clean(d.get("c_name"), "^|") + "^" + clean(d.get("cat"), "^|") + "^"
                        + d.get("planned") + "^" + d.get("made"));
            return String.join("|", rows);
        }
        List<String> rows = new ArrayList<>();
        int doctors = 0;
        for (Map<String, String> g : r.db.rows("select g.c_code, g.c_description, count(*) as docs, sum(coalesce(d.n_noof_visit, 0)) as planned,"
                + " sum(" + made + ") as made from " + DOCTORS + " d join m_726 g on g.c_code = d.grade group by g.c_code, g.c_description"
                + " order by g.c_code", r.fscode(), m[0], m[1], r.fscode())) {
            doctors += Integer.parseInt(g.get("docs"));
            rows.add(clean(g.get("c_description"), ",|^") + "," + g.get("docs") + "," + g.get("planned") + "," + g.get("made") + ","
                    + clean(g.get("c_code"), ",|^"));
        }
        return rows.isEmpty() ? String.valueOf(doctors) : doctors + "^" + String.join("|", rows);
    }

    // ---- pre-call analysis ----

    /** getSubareaSTPUnderfs: the sub-areas of the caller and his team. */
    static String teamSubareas(StubServer.Req r) throws Exception {
        List<String> t = r.db.team(r.fscode());
        return Store.ds("Table", r.db.rows("select c_code as subarea, c_name from subarea where c_fs_code in " + Store.in(t)
                + " order by c_name", t.toArray()));
    }

    /** The last ten calls on a doctor by the caller and his team, newest first. */
    static List<Map<String, String>> lastCalls(StubServer.Req r) throws Exception {
        List<String> t = r.db.team(r.fscode());
        return r.db.rows("select formatdatetime(h.d_rep_date, 'dd/MM/yyyy') as dt, d.c_code, coalesce(d.c_note, '') as c_note,"
                + " coalesce((select listagg(p.c_name, ', ') within group (order by p.c_name) from dcr_doctor_item i join product p"
                + " on p.c_code = i.c_item_code where i.n_dwr_no = d.n_dwr_no and i.c_code = d.c_code), '') as items"
                + " from dcr_doctor d join dcr_header h on h.n_dwr_no = d.n_dwr_no where d.c_code = ? and d.n_type = '1'"
                + " and h.fscode in " + Store.in(t) + " order by h.d_rep_date desc, h.n_dwr_no desc limit 10", Store.args(r.p("docode"), t));
    }

    /** getprecalldocitmsexp: per call (newest first) its date dt and the products detailed C_ITEM_EXP. */
    static String preCallProducts(StubServer.Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : lastCalls(r)) out.add(Store.map("dt", c.get("dt"), "C_ITEM_EXP", c.get("items")));
        return Store.ds("Table", out);
    }

    /** getdochistory: the same calls, date,doctor,note joined by "|" (the note is what was discussed). */
    static String preCallNotes(StubServer.Req r) throws Exception {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> c : lastCalls(r)) rows.add(c.get("dt") + "," + c.get("c_code") + "," + clean(c.get("c_note"), "|"));
        return String.join("|", rows);
    }

    // ---- customer visits (FMCG visit status) ----

    /**
     * mob_ChemVisitReport (fscode, month, year, subarea, type 2 distributors / 3 retailers): every
     * such customer of the beat with the days the field staff met him in the month, code,name,visits|….
     */
    static String customerVisits(StubServer.Req r) throws Exception {
        LocalDate[] m = month(r.p("month"), r.p("year"));
        List<String> rows = new ArrayList<>();
        for (Map<String, String> c : r.db.rows("select c.c_code, c.c_name, (select count(*) from rpt_visit v where v.c_code = c.c_code"
                + " and v.fscode = ? and v.d_date between ? and ?) as visits from rpt_customer c where upper(c.c_subarea) = upper(?)"
                + " and c.n_kind = ? order by c.c_name", r.fscode(), m[0], m[1], r.p("subarea"), r.p("type").trim()))
            rows.add(clean(c.get("c_code"), ",|") + "," + clean(c.get("c_name"), ",|") + "," + c.get("visits"));
        return joined(rows, "|");
    }

    // ---- MCR summary ----

    static final String MCR_DOCTORS = "(select count(distinct d.c_code) from dcr_doctor d join dcr_header x on x.n_dwr_no = d.n_dwr_no"
            + " where x.fscode = h.fscode and x.d_rep_date = h.d_rep_date and x.c_work_type = h.c_work_type and x.c_place_of_work"
            + " = h.c_place_of_work and x.n_dcr_mcr_flag = '1' and d.n_type = '1')";

    /**
     * bindmcrSummaryReport (fscode, month, year): the manager's MCR days: Date, work type c_code /
     * c_name, DrCnt the doctors met, SubareaCode / PlaceOfWork the place of work.
     */
    static String mcrSummary(StubServer.Req r) throws Exception {
        LocalDate[] m = month(r.p("month"), r.p("year"));
        return Store.ds("Table", r.db.rows("select formatdatetime(h.d_rep_date, 'dd/MM/yyyy') as \"Date\", h.c_work_type as c_code,"
                + " coalesce(w.c_name, h.c_work_type) as c_name, cast(" + MCR_DOCTORS + " as varchar) as DrCnt,"
                + " h.c_place_of_work as SubareaCode, coalesce(s.c_name, h.c_place_of_work) as PlaceOfWork"
                + " from (select distinct fscode, d_rep_date, c_work_type, c_place_of_work from dcr_header where fscode = ?"
                + " and n_dcr_mcr_flag = '1' and d_rep_date between ? and ?) h left join m_204 w on w.c_code = h.c_work_type"
                + " left join subarea s on s.c_code = h.c_place_of_work order by h.d_rep_date, h.c_work_type", r.fscode(), m[0], m[1]));
    }

    /** bindmcrSummaryDrList (fscode, date, worktype, subareacode): the doctors met in that MCR. */
    static String mcrDoctors(StubServer.Req r) throws Exception {
        return Store.ds("Table", r.db.rows("select distinct doc.c_name as C_Name, doc.c_code as C_Code, coalesce(g.c_description, doc.grade, '')"
                + " as c_description, coalesce(c.c_cat_name, doc.c_category, '') as Category from dcr_doctor d"
                + " join dcr_header h on h.n_dwr_no = d.n_dwr_no join doctor doc on doc.c_code = d.c_code"
                + " left join m_726 g on g.c_code = doc.grade left join category c on c.c_cat_code = doc.c_category"
                + " where h.fscode = ? and h.n_dcr_mcr_flag = '1' and h.d_rep_date = ? and upper(h.c_work_type) = upper(?)"
                + " and upper(h.c_place_of_work) = upper(?) and d.n_type = '1' order by C_Name",
                r.fscode(), Store.date(r.p("date")), r.p("worktype"), r.p("subareacode")));
    }

    // ---- orders ----

    /** Order lines of the given field staff in a date range and kind (2 primary, 3 secondary), with the customer's name and beat. */
    static String lines(List<String> fs) {
        return "(select l.*, coalesce((select max(c.c_name) from rpt_customer c where c.c_code = l.c_cust), l.c_cust) as c_cust_name,"
                + " (select max(c.c_subarea) from rpt_customer c where c.c_code = l.c_cust) as c_subarea,"
                + " coalesce(l.n_qty, 0) * coalesce(l.n_rate, 0) as n_value from rpt_order_line l where l.fscode in " + Store.in(fs)
                + " and l.d_date between ? and ? and l.c_kind = ?)";
    }

    static Object[] lineArgs(List<String> fs, LocalDate from, LocalDate to, String kind) {
        return Store.args(fs, from, to, kind.trim());
    }

    /**
     * GetMobOrderSummary (fscode, fromdate, todate, type): the orders of the caller and his team, one
     * per day and customer: date|customer|code|value|status|type joined by "^" (status SUPPLIED once a
     * sale was entered against one of them); none: "Order Does Not Exists".
     */
    static String orderSummary(StubServer.Req r) throws Exception {
        List<String> fs = r.db.team(r.fscode());
        List<String> rows = new ArrayList<>();
        for (Map<String, String> o : r.db.rows("select formatdatetime(x.d_date, 'dd/MM/yyyy') as d, max(x.c_cust_name) as name, x.c_cust,"
                + " cast(sum(x.n_value) as varchar) as v, max(case when exists (select 1 from retailer_sale s where s.n_orderno = x.n_no)"
                + " then 1 else 0 end) as supplied from " + lines(fs) + " x group by x.d_date, x.c_cust order by x.d_date, name",
                lineArgs(fs, Store.date(r.p("fromdate")), Store.date(r.p("todate")), r.p("type"))))
            rows.add(o.get("d") + "|" + clean(o.get("name"), "|^") + "|" + o.get("c_cust") + "|" + money(o.get("v")) + "|"
                    + ("1".equals(o.get("supplied")) ? "SUPPLIED" : "PENDING") + "|" + r.p("type").trim());
        return rows.isEmpty() ? "Order Does Not Exists" : String.join("^", rows);
    }

    /**
     * GetMobOrderDetails (fscode, date, chemcode, ordertype): the lines ordered by that customer that
     * day, product|pack|rate|item|qty|soh|note|field staff joined by "^"; none: "order does not exists".
     */
    static String orderDetails(StubServer.Req r) throws Exception {
        List<String> fs = r.db.team(r.fscode());
        LocalDate day = Store.date(r.p("date"));
        List<Object> args = new ArrayList<>(List.of(lineArgs(fs, day, day, r.p("ordertype"))));
        args.add(r.p("chemcode"));
        List<String> rows = new ArrayList<>();
        for (Map<String, String> l : r.db.rows("select coalesce(i.c_name, x.c_item_code) as product, coalesce(i.c_pack, '') as pack,"
                + " cast(x.n_rate as varchar) as rate, x.c_item_code, cast(x.n_qty as varchar) as qty, coalesce(x.n_soh, '') as soh,"
                + " coalesce(x.c_note, '') as note, u.fsname from " + lines(fs) + " x left join rpt_item i on i.c_code = x.c_item_code"
                + " left join m_199 u on u.fscode = x.fscode where upper(x.c_cust) = upper(?) order by x.c_order, product", args.toArray()))
            rows.add(clean(l.get("product"), "|^") + "|" + clean(l.get("pack"), "|^") + "|" + (l.get("rate") == null ? "" : l.get("rate"))
                    + "|" + l.get("c_item_code") + "|" + Store.nv(Store.qty(l.get("qty"))) + "|" + clean(l.get("soh"), "|^") + "|"
                    + clean(l.get("note"), "|^") + "|" + clean(l.get("fsname"), "|^"));
        return rows.isEmpty() ? "order does not exists" : String.join("^", rows);
    }

    /**
     * The POB drill-down (datefrom, dateto, type): the orders' value grouped by the column given, for
     * the field staff given, within a beat or for a customer when given; code|name|value joined by
     * "~" in the order of the names (the name query takes the code), only what was ordered.
     */
    static String pob(StubServer.Req r, List<String> fs, String beat, String customer, String group, String nameSql) throws Exception {
        List<Object> args = new ArrayList<>(List.of(lineArgs(fs, Store.date(r.p("datefrom")), Store.date(r.p("dateto")), r.p("type"))));
        String where = " where x." + group + " is not null";
        if (beat != null) {
            where += " and upper(x.c_subarea) = upper(?)";
            args.add(beat);
        }
        if (customer != null) {
            where += " and upper(x.c_cust) = upper(?)";
            args.add(customer);
        }
        List<String[]> groups = new ArrayList<>();
        for (Map<String, String> g : r.db.rows("select x." + group + " as code, cast(sum(x.n_value) as varchar) as v from " + lines(fs) + " x"
                + where + " group by x." + group, args.toArray())) {
            String name = r.db.one(nameSql, g.get("code"));
            groups.add(new String[] {g.get("code"), name == null ? g.get("code") : name, g.get("v")});
        }
        groups.sort((a, b) -> a[1].compareToIgnoreCase(b[1]));
        List<String> rows = new ArrayList<>();
        for (String[] g : groups) rows.add(clean(g[0], "|~") + "|" + clean(g[1], "|~") + "|" + money(g[2]));
        return joined(rows, "~");
    }

    /** BindProductPOB (loginfs, fs = a field staff or -999 for all the team, datefrom, dateto, type): product|value joined by "~". */
    static String productPob(StubServer.Req r) throws Exception {
        String one = r.p("fs").trim();
        List<String> fs = one.isEmpty() || one.equals("-999") ? r.db.team(r.p("loginfs")) : List.of(one);
        List<String> rows = new ArrayList<>();
        for (Map<String, String> g : r.db.rows("select coalesce(max(i.c_name), x.c_item_code) as name, cast(sum(x.n_value) as varchar) as v from "
                + lines(fs) + " x left join rpt_item i on i.c_code = x.c_item_code group by x.c_item_code order by name",
                lineArgs(fs, Store.date(r.p("datefrom")), Store.date(r.p("dateto")), r.p("type"))))
            rows.add(clean(g.get("name"), "|~") + "|" + money(g.get("v")));
        return joined(rows, "~");
    }

    // ---- messages ----

    /** getMobMessage (fscode): subject^id joined by "|", newest first; none: "0". */
    static String messages(StubServer.Req r) throws Exception {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> m : r.db.rows("select n_msgid, c_subject from mob_message where fscode = ? and n_deleted = '0'"
                + " order by d_sent desc, n_msgid desc", r.fscode()))
            rows.add(clean(m.get("c_subject"), "^|") + "^" + m.get("n_msgid"));
        return rows.isEmpty() ? "0" : String.join("|", rows);
    }

    /** readMobMessage (fscode, msgid): from^date^subject^message; the message is marked read. */
    static String readMessage(StubServer.Req r) throws Exception {
        List<Map<String, String>> m = r.db.rows("select c_from, formatdatetime(d_sent, 'dd-MM-yyyy HH:mm') as d, c_subject, c_message"
                + " from mob_message where n_msgid = ? and fscode = ? and n_deleted = '0'", Store.id(r.p("msgid")), r.fscode());
        if (m.isEmpty()) return "^^^Message not found";
        r.db.update("update mob_message set n_read = '1' where n_msgid = ?", Store.id(r.p("msgid")));
        Map<String, String> x = m.get(0);
        return clean(x.get("c_from"), "^") + "^" + x.get("d") + "^" + clean(x.get("c_subject"), "^") + "^" + clean(x.get("c_message"), "^");
    }

    /** getDeleteMessage (fscode, msgid): "1" when the message was the caller's and is deleted, else "0". */
    static String deleteMessage(StubServer.Req r) throws Exception {
        return r.db.update("update mob_message set n_deleted = '1' where n_msgid = ? and fscode = ? and n_deleted = '0'", Store.id(r.p("msgid")),
                r.fscode()) > 0 ? "1" : "0";
    }

    // ---- video play log ----

    /** VIDEODETSAVE, data title~date~time~duration joined by "|": the plays are kept; msg Success. */
    static String videoLog(StubServer.Req r) throws Exception {
        int kept = 0;
        for (String rec : r.data().split("\\|")) {
            String[] f = rec.split("~", -1);
            if (f.length < 4 || f[0].isEmpty()) continue;
            r.db.update("insert into video_play (fscode, c_title, d_date, c_time, c_duration, received) values (?, ?, ?, ?, ?, ?)",
                    r.fscode(), f[0], f[1], f[2], f[3], Store.now());
            kept++;
        }
        return Store.msg(kept > 0 ? "Success" : "No data");
    }
}
