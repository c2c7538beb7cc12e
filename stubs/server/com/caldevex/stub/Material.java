// Stand-in for the company server's material request service (ServiceMaterialRequest.asmx).
package com.caldevex.stub;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

class Material {

    /**
     * Every call names the company (CompanyId) and the user (FsCode, and in data where the app puts
     * his code there). A field staff's request (100) waits in status E, is approved or not by the
     * manager he reports to (112 list, 101), confirmed, rejected or postponed by a user of the company
     * given the confirmation screen (menu 25; 113 list, 102), dispatched by him (104) and read back by
     * the requester with its dispatch detail (111, 114); the requester may cancel it while nobody has
     * approved it (103). The set methods answer data[0].value "1" when every record was taken, "0"
     * otherwise; the dispatch answers the message the app shows.
     */
    static void register(StubServer s) {
        s.on("MaterialRequestCommonGet/110", Material::materials);
        s.on("MaterialRequestCommonGet/115", Material::deliveryTypes);
        s.on("MaterialRequestCommonGet/111", Material::myList);
        s.on("MaterialRequestCommonGet/112", Material::approvalList);
        s.on("MaterialRequestCommonGet/113", Material::confirmList);
        s.on("MaterialRequestCommonGet/114", Material::dispatchDetail);
        s.on("MaterialRequestCommon/100", Material::save);
        s.on("MaterialRequestCommon/101", Material::approve);
        s.on("MaterialRequestCommon/102", Material::confirm);
        s.on("MaterialRequestCommon/103", Material::cancel);
        s.on("MaterialRequestCommon/104", Material::dispatch);
    }

    /** Whether the field staff confirms and dispatches his company's requests (his menu holds 25). */
    static boolean confirms(Store db, String fscode) throws Exception {
        return !"0".equals(db.one("select count(*) from fs_menu where fscode = ? and n_itemid = 25", fscode));
    }

    static String company(StubServer.Req r) {
        return r.p("CompanyId");
    }

    static String today() {
        return LocalDate.now().format(Store.DMY);
    }

    private static final String PRIORITY = "case r.n_priority when '1' then 'High' when '3' then 'Low' else 'Medium' end";
    private static final String STATUS = "case when r.n_dispatched = 1 then 'Dispatched' else case r.c_status when 'E' then 'Applied'"
            + " when 'A' then 'Approved' when 'N' then 'Not Approved' when 'C' then 'Confirmed' when 'R' then 'Rejected'"
            + " when 'P' then 'Postponed' end end";
    private static final String FROM = " from mr_request r join mr_material m on m.c_code = r.c_material_code"
            + " left join mr_delivery_type d on d.code = r.c_delivery_type"
            + " left join m_199 u on u.fscode = r.fscode and upper(u.companyid) = upper(r.companyid)";

    static String materials(StubServer.Req r) throws Exception {
        return Store.ok(r.db.rows("select c_code, c_name from mr_material where companyid = ? order by c_code", company(r)));
    }

    static String deliveryTypes(StubServer.Req r) throws Exception {
        return Store.ok(r.db.rows("select code, name from mr_delivery_type where companyid = ? order by code", company(r)));
    }

    /** 111: the requests of the field staff named in data, newest first. */
    static String myList(StubServer.Req r) throws Exception {
        List<Map<String, String>> rows = r.db.rows("select r.n_srno, r.d_date as \"date\", r.c_material_code, m.c_name,"
                + " r.c_description1, r.c_description2, r.n_priority, r.c_status, " + PRIORITY + " as \"priority\", "
                + STATUS + " as \"status\", r.d_approved as appdate, r.c_approved_note, r.d_confirmed as confirmdate,"
                + " r.c_confirmed_note, d.name as \"C_DeliveryType\", r.c_description3,"
                + " case r.c_status when 'E' then '1' when 'N' then '2' when 'A' then '3' else '4' end as sortstat"
                + FROM + " where r.companyid = ? and r.fscode = ? and r.n_deleted = 0 order by r.n_srno desc",
                company(r), r.data());
        return Store.ok(rows);
    }

    /** 112: requests of the field staff reporting to the manager named in data, waiting for or given a decision. */
    static String approvalList(StubServer.Req r) throws Exception {
        List<Map<String, String>> rows = r.db.rows("select r.c_emp_code, u.fsname as \"Employee\", r.d_date as \"date\","
                + " r.c_material_code, m.c_name, r.c_description1, r.c_description2, r.n_srno, " + PRIORITY + " as \"priority\","
                + " r.c_status, case r.c_status when 'E' then '1' when 'N' then '2' else '3' end as sortstat, r.c_approved_note"
                + FROM + " where r.companyid = ? and r.n_deleted = 0 and r.c_status in ('E', 'N', 'A')"
                + " and r.fscode in (select fscode from rpt_team where mgr_fscode = ?) order by r.n_srno",
                company(r), r.data());
        return Store.ok(rows);
    }

    /** 113: approved requests of the company and what the confirming user made of them. */
    static String confirmList(StubServer.Req r) throws Exception {
        if (!confirms(r.db, r.data())) return Store.refused("Not a confirming user");
        List<Map<String, String>> rows = r.db.rows("select r.c_emp_code, u.fsname as \"Employee\", r.d_date as \"date\","
                + " r.c_material_code, m.c_name, r.c_description1, r.c_description2, r.n_srno, " + PRIORITY + " as \"priority\","
                + " r.n_priority, r.c_status, case r.c_status when 'A' then '1' when 'R' then '2' when 'P' then '3' else '4' end as sortstat, "
                + STATUS + " as \"status\", case when r.n_dispatched = 1 then 'Dispatched' else 'Not Dispatched' end as \"Dispatched\","
                + " r.d_approved as appdate, r.c_approved_note, r.c_confirmed_note"
                + FROM + " where r.companyid = ? and r.n_deleted = 0 and r.c_status in ('A', 'C', 'R', 'P') order by r.n_srno",
                company(r));
        return Store.ok(rows);
    }

