// Stand-in for the company server's master downloads (Get_Masters_New selectors served from m_<selector>, and the mobilesfa look-ups).
package com.caldevex.stub;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Masters {

    static void register(StubServer s) {
        s.on("Get_Masters_New/203", Masters::workWith);
        s.on("Get_Masters_New/199L", r -> lockDays(r, "dcr_days"));
        s.on("Get_Masters_New/199M", r -> lockDays(r, "mcr_days"));
        s.on("Get_Masters_New/710", Masters::leaveRequests);
        s.on("Get_Masters_New/733", r -> company(r, "multi_edetail as Column1"));
        s.on("Get_Masters_New/803", r -> company(r, "sfa_company_id as c_SfaCompanyID"));
        s.on("Get_Masters_New/925", r -> company(r, "core_product_mapping as n_Core_Product_Mapping"));
        s.on("Get_Masters_New/927", r -> company(r, "workedwith_mcr as N_workedwithmcr, add_workedwith_self as n_addworkedwithself"));
        s.on("Get_Masters_New/ShowMTPDetails", Masters::mtpDetails);
        s.on("getSTPSubArea", Masters::stpSubArea);
        s.on("getcompetitor_source", r -> Store.ds("Table", r.db.rows("select c_code, C_NAME from competitor_source order by c_code")));
        s.on("getcompetitor_brandlist", r -> Store.ds("Table", r.db.rows("select c_code as C_BRAND_CODE, c_name as C_Name from competitor_brand order by c_name")));
        s.on("getcompetitor_chemlist", Masters::competitorChemists);
        for (String sel : new String[] {"117", "201", "202", "202C", "202SN", "205", "405", "DOCLIST", "ChemDocMap", "SURVEYMODULE_MAPPINGDATA"})
            s.on("Get_Masters_New/" + sel, Masters::workedWithMasters);
    }

    static String table(String selector) {
        return "m_" + selector.toLowerCase().replaceAll("[^a-z0-9]", "_");
    }

    /**
     * A selector with no op of its own: the store's m_<selector> (row tag Mastersrow), m_<selector>__1
     * (Mastersrow1) …; a table with a column scope_fs is scoped to the caller's fscode (scope_fs null:
     * everyone's rows), that column not sent. Most m_ tables are views over the base tables, so what an
     * upload changes shows up in the next download.
     */
    static String generic(StubServer.Req r) throws Exception {
        return generic(r, List.of(r.fscode()));
    }

    /**
     * The masters a manager downloads for the field staff he works with (MangerDownloadData: data
     * "[date]|rep^…^own"): the rows of the staff named after the "|" other than the caller himself;
     * with nobody else named (a rep's own download), the caller's rows.
     */
    static String workedWithMasters(StubServer.Req r) throws Exception {
        String d = r.data();
        List<String> named = new ArrayList<>();
        if (d.contains("|"))
            for (String fs : d.substring(d.lastIndexOf('|') + 1).split("\\^"))
                if (!fs.isBlank() && !fs.trim().equalsIgnoreCase(r.fscode())) named.add(fs.trim());
        return generic(r, named.isEmpty() ? List.of(r.fscode()) : named);
    }

    /** The master tables of the selector, rows scoped to the given field staff. */
    static String generic(StubServer.Req r, List<String> scope) throws Exception {
        String sel = r.p("indexno");
        String base = table(sel);
        if (!r.db.hasTable(base)) throw new IllegalArgumentException("no master table for selector " + sel);
        List<Object> parts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String t = i == 0 ? base : base + "__" + i;
            if (!r.db.hasTable(t)) continue;
            parts.add(i == 0 ? "Mastersrow" : "Mastersrow" + i);
            parts.add(rows(r, t, scope));
        }
        return Store.ds(parts.toArray());
    }


    /** All rows of a master table as the caller sees them (scoped to his fscode, or to the given field staff). */
    static List<Map<String, String>> rows(StubServer.Req r, String t) throws Exception {
        return rows(r, t, List.of(r.fscode()));
    }

    static List<Map<String, String>> rows(StubServer.Req r, String t, List<String> scope) throws Exception {
        boolean scoped = !r.db.one("select count(*) from INFORMATION_SCHEMA.COLUMNS where lower(TABLE_NAME) = lower(?) and lower(COLUMN_NAME) = 'scope_fs'", t).equals("0");
        List<Map<String, String>> rows = scoped
                ? r.db.rows("select * from " + t + " where scope_fs is null or scope_fs in " + Store.in(scope) + " order by 1", scope.toArray())
                : r.db.rows("select * from " + t + " order by 1");
        for (Map<String, String> row : rows) row.keySet().removeIf(k -> k.equalsIgnoreCase("scope_fs"));
        return rows;
    }

    /** 203: the people the caller can report work with, as one fsname value. */
    static String workWith(StubServer.Req r) throws Exception {
        return Store.mastersrow("fsname", workWithList(r));
    }

    /** The managers above the caller and everyone below him (DCR and FMCG lines), code~name~type~desig|… (203, and 103 as Column1). */
    static String workWithList(StubServer.Req r) throws Exception {
        Set<String> codes = new LinkedHashSet<>();
        for (String fs = r.fscode(); (fs = r.db.one("select mgr_fscode from rpt_team where fscode = ?", fs)) != null && codes.add(fs); ) {
        }
        codes.addAll(r.db.team(r.fscode()));
        codes.remove(r.fscode());
        StringBuilder packed = new StringBuilder();
        for (String code : codes) {
            Map<String, String> u = r.db.rows("select fscode, fsname, fstype, desig from m_199 where fscode = ? and upper(companyid) = upper(?)",
                    code, r.p("companyID")).stream().findFirst().orElse(null);
            if (u == null) continue;
            packed.append(u.get("fscode")).append('~').append(u.get("fsname")).append('~').append(u.get("fstype")).append('~')
                    .append(u.get("desig")).append('|');
        }
        return packed.toString();
    }

    /** 199L / 199M: the caller's DCR or MCR lock days, a plain integer CNT. */
    static String lockDays(StubServer.Req r, String column) throws Exception {
        String days = r.db.one("select " + column + " from fs_lockdays where fscode = ?", r.fscode());
        if (days == null) days = r.db.one("select value from app_setting where name = 'default_lockdays'");
        return Store.mastersrow("CNT", days);
    }

    /** A value (or values) of the caller's company, one Mastersrow. */
    static String company(StubServer.Req r, String columns) throws Exception {
        return Store.ds("Mastersrow", r.db.rows("select " + columns + " from companies where upper(companyid) = upper(?)", r.p("companyID")));
    }

    /**
     * 710 (a manager's leave approval lists): the pending applications of the team below the
     * caller, the cancellations they asked for, and the leaves the caller approved; three DataSets
     * joined by "|".
     */
    static String leaveRequests(StubServer.Req r) throws Exception {
        String team = "(select fscode from fs_team where mgr_fscode = ?)";
        String cols = "l.n_srno, l.empcode, l.fscode, u.fsname, formatdatetime(l.d_apply, 'dd/MM/yyyy') as d_apply,"
                + " formatdatetime(l.d_from, 'dd/MM/yyyy') as d_from, formatdatetime(l.d_to, 'dd/MM/yyyy') as d_to, l.c_reason, l.a_comment, t.c_type"
                + " from leave_application l join m_199 u on u.fscode = l.fscode join leave_type t on t.n_srno = l.n_leave_type";
        List<Map<String, String>> pending = new ArrayList<>(), cancel = new ArrayList<>(), approved = new ArrayList<>();
        for (Map<String, String> l : r.db.rows("select " + cols + " where l.c_approved = '0' and l.fscode in " + team + " order by l.n_srno", r.fscode()))
            pending.add(Store.map("C_CODE", l.get("empcode"), "n_srno", l.get("n_srno"), "APPLY", l.get("d_apply"), "FROMDATE", l.get("d_from"),
                    "TODATE", l.get("d_to"), "REASON", l.get("c_reason"), "fsname", l.get("fsname"), "C_Type", l.get("c_type")));
        for (Map<String, String> l : r.db.rows("select " + cols + " where l.c_approved = '3' and l.fscode in " + team + " order by l.n_srno", r.fscode()))
            cancel.add(Store.map("N_Srno", l.get("n_srno"), "C_EmpCode", l.get("empcode"), "fscode", l.get("fscode"), "NAME", l.get("fsname"),
                    "Applydate", l.get("d_apply"), "Fromdate", l.get("d_from"), "Todate", l.get("d_to"), "c_reason", l.get("c_reason"),
                    "c_comment", l.get("a_comment"), "C_Type", l.get("c_type")));
        for (Map<String, String> l : r.db.rows("select " + cols + " where l.c_approved = '1' and l.approved_by = ? order by l.n_srno", r.fscode()))
            approved.add(Store.map("n_srno", l.get("n_srno"), "APPLY", l.get("d_apply"), "FROMDATE", l.get("d_from"), "TODATE", l.get("d_to"),
                    "REASON", l.get("c_reason"), "fsname", l.get("fsname"), "C_Type", l.get("c_type")));
        return Store.ds("ApprovalList", pending) + "|" + Store.ds("LeaveCancelApp", cancel) + "|" + Store.ds("LeaveApproved", approved);
    }

    /**
     * ShowMTPDetails: the caller's tour plan (days, doctors, products); with data = a date
     * (dd/MM/yyyy), that day only. Mastersrow1 and Mastersrow3 also carry the names and the
     * product lines the MTP list screens read.
     */
    static String mtpDetails(StubServer.Req r) throws Exception {
        String day = r.data().trim();
        String where = " where p.fscode = ?" + (day.isEmpty() ? "" : " and p.d_date = parsedatetime(?, 'dd/MM/yyyy')");
        Object[] args = day.isEmpty() ? new Object[] {r.fscode()} : new Object[] {r.fscode(), day};
        return Store.ds(
                "Mastersrow", r.db.rows("select distinct formatdatetime(p.d_date, 'dd/MM/yyyy') as D_Date, p.subarea as c_subarea_code, p.d_date"
                        + " from mtp_doctor p" + where + " order by p.d_date", args).stream().peek(m -> m.remove("d_date")).toList(),
                "Mastersrow1", r.db.rows("select formatdatetime(p.d_date, 'dd/MM/yyyy') as D_Date, p.subarea, p.c_doc_code as C_Doc_Code,"
                        + " p.c_note as C_Note, p.n_type, p.camp_flag as campFlag, formatdatetime(p.camp_from, 'yyyy-MM-dd') as CampFromDate,"
                        + " formatdatetime(p.camp_to, 'yyyy-MM-dd') as CampToDate, s.c_name as SubareaName, d.c_name as DocName"
                        + " from mtp_doctor p join subarea s on s.c_code = p.subarea join doctor d on d.c_code = p.c_doc_code" + where
                        + " order by p.d_date, d.c_name", args),
                "Mastersrow2", r.db.rows("select formatdatetime(p.d_date, 'dd/MM/yyyy') as D_Date, p.subarea, p.c_doc_code as dsccode,"
                        + " p.sample, p.item as items, p.qty, p.n_type from mtp_product p" + where + " order by p.d_date, p.c_doc_code", args),
                "Mastersrow3", r.db.rows("select p.c_doc_code as doccode, p.item as ItmCode, i.c_name as ItmName, dp.n_priority as priority"
                        + " from mtp_product p join product i on i.c_code = p.item"
                        + " left join doctor_product dp on dp.c_doc_code = p.c_doc_code and dp.c_item_code = p.item" + where
                        + " order by p.c_doc_code, dp.n_priority", args));
    }

    /** mobilesfa getSTPSubArea: the sub-areas of a headquarters (AreaCode). */
    static String stpSubArea(StubServer.Req r) throws Exception {
        return Store.ds("Table", r.db.rows("select c_code as SubAreaCode, c_name as SubAreaName from subarea where c_area_code = ? order by c_name",
                r.p("AreaCode")));
    }

    /** mobilesfa getcompetitor_chemlist: the chemists a doctor's prescriptions go to. */
    static String competitorChemists(StubServer.Req r) throws Exception {
        return Store.ds("Table", r.db.rows("select c.c_code as c_chem_code, c.c_name as C_Name from chem_doc m join chemist c on c.c_code = m.c_chem_code"
                + " where m.c_doc_code = ? order by c.c_name", r.p("dococde")));
    }
}
