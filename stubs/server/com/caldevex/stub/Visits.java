// Stand-in for the company server's DCR visits besides the doctor calls (chemists, stockists, orders, competitor stock, expenses, camps).
package com.caldevex.stub;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Visits {

    static void register(StubServer s) {
        s.on("Get_Masters_New/401C", Visits::chemists);
        s.on("Get_Masters_New/401S", Visits::stockists);
        s.on("Get_Masters_New/401-D", Visits::deleteVisits);
        s.on("Get_Masters_New/401F", Visits::order);
        s.on("Get_Masters_New/401F-D", Visits::deleteOrders);
        s.on("Get_Masters_New/401F-D1", Visits::deleteOrderItems);
        s.on("Get_Masters_New/303", Visits::competitor);
        s.on("Get_Masters_New/303-D", Visits::deleteCompetitor);
        s.on("Get_Masters_New/303-D1", Visits::deleteCompetitorItems);
        s.on("Get_Masters_New/402", Visits::expenses);
        s.on("Get_Masters_New/402-D", Visits::deleteExpenses);
        s.on("Get_Masters_New/404", Visits::expenseHeads);
        s.on("Get_Masters_New/702", Visits::camp);
        s.on("UploadAudio/703", Visits::campImage);
        s.on("Get_Masters_New/savemcrsummary", Visits::mcrSummary);
    }

    /** The app sends a missing code as "null" (text of a null column) or "". */
    static String code(String s) {
        return Store.nv(Store.nz(s));
    }

    /** 401C: dwr~chemist~pob~note joined by "#"; a visit sent again replaces the stored one. */
    static String chemists(StubServer.Req r) throws Exception {
        List<String[]> recs = Store.records(r.data(), "#", 4);
        if (recs.isEmpty()) return Store.column1("Invalid data");
        for (String[] f : recs) if (Dcr.report(r, f[0]) == null) return "0";
        for (String[] f : recs) {
            LocalDate day = Dcr.report(r, f[0]);
            r.db.update("merge into dcr_chemist (n_dwr_no, fscode, c_code, n_pob, c_note, received) key (n_dwr_no, c_code) values (?, ?, ?, ?, ?, ?)", Dcr.num(f[0]), r.fscode(), f[1],
                    code(f[2]), Store.text(code(f[3])), Store.now());
            r.db.update("update chemist set last_visited = ? where c_code = ? and (last_visited is null or last_visited < ?)", day, f[1], day);
        }
        return Store.column1("Successfully Updated");
    }

    /**
     * 401S: dwr~stockist~close~sales~os~note joined by "#". A stockist whose dealing period does not
     * cover the report date is not taken: the reply then names them in docname (code~name, joined by
     * ",") instead of "Successfully Updated".
     */
    static String stockists(StubServer.Req r) throws Exception {
        List<String[]> recs = Store.records(r.data(), "#", 6);
        if (recs.isEmpty()) return Store.column1("Invalid data");
        for (String[] f : recs) if (Dcr.report(r, f[0]) == null) return "0";
        List<String> closed = new ArrayList<>();
        for (String[] f : recs) {
            LocalDate day = Dcr.report(r, f[0]);
            List<Map<String, String>> k = r.db.rows("select c_name from stockist where c_code = ? and ? between d_from and d_to", f[1], day);
            if (k.isEmpty()) {
                String name = r.db.one("select c_name from stockist where c_code = ?", f[1]);
                closed.add(f[1] + "~" + (name == null ? "" : name));
                continue;
            }
            r.db.update("merge into dcr_stockist (n_dwr_no, fscode, c_code, n_close, n_sales, n_os, c_note, received)"
                    + " key (n_dwr_no, c_code) values (?, ?, ?, ?, ?, ?, ?, ?)", Dcr.num(f[0]), r.fscode(), f[1],
                    code(f[2]), code(f[3]), code(f[4]), Store.text(code(f[5])), Store.now());
            r.db.update("update stockist set last_visited = ? where c_code = ? and (last_visited is null or last_visited < ?)", day, f[1], day);
        }
        if (closed.isEmpty()) return Store.column1("Successfully Updated");
        return Store.mastersrow("Column1", "Stockist closed", "docname", String.join(",", closed));
    }

    /** 401-D: dwr~code joined by "#": chemist or stockist visits taken off a report. */
    static String deleteVisits(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 2)) {
            if (Dcr.report(r, f[0]) == null) continue;
            r.db.update("delete from dcr_chemist where n_dwr_no = ? and c_code = ?", Dcr.num(f[0]), f[1]);
            r.db.update("delete from dcr_stockist where n_dwr_no = ? and c_code = ?", Dcr.num(f[0]), f[1]);
        }
        return Store.column1("deleted successfully");
    }

    /** A phone order (DoctorPhoneOEAct, ChemistPhoneOEAct) carries the report number -3: it belongs to no report. */
    static boolean phone(String dwr) {
        return dwr.trim().startsWith("-");
    }

    /**
     * 401F, one order: dwr~repdate~type~customer~customer~date~items~phone (DataStringGenerator.
     * generateOrderEntryString; a chemist order, type 2, names the chemist first), items
     * code^qty^soh^rate^note joined by "#". The order of a report (or phone order of a day) and
     * customer keeps its number when sent again, its lines replaced. Reply OrderNo.
     */
    static String order(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 7 || f[0].isEmpty()) return Store.column1("Invalid data");
        if (!phone(f[0]) && Dcr.report(r, f[0]) == null) return "0";
        String type = f[2].trim();
        String stk = code(type.equals("2") ? f[4] : f[3]), chem = code(type.equals("2") ? f[3] : f[4]);
        List<String[]> items = new ArrayList<>();
        for (String line : f[6].split("#")) {
            String[] i = line.split("\\^", -1);
            if (i.length >= 2 && !i[0].isEmpty()) items.add(i);
        }
        if (items.isEmpty()) return Store.column1("No items");
        String no = r.db.one("select n_order_no from dcr_order where fscode = ? and n_dwr_no = ? and n_type = ? and c_stk_code = ?"
                + " and c_chem_code = ? and d_rep_date = ?", r.fscode(), Dcr.num(f[0]), type, stk, chem, f[1]);
        long order;
        if (no == null) {
            order = r.db.insert("insert into dcr_order (n_dwr_no, fscode, d_rep_date, n_type, c_stk_code, c_chem_code, d_date, c_phone,"
                    + " received) values (?, ?, ?, ?, ?, ?, ?, ?, ?)", Dcr.num(f[0]), r.fscode(), f[1], type, stk, chem, f[5],
                    f.length > 7 ? code(f[7]) : "", Store.now());
        } else {
            order = Long.parseLong(no);
            r.db.update("update dcr_order set d_date = ?, c_phone = ?, received = ? where n_order_no = ?", f[5],
                    f.length > 7 ? code(f[7]) : "", Store.now(), order);
            r.db.update("delete from dcr_order_item where n_order_no = ?", order);
        }
        for (String[] i : items)
            r.db.update("merge into dcr_order_item (n_order_no, c_item_code, n_qty, n_soh, n_rate, c_note)"
                    + " key (n_order_no, c_item_code) values (?, ?, ?, ?, ?, ?)", order, i[0], code(i[1]),
                    i.length > 2 ? code(i[2]) : "", i.length > 3 ? code(i[3]) : "", i.length > 4 ? Store.text(code(i[4])) : "");
        return Store.mastersrow("OrderNo", String.valueOf(order));
    }

    /**
     * 401F-D: dwr~stockist~chemist joined by "#": the orders of those customers taken off a report;
     * a phone order names itself, -3^orderno.
     */
    static String deleteOrders(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 2)) {
            if (phone(f[0]) && f[0].contains("^")) {
                String no = f[0].substring(f[0].indexOf('^') + 1).trim();
                if (!no.matches("\\d+")) continue;
                r.db.update("delete from dcr_order_item where n_order_no = ? and exists (select 1 from dcr_order o where o.n_order_no = ?"
                        + " and o.fscode = ?)", Long.parseLong(no), Long.parseLong(no), r.fscode());
                r.db.update("delete from dcr_order where n_order_no = ? and fscode = ?", Long.parseLong(no), r.fscode());
                continue;
            }
            if (Dcr.report(r, f[0]) == null) continue;
            String a = code(f[1]), b = f.length > 2 ? code(f[2]) : "";
            for (Map<String, String> o : r.db.rows("select n_order_no from dcr_order where fscode = ? and n_dwr_no = ?"
                    + " and ((c_stk_code = ? and c_chem_code = ?) or (c_stk_code = ? and c_chem_code = ?))", r.fscode(), Dcr.num(f[0]),
                    a, b, b, a)) {
                r.db.update("delete from dcr_order_item where n_order_no = ?", Long.parseLong(o.get("n_order_no")));
                r.db.update("delete from dcr_order where n_order_no = ?", Long.parseLong(o.get("n_order_no")));
            }
        }
        return Store.column1("deleted successfully");
    }

    /** 401F-D1: orderno~item joined by "#": lines taken off the caller's orders. */
    static String deleteOrderItems(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 2)) {
            Long order = Store.id(f[0]);
            if (order == null) continue;
            r.db.update("delete from dcr_order_item where n_order_no = ? and c_item_code = ?"
                    + " and exists (select 1 from dcr_order o where o.n_order_no = ? and o.fscode = ?)", order, f[1], order, r.fscode());
        }
        return Store.column1("deleted successfully");
    }

    /**
     * 303: dwr~retailer, then "|" and the competitor products brand~name~soh joined by "*"
     * (DataStringGenerator.generateFmcgRcpaString). One entry per report and retailer. Reply n_srno.
     */
    static String competitor(StubServer.Req r) throws Exception {
        String[] parts = r.data().split("\\|", 2);
        String[] h = parts[0].split("~", -1);
        if (h.length < 2 || h[0].isEmpty()) return Store.column1("Invalid data");
        if (Dcr.report(r, h[0]) == null) return "0";
        String no = r.db.one("select n_srno from dcr_competitor where fscode = ? and n_dwr_no = ? and c_chem_code = ?", r.fscode(),
                Dcr.num(h[0]), h[1]);
        long srno = no != null ? Long.parseLong(no) : r.db.insert("insert into dcr_competitor (n_dwr_no, fscode, c_chem_code, received)"
                + " values (?, ?, ?, ?)", Dcr.num(h[0]), r.fscode(), h[1], Store.now());
        if (parts.length > 1)
            for (String p : parts[1].split("\\*")) {
                String[] c = p.split("~", -1);
                if (c.length < 3 || c[0].isEmpty()) continue;
                r.db.update("merge into dcr_competitor_item (n_srno, c_brand_code, c_prod_name, n_soh)"
                        + " key (n_srno, c_brand_code, c_prod_name) values (?, ?, ?, ?)", srno, c[0],
                        Store.text(c[1]), code(c[2]));
            }
        return Store.mastersrow("n_srno", String.valueOf(srno));
    }

    /** 303-D: dwr~retailer joined by "#": the competitor entry of a retailer taken off a report. */
    static String deleteCompetitor(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 2))
            for (Map<String, String> c : r.db.rows("select n_srno from dcr_competitor where fscode = ? and n_dwr_no = ? and c_chem_code = ?",
                    r.fscode(), Dcr.num(f[0]), f[1])) {
                r.db.update("delete from dcr_competitor_item where n_srno = ?", Long.parseLong(c.get("n_srno")));
                r.db.update("delete from dcr_competitor where n_srno = ?", Long.parseLong(c.get("n_srno")));
            }
        return Store.column1("deleted successfully");
    }

    /** 303-D1: srno~product~brand joined by "#": competitor products taken off an entry. */
    static String deleteCompetitorItems(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 2)) {
            Long srno = Store.id(f[0]);
            if (srno == null) continue;
            r.db.update("delete from dcr_competitor_item where n_srno = ? and c_prod_name = ?" + (f.length > 2 ? " and c_brand_code = ?" : "")
                    + " and exists (select 1 from dcr_competitor c where c.n_srno = ? and c.fscode = ?)",
                    f.length > 2 ? Store.args(srno, Store.text(f[1]), f[2], srno, r.fscode()) : Store.args(srno, Store.text(f[1]), srno, r.fscode()));
        }
        return Store.column1("deleted successfully");
    }

    /** 402: dwr~head~repdate~amount~note joined by "#"; a head sent again for a report replaces its claim. */
    static String expenses(StubServer.Req r) throws Exception {
        List<String[]> recs = Store.records(r.data(), "#", 4);
        if (recs.isEmpty()) return Store.column1("Invalid data");
        for (String[] f : recs) if (Dcr.report(r, f[0]) == null) return "0";
        for (String[] f : recs) {
            BigDecimal amount;
            try {
                amount = new BigDecimal(code(f[3]).isEmpty() ? "0" : code(f[3]));
            } catch (NumberFormatException e) {
                return Store.column1("Invalid amount");
            }
            r.db.update("merge into dcr_expense (n_dwr_no, fscode, c_exp_code, d_rep_date, n_amount, c_note, received)"
                    + " key (n_dwr_no, c_exp_code) values (?, ?, ?, ?, ?, ?, ?)", Dcr.num(f[0]), r.fscode(),
                    f[1].toUpperCase(), Dcr.report(r, f[0]), amount, f.length > 4 ? Store.text(code(f[4])) : "", Store.now());
        }
        return Store.column1("Successfully Updated");
    }

    /** 402-D: dwr~head joined by "#": claims taken off a report. */
    static String deleteExpenses(StubServer.Req r) throws Exception {
        for (String[] f : Store.records(r.data(), "#", 2))
            r.db.update("delete from dcr_expense where n_dwr_no = ? and upper(c_exp_code) = upper(?) and fscode = ?", Dcr.num(f[0]), f[1],
                    r.fscode());
        return Store.column1("deleted successfully");
    }

    /**
     * 404: the expense heads with what is left of each limit for the caller today, after the claims
     * already sent: claims of today, or of this month for a user with the monthly limit
     * (n_expense_limit 1). In the order of the heads' names: the app pairs the available amounts it
     * stores from this reply with the heads by position, the heads sorted by name.
     */
    static String expenseHeads(StubServer.Req r) throws Exception {
        boolean monthly = "1".equals(r.db.one("select n_expense_limit from m_199 where fscode = ?", r.fscode()));
        LocalDate today = LocalDate.now(), from = monthly ? today.withDayOfMonth(1) : today;
        return Store.ds("Mastersrow", r.db.rows("select h.expcode, h.expname, cast(greatest(h.n_limit - coalesce((select sum(e.n_amount)"
                + " from dcr_expense e where upper(e.c_exp_code) = upper(h.expcode) and e.fscode = ? and e.d_rep_date between ? and ?), 0), 0)"
                + " as varchar) as \"Limit\" from expense_head h order by upper(h.expname)", r.fscode(), from, today));
    }

    /**
     * 702, one camp: dwr~type~topic~kol~qualification~villages~attendees~footfalls~cards
     * (DataStringGenerator.generateCampDetais). Reply Column1 = the camp's number.
     */
    static String camp(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 9 || f[0].isEmpty()) return Store.column1("Invalid data");
        if (Dcr.report(r, f[0]) == null) return "0";
        if (r.db.one("select count(*) from m_701 where c_topicCode = ? and c_typeCode = ?", f[2], f[1]).equals("0"))
            return Store.column1("Invalid camp topic");
        r.db.update("merge into dcr_camp (n_dwr_no, fscode, c_camp_type, c_topic, c_kol, c_qualification, c_village_codes, n_attendees,"
                + " n_footfalls, n_cards, received) key (n_dwr_no, c_camp_type, c_topic) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                Dcr.num(f[0]), r.fscode(), f[1], f[2], Store.text(f[3]), Store.text(f[4]), f[5], f[6], f[7], f[8], Store.now());
        return Store.column1(r.db.one("select id from dcr_camp where n_dwr_no = ? and c_camp_type = ? and c_topic = ?", Dcr.num(f[0]), f[1], f[2]));
    }

    /**
     * UploadAudio 703, a camp image: data dwr~type~topic~image~review, the file base64. The file is
     * kept as every upload is (Dcr.upload); reply Column1 = the report number, which the app
     * compares with its own.
     */
    static String campImage(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        if (f.length < 4 || f[0].isEmpty()) return Store.column1("Invalid data");
        if (Dcr.report(r, f[0]) == null) return "0";
        String reply = Dcr.upload(r);
        if (!reply.contains("<Column1>" + f[0] + "</Column1>")) return reply;
        r.db.update("merge into dcr_camp_image (c_image, n_dwr_no, fscode, c_camp_type, c_topic, c_review, received)"
                + " key (c_image) values (?, ?, ?, ?, ?, ?, ?)", f[3].isEmpty() ? r.p("filename").trim() : f[3],
                Dcr.num(f[0]), r.fscode(), f[1], f[2], f.length > 4 ? Store.text(f[4]) : "", Store.now());
        return reply;
    }

    /**
     * savemcrsummary: dwr~doctors~stockists~chemists~others~hospital, each followed by "#": a
     * manager's counts of an MCR. Reply msg Success, or what is wrong.
     */
    static String mcrSummary(StubServer.Req r) throws Exception {
        List<String[]> recs = Store.records(r.data(), "#", 6);
        if (recs.isEmpty()) return Store.msg("Invalid data");
        for (String[] f : recs)
            if (r.db.one("select count(*) from dcr_header where n_dwr_no = ? and fscode = ? and n_dcr_mcr_flag = '1'", Dcr.num(f[0]),
                    r.fscode()).equals("0"))
                return Store.msg("MCR " + f[0] + " not found");
        for (String[] f : recs)
            r.db.update("merge into mcr_summary (n_dwr_no, fscode, n_doc, n_stk, n_chem, n_others, c_hospital, received)"
                    + " key (n_dwr_no) values (?, ?, ?, ?, ?, ?, ?, ?)", Dcr.num(f[0]), r.fscode(), code(f[1]),
                    code(f[2]), code(f[3]), code(f[4]), code(f[5]), Store.now());
        return Store.msg("Success");
    }
}