    /**
     * 114: data = srno; the dispatch of that request of the requester FsCode names (the date under
     * Column1). The requester's list sends his fscode, the confirmation screen the request's employee code.
     */
    static String dispatchDetail(StubServer.Req r) throws Exception {
        List<Map<String, String>> rows = r.db.rows("select r.d_dispatch as \"Column1\", r.c_dispatchaddress, r.n_srno,"
                + " r.c_dispatchmode, r.c_dispatchproof from mr_request r where r.n_srno = ? and r.companyid = ?"
                + " and ? in (r.fscode, r.c_emp_code) and r.n_dispatched = 1 and r.n_deleted = 0",
                r.data().trim(), company(r), r.fscode());
        if (rows.isEmpty()) return Store.refused("Not dispatched yet");
        return Store.ok(rows);
    }

    /** 100: material~fsCode~desc1~desc2~priority~deliveryType~desc3| per request. */
    static String save(StubServer.Req r) throws Exception {
        String company = company(r);
        List<String[]> recs = Store.records(r.data(), "\\|", 1);
        if (recs.isEmpty()) return Store.value(false);
        for (String[] f : recs) {
            if (f.length < 6 || r.db.one("select c_code from mr_material where c_code = ? and companyid = ?", f[0], company) == null
                    || r.db.one("select code from mr_delivery_type where code = ? and companyid = ?", f[5], company) == null
                    || !f[4].matches("[123]"))
                return Store.value(false);
        }
        for (String[] f : recs) {
            String emp = r.db.one("select empcode from m_199 where fscode = ? and upper(companyid) = upper(?)", f[1], company);
            r.db.insert("insert into mr_request (companyid, fscode, c_emp_code, d_date, c_material_code, c_description1,"
                    + " c_description2, c_description3, n_priority, c_delivery_type, c_status) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'E')",
                    company, f[1], emp == null ? f[1] : emp, today(), f[0], f[2], f[3], f.length > 6 ? f[6] : "", f[4], f[5]);
        }
        return Store.value(true);
    }

    /** 101: emp~srNo~note~flag~manager| per request; flag 0 approves, 1 refuses. FsCode is the manager. */
    static String approve(StubServer.Req r) throws Exception {
        String company = company(r), manager = r.fscode();
        int done = 0;
        List<String[]> recs = Store.records(r.data(), "\\|", 1);
        for (String[] f : recs) {
            if (f.length < 5 || !f[3].matches("[01]")) continue;
            done += r.db.update("update mr_request set c_status = ?, c_approved_note = ?, d_approved = ?, c_approved_by = ?"
                    + " where n_srno = ? and c_emp_code = ? and companyid = ? and n_deleted = 0"
                    + " and c_status in ('E', 'N') and fscode in (select fscode from rpt_team where mgr_fscode = ?)",
                    f[3].equals("0") ? "A" : "N", f[2], today(), manager, f[1].trim(), f[0].trim(), company, manager);
        }
        return Store.value(!recs.isEmpty() && done == recs.size());
    }

    /** 102: confirmer~srNo~note~status~emp| per request; status 0 confirms, 1 rejects, 2 postpones. */
    static String confirm(StubServer.Req r) throws Exception {
        String company = company(r);
        int done = 0;
        List<String[]> recs = Store.records(r.data(), "\\|", 1);
        for (String[] f : recs) {
            if (f.length < 5 || !f[3].matches("[012]") || !confirms(r.db, f[0])) continue;
            done += r.db.update("update mr_request set c_status = ?, c_confirmed_note = ?, d_confirmed = ?, c_confirmed_by = ?"
                    + " where n_srno = ? and c_emp_code = ? and companyid = ? and n_deleted = 0 and c_status in ('A', 'R', 'P')",
                    new String[] {"C", "R", "P"}[Integer.parseInt(f[3])], f[2], today(), f[0], f[1].trim(), f[4].trim(), company);
        }
        return Store.value(!recs.isEmpty() && done == recs.size());
    }

    /** 103: requester~srNo; his own request, while nobody has approved it. */
    static String cancel(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 2) return Store.value(false);
        int n = r.db.update("update mr_request set n_deleted = 1 where n_srno = ? and fscode = ? and companyid = ? and n_deleted = 0"
                + " and c_status in ('E', 'N')", f[1].trim(), f[0], company(r));
        return Store.value(n == 1);
    }

    /** 104: srNo~mode~date~~address^proof, by a confirming user, for a confirmed request. */
    static String dispatch(StubServer.Req r) throws Exception {
        if (!confirms(r.db, r.fscode())) return saved(false);
        String data = r.data();
        int caret = data.indexOf('^');
        String[] f = (caret < 0 ? data : data.substring(0, caret)).split("~", -1);
        String proof = caret < 0 ? "" : data.substring(caret + 1);
        if (f.length < 5) return saved(false);
        int n = r.db.update("update mr_request set n_dispatched = 1, c_dispatchmode = ?, d_dispatch = ?, c_dispatchaddress = ?,"
                + " c_dispatchproof = ? where n_srno = ? and companyid = ? and n_deleted = 0 and c_status = 'C'",
                f[1], f[2], f[4], proof, f[0].trim(), company(r));
        return saved(n == 1);
    }

    /** The dispatch's answer: the app shows data[0].value as it is. */
    static String saved(boolean done) {
        return Store.ok(Store.row("value", done ? "Dispatch details saved" : "Dispatch details not saved"));
    }
}
