// Stand-in for the company server's master entry: new retailers and doctors, outlets, phone orders, RCPA, retailer sales, display set-ups.
package com.caldevex.stub;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MastersEntry {

    static void register(StubServer s) {
        s.on("Get_Masters_New/830", MastersEntry::addRetailer);
        s.on("Get_Masters_New/730", MastersEntry::addDoctor);
        s.on("Get_Masters_New/getoutlet", r -> Store.ds("Mastersrow", r.db.rows("select c_code as C_Code, c_name as C_Name from outlet_type order by c_name")));
        s.on("Get_Masters_New/getgrade", r -> Store.ds("Mastersrow", r.db.rows("select c_code as C_Code, c_name from retailer_grade order by c_code")));
        s.on("Get_Masters_New/getlandmark", r -> Store.ds("Mastersrow", r.db.rows("select c_code as C_Code, c_name from landmark order by c_name")));
        s.on("Get_Masters_New/getbeatclassification",
                r -> Store.ds("Mastersrow", r.db.rows("select c_name from beat_class where upper(subarea) = upper(?)", r.data().trim())));
        s.on("Get_Masters_New/getclassmst", r -> Store.ds("Mastersrow", r.db.rows("select c_name, c_code as c_Code from retailer_class order by c_code")));
        s.on("Get_Masters_New/getSubArea", r -> Store.ds("Mastersrow", r.db.rows("select s.c_code as C_Code, s.c_name as C_Name from doctor d"
                + " join subarea s on s.c_code = d.c_subarea_code where d.c_code = ?", r.data().trim())));
        s.on("Get_Masters_New/mob_getitemdivwise", MastersEntry::orderItems);
        s.on("getSubareaSTP", r -> Store.ds("Table", r.db.rows("select c_code as subarea, c_name from subarea where c_fs_code = ? order by c_name",
                r.fscode())));
        s.on("SaveChemVisitOrder", MastersEntry::saveVisitOrder);
        s.on("mob_getstockist_phoneorder", MastersEntry::beatStockists);
        s.on("mob_ChemUnderSubarea", r -> Store.ds("Table", r.db.rows("select c_code, c_name from chemist where upper(c_subarea_code) = upper(?)"
                + " order by c_name", r.p("subarea"))));
        s.on("mob_getorderrec_phone", MastersEntry::phoneOrderRecord);
        s.on("mob_savephoneorder", MastersEntry::savePhoneOrder);
        s.on("getcompetitor_itemlist", MastersEntry::competitorItems);
        s.on("getcmp_proddet", MastersEntry::brandProducts);
        s.on("savecompetitor", MastersEntry::saveRcpa);
        s.on("SaveNewCtlItemForAll", MastersEntry::newCompetitorItem);
        s.on("Get_Masters_NewJson/getChemistUndersubarea", r -> Store.ok(r.db.rows("select c.c_code, c.c_name,"
                + " cast(coalesce(o.n_sort, 999999) as varchar) as c_sort from chemist c left join chemist_route o on o.c_code = c.c_code"
                + " where upper(c.c_subarea_code) = upper(?) order by coalesce(o.n_sort, 999999), c.c_name", r.data().trim())));
        s.on("Get_Masters_NewJson/GetStockistByChemist", MastersEntry::chemistStockists);
        s.on("Get_Masters_NewJson/GetOrders", MastersEntry::retailerOrders);
        s.on("Get_Masters_NewJson/GetStockiestOrders", MastersEntry::stockistOrders);
        s.on("Get_Masters_NewJson/GetItemsbyOrder", MastersEntry::orderLines);
        s.on("Get_Masters_NewJson/SaveRetailerSalesEntry", MastersEntry::saveRetailerSales);
        s.on("Get_Masters_NewJson/ModernTradeMaster", MastersEntry::modernTrade);
        s.on("Get_Masters_NewJson/InstitutionMaster", MastersEntry::institution);
        s.on("Get_Masters_NewJson/getcourse", r -> Store.ok(r.db.rows("select c_code as C_Code, c_name as C_Name from course order by c_name")));
        s.on("Get_Masters_NewJson/getfoodtype", r -> Store.ok(r.db.rows("select c_code as C_Code, c_name as C_Name from food_type order by c_name")));
        s.on("Get_Masters_NewJson/OnBoarding", MastersEntry::onBoarding);
        s.on("Get_Masters_NewJson/DisplayStatus",
                r -> Store.ok(r.db.rows("select c_code as C_Code, c_name as C_Name from display_status order by c_code")));
        s.on("Get_Masters_NewJson/GetDisplaybyChemist", MastersEntry::displays);
        s.on("Get_Masters_NewJson/DisplaySetupRequest", MastersEntry::displayRequest);
        s.on("SaveDisplaySetupFollowup", MastersEntry::displayFollowup);
    }

    // ---- helpers ----

    /** The JSON Column1 reply of the AndroidService forms. */
    static String column1(String value) {
        return Store.ok(Store.row("Column1", value));
    }

    static String field(String[] f, int i) {
        return i < f.length ? Store.nz(f[i]) : null;
    }


    /** A new retailer's code (C5001 …), unused by any chemist. */
    static String nextRetailerCode(Store db, String prefix) throws Exception {
        String code;
        do {
            code = prefix + db.one("select next value for retailer_code_seq");
        } while (db.one("select c_code from chemist where c_code = ?", code) != null);
        return code;
    }

    /** A retailer in the chemist master (202C) of the beat; its supplying stockist when given. */
    static void insertChemist(Store db, String code, String name, String subarea, String phone, String address, String outletType,
            String className, String grade, String landmark, String fridge, String distributor) throws Exception {
        db.update("insert into chemist (c_code, c_name, c_category, c_subarea_code, phone, email, address, outlet_type, class_name, grade,"
                + " landmark, fridge, distributor, created) values (?, ?, 'RET', ?, ?, null, ?, ?, ?, ?, ?, ?, ?, current_date)",
                code, name, subarea, phone, address, outletType, className, grade, landmark, fridge, distributor);
    }

    static String join(String sep, String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (Store.nz(p) == null) continue;
            if (b.length() > 0) b.append(sep);
            b.append(p.trim());
        }
        return b.length() == 0 ? null : b.toString();
    }

    // ---- new retailer, additional doctor ----

    /**
     * 830, data retailer|contact|add1|add2|city|state|pin|phone|beat|tin|lic|fridge|outlet|grade|
     * landmark|window|visit order|class (codes of the pickers): a new chemist of the beat, nextid its
     * code. A retailer of the same name and phone in the beat already exists: "Code Alredy Exists",
     * the app's test.
     */
    static String addRetailer(StubServer.Req r) throws Exception {
        String[] f = r.data().split("\\|", -1);
        String name = field(f, 0), phone = field(f, 7), beat = field(f, 8);
        if (name == null || beat == null || r.db.one("select c_code from subarea where c_code = ?", beat) == null)
            return Store.mastersrow("nextid", "Invalid data");
        if (r.db.one("select c_code from chemist where upper(c_name) = upper(?) and coalesce(phone, '') = coalesce(?, '') and c_subarea_code = ?",
                name, phone, beat) != null)
            return Store.mastersrow("nextid", "Code Alredy Exists");
        String code = nextRetailerCode(r.db, "C");
        String fridge = field(f, 11);
        insertChemist(r.db, code, name, beat, phone, join(", ", field(f, 2), field(f, 3), field(f, 4), field(f, 5), field(f, 6)),
                r.db.one("select c_name from outlet_type where c_code = ?", field(f, 12)),
                r.db.one("select c_name from retailer_class where c_code = ?", field(f, 17)),
                field(f, 13), r.db.one("select c_name from landmark where c_code = ?", field(f, 14)),
                fridge == null || fridge.equals("0") ? null : fridge.equals("3") ? "No" : "Yes", null);
        r.db.update("insert into retailer_detail (c_code, n_kind, fscode, contact_name, add1, add2, city, state, pincode, tin, lic,"
                + " fridge_type, window_size, beat_class, created) values (?, '1', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " (select c_name from beat_class where subarea = ?), ?)",
                code, r.fscode(), field(f, 1), field(f, 2), field(f, 3), field(f, 4), field(f, 5), field(f, 6), field(f, 9), field(f, 10),
                fridge, field(f, 15), beat, Store.now());
        String visitOrder = field(f, 16);
        if (visitOrder != null && visitOrder.matches("\\d+"))
            r.db.update("insert into chemist_route values (?, ?)", code, Integer.parseInt(visitOrder));
        return Store.mastersrow("nextid", code);
    }

    /**
     * 730, data code~name~grade~qualification~add1~add2~city~state~pin~phone~fax~category~dob~dow~
     * area~subarea~fscode~first~last: a new doctor of the sub-area (type 4, an additional doctor),
     * Column1 its code; a code in use: "Code Already Exists".
     */
    static String addDoctor(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        String code = field(f, 0), subarea = field(f, 15);
        if (code == null || subarea == null) return Store.column1("Invalid data");
        if (r.db.one("select c_code from doctor where upper(c_code) = upper(?)", code) != null) return Store.column1("Code Already Exists");
        String name = join(" ", field(f, 17), field(f, 18));
        r.db.update("insert into doctor (c_code, c_name, c_category, c_subarea_code, grade, doc_class, qualification, mobile, landline,"
                + " street, area, city, state, pincode, dob, dow, n_type, n_noof_visit, visited_count, d_from, d_to)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '4', 1, 0, current_date, dateadd('YEAR', 3, current_date))",
                code, name == null ? field(f, 1) : name, field(f, 11), subarea, field(f, 2), field(f, 2), field(f, 3), field(f, 9),
                field(f, 10), field(f, 4), field(f, 5), field(f, 6), field(f, 7), field(f, 8), Store.date(field(f, 12)), Store.date(field(f, 13)));
        return Store.column1(code);
    }

    /** SaveChemVisitOrder, details order~code|…: a retailer's place in its beat (empty: none). */
    static String saveVisitOrder(StubServer.Req r) throws Exception {
        for (String rec : r.p("details").split("\\|")) {
            String[] f = rec.split("~", -1);
            String code = field(f, 1), order = field(f, 0);
            if (code == null) continue;
            r.db.update("delete from chemist_route where c_code = ?", code);
            if (order != null) r.db.update("insert into chemist_route values (?, ?)", code, Integer.parseInt(order));
        }
        return "Updated Successfully";
    }

    // ---- orders ----

    /** mob_getitemdivwise, data the order date: the products on sale that day, with pack and rates. */
    static String orderItems(StubServer.Req r) throws Exception {
        LocalDate day = Store.nz(r.data()) == null ? LocalDate.now() : Store.date(r.data());
        return Store.ds("Mastersrow", r.db.rows("select p.c_code, p.c_name, coalesce(k.c_pack, '') as c_pack, cast(p.n_rate as varchar) as n_rate,"
                + " cast(p.n_rate as varchar) as n_std_rate, cast(p.n_rate_chem as varchar) as n_pts_rate from product p"
                + " left join product_pack k on k.c_code = p.c_code where ? between p.d_from and p.d_to order by p.c_name", day));
    }

    /** The stockists serving a beat: those of the sub-area and the distributors of its retailers. */
    static String beatStockists(StubServer.Req r) throws Exception {
        return Store.ds("Table", r.db.rows("select k.c_code as stkcode, k.c_name as stkname from stockist k where upper(k.c_subarea_code) = upper(?)"
                + " or k.c_code in (select c.distributor from chemist c where upper(c.c_subarea_code) = upper(?)) order by k.c_name",
                r.p("beat"), r.p("beat")));
    }

    /** The order of a customer (through a stockist, if given) for a day, with the same fields. */
    static Long findOrder(Store db, String fscode, String type, LocalDate day, String cust, String stk, String dwr) throws Exception {
        String no = db.one("select max(n_orderno) from sales_order where fscode = ? and n_type = ? and d_order = ? and c_cust_code = ?"
                + " and coalesce(c_stk_code, '') = coalesce(?, '') and coalesce(n_dwr_no, '') = coalesce(?, '')", fscode, type, day, cust, stk, dwr);
        return no == null ? null : Long.valueOf(no);
    }

    /**
     * mob_savephoneorder: details 0~qty~~item~rate|…, chemdet distributor!note!outlet!date!type
     * (distributor "NULL" for a primary order). The outlet's order of that day is replaced by the
     * lines with a quantity.
     */
    static String savePhoneOrder(StubServer.Req r) throws Exception {
        String[] c = r.p("chemdet").split("!", -1);
        String stk = field(c, 0), note = field(c, 1), cust = field(c, 2), type = field(c, 4) == null ? "4" : field(c, 4);
        LocalDate day = Store.date(field(c, 3));
        String fs = r.p("fs");
        if (cust == null || day == null) return "Invalid data";
        Long no = findOrder(r.db, fs, type, day, cust, stk, null);
        if (no == null) {
            no = r.db.insert("insert into sales_order (fscode, n_type, d_order, d_entry, c_cust_code, c_stk_code, c_note, received)"
                    + " values (?, ?, ?, current_date, ?, ?, ?, ?)", fs, type, day, cust, stk, note, Store.now());
        } else {
            r.db.update("update sales_order set c_note = ?, received = ? where n_orderno = ?", note, Store.now(), no);
            r.db.update("delete from sales_order_item where n_orderno = ?", no);
        }
        for (String rec : r.p("details").split("\\|")) {
            String[] f = rec.split("~", -1);
            BigDecimal q = Store.num(field(f, 1));
            if (field(f, 3) == null || q == null || q.signum() == 0) continue;
            r.db.update("merge into sales_order_item (n_orderno, c_item_code, n_qty, n_soh, n_rate, c_note) key (n_orderno, c_item_code)"
                    + " values (?, ?, ?, ?, ?, null)", no, field(f, 3), q, field(f, 0), Store.num(field(f, 4)));
        }
        if (r.db.one("select count(*) from sales_order_item where n_orderno = ?", no).equals("0"))
            r.db.update("delete from sales_order where n_orderno = ?", no);
        return "sucess";
    }

    /** mob_getorderrec_phone: the lines of the outlet's order of the day (type as sent). */
    static String phoneOrderRecord(StubServer.Req r) throws Exception {
        Long no = findOrder(r.db, r.fscode(), r.p("type"), Store.date(r.p("date")), r.p("chemistcode"), Store.nz(r.p("stockistcode")), null);
        List<Map<String, String>> lines = new ArrayList<>();
        if (no != null)
            for (Map<String, String> l : r.db.rows("select i.c_item_code, cast(i.n_qty as varchar) as n_qty, coalesce(i.n_soh, '') as n_soh,"
                    + " coalesce(i.c_note, '') as c_note, o.c_cust_code, coalesce(o.c_note, '') as c_note1 from sales_order_item i"
                    + " join sales_order o on o.n_orderno = i.n_orderno where i.n_orderno = ? order by i.c_item_code", no))
                lines.add(Store.map("c_itemcode", l.get("c_item_code"), "n_qty", Store.nv(Store.qty(l.get("n_qty"))), "n_stk_hand", l.get("n_soh"),
                        "c_note", l.get("c_note"), "c_cust_code", l.get("c_cust_code"), "c_note1", l.get("c_note1")));
        return Store.ds("Table", lines);
    }

    /**
     * Every order as one shape (number, day, who ordered, the stockist supplying it): this area's,
     * those of the calls (a chemist's order through its stockist, or a stockist's own) and the FMCG
     * module's.
     */
    static final String ORDERS = "select cast(o.n_orderno as varchar) as n_orderno, o.d_order, o.c_cust_code, o.c_stk_code from sales_order o"
            + " union all select cast(d.n_order_no as varchar), case when regexp_like(d.d_rep_date, '^[0-9]{4}-[0-9]{2}-[0-9]{2}$')"
            + " then cast(d.d_rep_date as date) end, case when coalesce(d.c_chem_code, '') <> '' then d.c_chem_code else d.c_stk_code end,"
            + " case when coalesce(d.c_chem_code, '') <> '' and d.c_stk_code <> '' then d.c_stk_code end from dcr_order d"
            + " union all select cast(f.id as varchar), f.d_date, f.retailer, f.stkcode from fmcg_order f";

    /** The name of a customer code: retailer, doctor, stockist or FMCG retailer. */
    static String customerName(Store db, String code) throws Exception {
        String n = db.one("select c_name from chemist where c_code = ?", code);
        if (n == null) n = db.one("select c_name from doctor where c_code = ?", code);
        if (n == null) n = db.one("select c_name from stockist where c_code = ?", code);
        if (n == null) n = db.one("select name from fmcg_retailer where code = ?", code);
        return n == null ? code : n;
    }

    /** GetStockistByChemist, data retailer: who supplies it (its distributor, and those of its orders). */
    static String chemistStockists(StubServer.Req r) throws Exception {
        String chem = r.data().trim();
        List<Map<String, String>> out = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        String own = r.db.one("select distributor from chemist where c_code = ?", chem);
        if (own == null) own = r.db.one("select stkcode from fmcg_retailer where code = ?", chem);
        if (own != null) codes.add(own);
        for (Map<String, String> m : r.db.rows("select distinct x.c_stk_code from (" + ORDERS + ") x where x.c_cust_code = ?"
                + " and x.c_stk_code is not null order by 1", chem))
            if (!codes.contains(m.get("c_stk_code"))) codes.add(m.get("c_stk_code"));
        for (String code : codes) {
            String name = r.db.one("select c_name from stockist where c_code = ?", code);
            if (name == null) name = r.db.one("select name from fmcg_distributor where code = ?", code);
            out.add(Store.map("c_code", code, "c_name", name == null ? code : name));
        }
        return Store.ok(out);
    }

    /** GetOrders, data date~retailer~stockist: the retailer's orders of the day through the stockist. */
    static String retailerOrders(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        return Store.ok(r.db.rows("select x.n_orderno as n_OrderNo from (" + ORDERS + ") x where x.d_order = ? and x.c_cust_code = ?"
                + " and x.c_stk_code = ? order by x.n_orderno", Store.date(field(f, 0)), field(f, 1), field(f, 2)));
    }

    /** GetStockiestOrders, data date~stockist: the orders of the day the stockist supplies, with their retailer. */
    static String stockistOrders(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> o : r.db.rows("select x.n_orderno, x.c_cust_code from (" + ORDERS + ") x where x.d_order = ?"
                + " and x.c_stk_code = ? order by x.n_orderno", Store.date(field(f, 0)), field(f, 1)))
            out.add(Store.map("n_OrderNo", o.get("n_orderno"), "C_Name", customerName(r.db, o.get("c_cust_code")), "c_DSC_Code",
                    o.get("c_cust_code")));
        return Store.ok(out);
    }

    /** GetItemsbyOrder, data order: its lines, qty what is still to be supplied after the sales entered. */
    static String orderLines(StubServer.Req r) throws Exception {
        String no = r.data().trim();
        if (!no.matches("\\d+")) return Store.ok(new ArrayList<>());
        String supplied = "(select sum(s.n_qty) from retailer_sale s where s.n_orderno = ? and s.c_item_code = i.c_item_code)";
        List<Map<String, String>> rows = r.db.rows("select i.c_item_code, coalesce(p.c_name, i.c_item_code) as C_Name,"
                + " cast(coalesce(i.n_rate, p.n_rate_chem) as varchar) as n_Rate, coalesce(k.c_pack, '') as C_Pack,"
                + " cast(i.n_qty - coalesce(" + supplied + ", 0) as varchar) as qty from sales_order_item i"
                + " left join product p on p.c_code = i.c_item_code left join product_pack k on k.c_code = i.c_item_code"
                + " where i.n_orderno = ? order by i.c_item_code", Long.valueOf(no), Long.valueOf(no));
        if (rows.isEmpty())
            rows = r.db.rows("select i.c_item_code, coalesce(p.c_name, i.c_item_code) as C_Name, coalesce(nullif(i.n_rate, ''),"
                    + " cast(p.n_rate_chem as varchar)) as n_Rate, coalesce(k.c_pack, '') as C_Pack, cast(cast(nullif(i.n_qty, '') as decimal(12, 2))"
                    + " - coalesce(" + supplied + ", 0) as varchar) as qty from dcr_order_item i left join product p on p.c_code = i.c_item_code"
                    + " left join product_pack k on k.c_code = i.c_item_code where i.n_order_no = ? order by i.c_item_code",
                    Long.valueOf(no), Long.valueOf(no));
        if (rows.isEmpty())
            rows = r.db.rows("select l.item as c_item_code, coalesce(i.name, l.item) as C_Name, cast(coalesce(l.rate, i.rate) as varchar) as n_Rate,"
                    + " coalesce(i.pack, '') as C_Pack, cast(l.qty - coalesce((select sum(s.n_qty) from retailer_sale s where s.n_orderno = ?"
                    + " and s.c_item_code = l.item), 0) as varchar) as qty from fmcg_order_line l left join fmcg_item i on i.code = l.item"
                    + " where l.order_id = ? order by l.item", Long.valueOf(no), Long.valueOf(no));
        for (Map<String, String> row : rows) row.put("qty", Store.nv(Store.qty(row.get("qty"))));
        return Store.ok(rows);
    }

    /** SaveRetailerSalesEntry, data order^item~supplied~remarks~0|…: the supplies entered; Column1 "1". */
    static String saveRetailerSales(StubServer.Req r) throws Exception {
        String data = r.data();
        int h = data.indexOf('^');
        String no = h < 0 ? "" : data.substring(0, h).trim();
        if (!no.matches("\\d+") || r.db.one("select n_orderno from (" + ORDERS + ") x where x.n_orderno = ?", no) == null)
            return column1("0");
        for (String rec : data.substring(h + 1).split("\\|")) {
            String[] f = rec.split("~", -1);
            if (field(f, 0) == null) continue;
            r.db.update("insert into retailer_sale (n_orderno, fscode, c_item_code, n_qty, c_remarks, d_entry) values (?, ?, ?, ?, ?, current_date)",
                    Long.valueOf(no), r.fscode(), field(f, 0), Store.num(field(f, 1), BigDecimal.ZERO), field(f, 2));
        }
        return column1("1");
    }

    // ---- outlets and on-boarding ----

    /**
     * ModernTradeMaster, data code~name~manager~pin~beat~classification~store type~frequency~
     * distributor~active~agreement~updated by~from~to: a modern-trade outlet under the code the user
     * gave; Column1 "Success", or "Code Already Exists".
     */
    static String modernTrade(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        String code = field(f, 0), beat = field(f, 4);
        if (code == null || beat == null) return column1("Invalid data");
        if (r.db.one("select c_code from chemist where upper(c_code) = upper(?)", code) != null) return column1("Code Already Exists");
        insertChemist(r.db, code, field(f, 1), beat, null, field(f, 3), "Modern Trade", field(f, 5), null, null, null, field(f, 8));
        r.db.update("insert into retailer_detail (c_code, n_kind, fscode, manager, pincode, store_class, store_type, visit_frequency, active,"
                + " agreement_date, agreement_from, agreement_to, created) values (?, '8', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                code, r.fscode(), field(f, 2), field(f, 3), field(f, 5), field(f, 6), field(f, 7), field(f, 9), Store.date(field(f, 10)),
                Store.date(field(f, 12)), Store.date(field(f, 13)), Store.now());
        return column1("Success");
    }

    /**
     * InstitutionMaster, data name~address~pin~beat~distributor~contact~phone~course^students|…~
     * food|…: an institution outlet (a new retailer code), its courses and food types.
     */
    static String institution(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        String name = field(f, 0), beat = field(f, 3);
        if (name == null || beat == null) return column1("Invalid data");
        String code = nextRetailerCode(r.db, "I");
        insertChemist(r.db, code, name, beat, field(f, 6), join(", ", field(f, 1), field(f, 2)), "Institution", null, null, null, null, field(f, 4));
        r.db.update("insert into retailer_detail (c_code, n_kind, fscode, contact_name, add1, pincode, created) values (?, '9', ?, ?, ?, ?, ?)",
                code, r.fscode(), field(f, 5), field(f, 1), field(f, 2), Store.now());
        String courses = field(f, 7), foods = field(f, 8);
        if (courses != null)
            for (String c : courses.split("\\|")) {
                String[] cs = c.split("\\^", -1);
                r.db.update("insert into retailer_course values (?, ?, ?)", code, cs[0], cs.length > 1 && cs[1].matches("\\d+") ? Integer.valueOf(cs[1]) : 0);
            }
        if (foods != null)
            for (String food : foods.split("\\|")) r.db.update("insert into retailer_food values (?, ?)", code, food);
        return column1("Success");
    }

    /** OnBoarding, data empcode~dob~joining~mobile~email~address: the staff's joining details (kept once). */
    static String onBoarding(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        String emp = field(f, 0);
        if (emp == null || r.db.one("select empcode from m_199 where empcode = ?", emp) == null) return column1("Invalid employee");
        r.db.update("merge into onboarding (empcode, fscode, d_dob, d_doj, mobile, email, address, received) key (empcode)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?)", emp, r.fscode(), Store.date(field(f, 1)), Store.date(field(f, 2)), field(f, 3), field(f, 4),
                field(f, 5), Store.now());
        return column1("Success");
    }

    // ---- display set-ups ----

    /** GetDisplaybyChemist, data retailer: its display set-ups with products (name|qty,…) and days left. */
    static String displays(StubServer.Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> d : r.db.rows("select n_id, c_name, cast(n_purchase_value as varchar) as value, d_from, d_to, n_status"
                + " from display_setup where c_retailer = ? order by n_id", r.data().trim())) {
            StringBuilder products = new StringBuilder();
            for (Map<String, String> p : r.db.rows("select c_item_code, cast(n_qty as varchar) as qty from display_product where n_id = ? order by c_item_code",
                    Long.valueOf(d.get("n_id")))) {
                String name = r.db.one("select c_name from product where c_code = ?", p.get("c_item_code"));
                if (name == null) name = r.db.one("select name from fmcg_item where code = ?", p.get("c_item_code"));
                if (products.length() > 0) products.append(',');
                products.append(name == null ? p.get("c_item_code") : name).append('|').append(Store.nv(Store.qty(p.get("qty"))));
            }
            LocalDate from = LocalDate.parse(d.get("d_from")), to = LocalDate.parse(d.get("d_to"));
            DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
            out.add(Store.map("n_id", d.get("n_id"), "c_displaysetup", d.get("c_name"), "DisplayName", d.get("c_name"), "n_purchasevalue",
                    Store.nv(Store.qty(d.get("value"))), "Products", products.length() == 0 ? "null" : products.toString(), "fromdate",
                    from.format(dmy),
                    "todate", to.format(dmy), "differ", String.valueOf(ChronoUnit.DAYS.between(from, to)), "n_status", d.get("n_status")));
        }
        return Store.ok(out);
    }

    /** DisplaySetupRequest, data retailer~display~value~from~to~product|qty~remarks: a request (status 0). */
    static String displayRequest(StubServer.Req r) throws Exception {
        String[] f = r.data().split("~", -1);
        String retailer = field(f, 0), name = field(f, 1);
        if (retailer == null || name == null) return column1("Invalid data");
        long id = r.db.insert("insert into display_setup (fscode, c_retailer, c_name, n_purchase_value, d_from, d_to, c_remarks, n_status, created)"
                + " values (?, ?, ?, ?, ?, ?, ?, '0', ?)", r.fscode(), retailer, name, Store.num(field(f, 2)), Store.date(field(f, 3)),
                Store.date(field(f, 4)),
                field(f, 6), Store.now());
        String products = field(f, 5);
        if (products != null)
            for (String p : products.split(",")) {
                String[] pq = p.split("\\|", -1);
                if (Store.nz(pq[0]) != null) r.db.update("insert into display_product values (?, ?, ?)", id, pq[0].trim(), Store.num(field(pq, 1)));
            }
        return column1("Success");
    }

    /**
     * SaveDisplaySetupFollowup (UploadFileService), data display~id~date~status~file~remarks|, the
     * image as convertedFile: the follow-up kept, the image stored as a file, the display's status
     * set when one is given. Replies "1".
     */
    static String displayFollowup(StubServer.Req r) throws Exception {
        String data = r.data().endsWith("|") ? r.data().substring(0, r.data().length() - 1) : r.data();
        String[] f = data.split("~", -1);
        String id = field(f, 1);
        if (id == null || !id.matches("\\d+") || r.db.one("select n_id from display_setup where n_id = ?", Long.valueOf(id)) == null) return "0";
        String file = Store.nz(r.p("filename"));
        Files.upload(r);
        r.db.update("insert into display_followup (n_id, fscode, c_display_name, c_status, c_filename, c_remarks, d_date, received)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?)", Long.valueOf(id), r.fscode(), field(f, 0), field(f, 3), file, field(f, 5), field(f, 2),
                Store.now());
        String status = field(f, 3);
        if (status != null && r.db.one("select c_code from display_status where c_code = ?", status) != null)
            r.db.update("update display_setup set n_status = ? where n_id = ?", status, Long.valueOf(id));
        return "1";
    }

    // ---- RCPA and competitor stock ----

    /** The RCPA audit of a doctor, day and source (det doctor~date~…, sourcedet code~name~…) for a brand. */
    static String rcpaEntry(Store db, String fscode, String brand, String sourcedet, String det) throws Exception {
        String[] d = det.split("~", -1), s = sourcedet.split("~", -1);
        return db.one("select max(id) from rcpa_entry where fscode = ? and c_doc_code = ? and d_date = ? and coalesce(c_source, '') = coalesce(?, '')"
                + " and coalesce(c_source_code, '') = coalesce(?, '') and c_brand_code = ?", fscode, field(d, 0), Store.date(field(d, 1)),
                field(s, 0), field(s, 1), brand);
    }

    /** getcompetitor_itemlist: the brand's competitor products, with the values of this audit if saved. */
    static String competitorItems(StubServer.Req r) throws Exception {
        String entry = rcpaEntry(r.db, r.fscode(), r.p("brandcode"), r.p("sourcedet"), r.p("det"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : r.db.rows("select c.c_name, cast(coalesce(c.n_price, 0) as varchar) as price, l.n_rx, l.n_qty, l.n_val, l.n_weight"
                + " from competitor_product c left join rcpa_line l on l.entry_id = ? and l.c_item_code is null and upper(l.c_comp_name) = upper(c.c_name)"
                + " where c.c_brand_code = ? order by c.c_name", entry == null ? null : Long.valueOf(entry), r.p("brandcode")))
            out.add(Store.map("CmpProd", p.get("c_name"), "Rx", Store.nv(p.get("n_rx")), "Qty", Store.nv(p.get("n_qty")), "Val",
                    Store.nv(p.get("n_val")), "Weight", Store.nv(p.get("n_weight")), "Price", Store.qty(p.get("price")), "editable",
                    new BigDecimal(p.get("price")).signum() > 0 ? "0" : "1"));
        return Store.ds("Table", out);
    }

    /** getcmp_proddet: our product of the brand, with the values of this audit if saved. */
    static String brandProducts(StubServer.Req r) throws Exception {
        String entry = rcpaEntry(r.db, r.fscode(), r.p("brandcode"), r.p("sourcedet"), r.p("det"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : r.db.rows("select p.c_code, p.c_name, cast(p.n_rate_chem as varchar) as price, l.n_rx, l.n_qty, l.n_val, l.n_weight"
                + " from brand_product b join product p on p.c_code = b.c_item_code left join rcpa_line l on l.entry_id = ? and l.c_item_code = p.c_code"
                + " where b.c_brand_code = ? order by p.c_code", entry == null ? null : Long.valueOf(entry), r.p("brandcode")))
            out.add(Store.map("Prod", p.get("c_code"), "ProdName", p.get("c_name"), "Rx", Store.nv(p.get("n_rx")), "Qty", Store.nv(p.get("n_qty")),
                    "Val", Store.nv(p.get("n_val")), "Weight", Store.nv(p.get("n_weight")), "price", Store.nv(Store.qty(p.get("price"))),
                    "editable", "1"));
        return Store.ds("Table", out);
    }

    /**
     * savecompetitor: compdet brand~~rx~qty~value~weight (our product) then |brand~competitor~rx~
     * qty~value~weight…, sourcedet source~source name~place~phone~type, det doctor~date~rx type~qty
     * type~value type~weight type. The audit of that doctor, day, source and brand is replaced; each
     * competitor line is also an RCPA row of the doctor (dcr_rcpa, read by 222).
     */
    static String saveRcpa(StubServer.Req r) throws Exception {
        String[] d = r.p("det").split("~", -1), s = r.p("sourcedet").split("~", -1);
        String[] lines = r.p("compdet").split("\\|");
        String brand = lines[0].split("~", -1)[0];
        if (field(d, 0) == null || Store.date(field(d, 1)) == null || Store.nz(brand) == null) return "Invalid data";
        String old = rcpaEntry(r.db, r.fscode(), brand, r.p("sourcedet"), r.p("det"));
        if (old != null) {
            r.db.update("delete from rcpa_line where entry_id = ?", Long.valueOf(old));
            r.db.update("delete from rcpa_entry where id = ?", Long.valueOf(old));
        }
        long id = r.db.insert("insert into rcpa_entry (fscode, c_doc_code, d_date, c_source, c_source_code, c_place, c_phone, c_source_type,"
                + " c_brand_code, n_rx_type, n_qty_type, n_val_type, n_weight_type, n_dwr_no, received) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                r.fscode(), field(d, 0), Store.date(field(d, 1)), field(s, 0), field(s, 1), field(s, 2), field(s, 3), field(s, 4), brand,
                field(d, 2), field(d, 3), field(d, 4), field(d, 5), Store.nz(r.p("dcrno")), Store.now());
        String own = r.db.one("select min(c_item_code) from brand_product where c_brand_code = ?", brand);
        String[] mine = lines[0].split("~", -1);
        for (int i = 0; i < lines.length; i++) {
            String[] f = lines[i].split("~", -1);
            r.db.update("insert into rcpa_line values (?, ?, ?, ?, ?, ?, ?, ?)", id, i, i == 0 ? own : null, i == 0 ? null : field(f, 1),
                    field(f, 2), field(f, 3), field(f, 4), field(f, 5));
        }
        r.db.update("delete from dcr_rcpa where c_comp_item_name is not null and fscode = ? and c_doc_code = ? and d_date = ?"
                + " and coalesce(c_chem_code, '') = coalesce(?, '') and c_item_code = ?", r.fscode(), field(d, 0), Store.date(field(d, 1)),
                field(s, 1), own);
        for (int i = 1; i < lines.length; i++) {
            String[] f = lines[i].split("~", -1);
            if (field(f, 2) == null && field(f, 3) == null && field(f, 4) == null) continue;
            r.db.update("insert into dcr_rcpa (n_dwr_no, fscode, d_date, c_doc_code, c_chem_code, c_item_code, n_rx, n_val, c_comp_item_name,"
                    + " n_comp_rx, n_comp_val) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Store.nz(r.p("dcrno")), r.fscode(), Store.date(field(d, 1)),
                    field(d, 0), field(s, 1), own, whole(field(mine, 2)), Store.num(field(mine, 4)), field(f, 1), whole(field(f, 2)),
                    Store.num(field(f, 4)));
        }
        return "success";
    }

    static Integer whole(String s) {
        BigDecimal v = Store.num(s);
        return v == null ? null : v.intValue();
    }

    /** SaveNewCtlItemForAll: a competitor product under the brand (brandcode, itemcode = its name, mfac, price). */
    static String newCompetitorItem(StubServer.Req r) throws Exception {
        String brand = Store.nz(r.p("brandcode")), name = Store.nz(r.p("itemcode"));
        if (brand == null || name == null) return "Invalid data";
        if (r.db.one("select c_name from competitor_product where c_brand_code = ? and upper(c_name) = upper(?)", brand, name) != null)
            return "Already Exists";
        r.db.update("insert into competitor_product values (?, ?, ?, ?, '2', current_date, ?)", brand, name, Store.nz(r.p("mfac")),
                Store.num(r.p("price"), BigDecimal.ZERO), r.fscode());
        return "success";
    }
}
