// Stand-in for the company server's FMCG service (FMCGget / FMCGset on fmcgservice.asmx) and the retailer hub's no-activity calls.
package com.caldevex.stub;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class Fmcg {

    /**
     * IndexNo selects the work. Gets answer the caller's rows (a manager's include the team's); sets
     * parse the "header^item~..|item~..|" text, store it, apply its effect (stock, stage, plan) and
     * answer data[0].value "1".
     */
    static void register(StubServer s) {
        s.on("FMCGget/100", Fmcg::retailers);
        s.on("FMCGget/101", Fmcg::items);
        s.on("FMCGget/102", Fmcg::distributors);
        s.on("FMCGget/103", Fmcg::preCall);
        s.on("FMCGget/104", Fmcg::schemes);
        s.on("FMCGget/105", Fmcg::previousOrder);
        s.on("FMCGget/106", r -> reasons(r, 106));
        s.on("FMCGget/107", r -> reasons(r, 107));
        s.on("FMCGget/110", Fmcg::retailerSalesItems);
        s.on("FMCGget/111", Fmcg::salesAchievement);
        s.on("FMCGget/112", Fmcg::birthdays);
        s.on("FMCGget/113", Fmcg::planDay);
        s.on("FMCGget/114", Fmcg::beats);
        s.on("FMCGget/115", Fmcg::lateLogins);
        s.on("FMCGget/116", r -> Store.ok(r.db.rows("select n_id as N_Id, name as C_Name from fmcg_stage order by n_id")));
        s.on("FMCGget/117", Fmcg::samples);
        s.on("FMCGget/118", Fmcg::regionDistributors);
        s.on("FMCGset/200", guarded(Fmcg::soh));
        s.on("FMCGset/201", guarded(Fmcg::retailerSales));
        s.on("FMCGset/202", guarded(Fmcg::counterSales));
        s.on("FMCGset/203", guarded(Fmcg::stockTransfer));
        s.on("FMCGset/204", guarded(Fmcg::salesReturn));
        s.on("FMCGset/205", guarded(Fmcg::expiry));
        s.on("FMCGset/206", guarded(Fmcg::order));
        s.on("FMCGset/208", guarded(Fmcg::mtpChange));
        s.on("FMCGset/209", guarded(Fmcg::productExplained));
        s.on("FMCGset/210", guarded(Fmcg::samplesGiven));
        s.on("FMCGset/211", guarded(Fmcg::stage));
        s.on("Get_Masters_NewJson/getnoactivityreason",
                r -> Store.ok(r.db.rows("select code as c_Code, name as c_name from fmcg_noactivity_reason order by code")));
        s.on("Get_Masters_NewJson/OrderEntryNoActivity", guarded(Fmcg::noActivity));
    }

    // ---- helpers ----

    /** A set whose data cannot be taken (unknown item, bad number or date) is refused in the reply's status. */
    static StubServer.Op guarded(StubServer.Op op) {
        return r -> {
            try {
                return op.call(r);
            } catch (IllegalArgumentException | java.time.format.DateTimeParseException | ArrayIndexOutOfBoundsException e) {
                return Store.refused(e.getMessage());
            }
        };
    }

    /** A number of a set, zero for none. */
    static BigDecimal num(String s) {
        return Store.num(s, BigDecimal.ZERO);
    }

    /** The header fields and item records of "h1~h2^a~b|c~d|". */
    static String[] head(String data) {
        String h = data.contains("^") ? data.substring(0, data.indexOf('^')) : data;
        return h.split("~", -1);
    }

    static List<String[]> records(String data) {
        return Store.records(data.contains("^") ? data.substring(data.indexOf('^') + 1) : "", "\\|", 1);
    }

    static void addStock(Store db, String stk, String item, BigDecimal delta) throws Exception {
        if (stk == null) return;
        if (db.update("update fmcg_stock set qty = qty + ? where stkcode = ? and item = ?", delta, stk, item) == 0)
            db.update("insert into fmcg_stock values (?, ?, ?)", stk, item, delta);
    }

    /** The item records of a set, all of known items (checked before anything is stored). */
    static List<String[]> items(Store db, String data) throws Exception {
        List<String[]> recs = records(data);
        for (String[] rec : recs)
            if (db.one("select code from fmcg_item where code = ?", rec[0]) == null) throw new IllegalArgumentException("Unknown item " + rec[0]);
        return recs;
    }

    // ---- gets ----

    /** 100: the caller's retailers; data "All"/"null" or a sub-area code. */
    static String retailers(StubServer.Req r) throws Exception {
        List<String> team = r.db.team(r.fscode());
        String area = Store.nz(r.data());
        String sql = "select name as NAME, code as code, ntype as ntype, active_status as ActiveStatus, stkcode as stkcode"
                + " from fmcg_retailer where fscode in " + Store.in(team);
        if (area != null && !area.equalsIgnoreCase("all"))
            return Store.ok(r.db.rows(sql + " and upper(subarea) = upper(?) order by name", Store.args(team, area)));
        return Store.ok(r.db.rows(sql + " order by name", team.toArray()));
    }

    /** 101: items with qty = stock on hand at the caller's distributors. */
    static String items(StubServer.Req r) throws Exception {
        List<String> team = r.db.team(r.fscode());
        List<Map<String, String>> rows = r.db.rows("select i.code as c_item_code, i.name as C_Name, i.rate as n_rate, i.pack as C_Pack,"
                + " (select sum(s.qty) from fmcg_stock s join fmcg_distributor d on d.code = s.stkcode where s.item = i.code"
                + " and d.fscode in " + Store.in(team) + ") as qty from fmcg_item i order by i.code", team.toArray());
        for (Map<String, String> row : rows) row.put("qty", Store.qty(row.get("qty")));
        return Store.ok(rows);
    }

    static String distributors(StubServer.Req r) throws Exception {
        List<String> team = r.db.team(r.fscode());
        return Store.ok(r.db.rows("select code as code, name as NAME from fmcg_distributor where fscode in " + Store.in(team) + " order by code",
                team.toArray()));
    }

    /** 118: every distributor of the caller's region. */
    static String regionDistributors(StubServer.Req r) throws Exception {
        return Store.ok(r.db.rows("select code as code, name as NAME from fmcg_distributor where region ="
                + " (select region from fmcg_staff where fscode = ?) order by code", r.fscode()));
    }

    /** 103 "date~retailer": the lines of the retailer's last three order days up to the date, with supplies. */
    static String preCall(StubServer.Req r) throws Exception {
        String[] d = r.data().split("~", -1);
        LocalDate upTo = Store.date(d[0]);
        String retailer = d.length > 1 ? d[1] : "";
        List<Map<String, String>> rows = r.db.rows("select o.d_date, i.name as itmName, l.item as itmCode, l.rate as Rate, l.qty as Quantity,"
                + " (select sum(s.qty) from fmcg_retailer_sale s where s.retailer = o.retailer and s.item = l.item and s.d_date = o.d_date) as SuppliedQty,"
                + " l.soh as SOH, nullif(l.reason, '0') as ReasonForPurchaseCode, rs.name as ReasonForPurchaseName"
                + " from fmcg_order o join fmcg_order_line l on l.order_id = o.id join fmcg_item i on i.code = l.item"
                + " left join fmcg_reason rs on rs.kind = 106 and rs.code = l.reason"
                + " where o.retailer = ? and o.d_date <= ? and o.d_date in (select distinct d_date from fmcg_order"
                + " where retailer = ? and d_date <= ? order by d_date desc fetch first 3 rows only) order by o.d_date desc, o.id, l.item",
                retailer, upTo, retailer, upTo);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("DATE", LocalDate.parse(row.get("d_date").substring(0, 10)).format(Store.DMY));
            m.putAll(row);
            m.remove("d_date");
            m.put("Quantity", Store.qty(row.get("Quantity")));
            m.put("SuppliedQty", Store.qty(row.get("SuppliedQty")));
            out.add(m);
        }
        return Store.ok(out);
    }

    /** 105 "date~retailer": the retailer's latest order up to the date. */
    static String previousOrder(StubServer.Req r) throws Exception {
        String[] d = r.data().split("~", -1);
        String id = r.db.one("select id from fmcg_order where retailer = ? and d_date <= ? order by d_date desc, id desc fetch first 1 rows only",
                d.length > 1 ? d[1] : "", Store.date(d[0]));
        List<Map<String, String>> rows = r.db.rows("select l.qty as qty, i.name as itmName, l.item as itmCode from fmcg_order_line l"
                + " join fmcg_item i on i.code = l.item where l.order_id = ? and l.qty > 0 order by l.item", id);
        for (Map<String, String> row : rows) row.put("qty", Store.qty(row.get("qty")));
        return Store.ok(rows);
    }

    /** 104 "item~qty~retailer": the item's schemes; with a quantity only those it reaches. */
    static String schemes(StubServer.Req r) throws Exception {
        String[] d = r.data().split("~", -1);
        BigDecimal q = num(d.length > 1 ? d[1] : "0");
        BigDecimal value = q.multiply(num(r.db.one("select rate from fmcg_item where code = ?", d[0])));
        List<Map<String, String>> rows = r.db.rows("select s.c_code, s.c_name, s.n_id, s.n_saleqty, s.n_salevalue, s.n_offerqty,"
                + " s.n_offerrate, null as n_offervaleorqty, s.n_offerdiscount, s.c_itemcode, coalesce(i.name, '') as c_ItemName, s.n_qty as n_Qty"
                + " from fmcg_scheme s left join fmcg_item i on i.code = s.c_itemcode where s.item = ?"
                + " and (? = 0 or s.n_saleqty <= ? or s.n_salevalue <= ?) order by s.n_id", d[0], q, q, value);
        for (Map<String, String> row : rows)
            for (String k : new String[] {"n_saleqty", "n_salevalue", "n_offerqty", "n_offerrate", "n_offerdiscount", "n_Qty"})
                row.put(k, Store.qty(row.get(k)));
        return Store.ok(rows);
    }

    static String reasons(StubServer.Req r, int kind) throws Exception {
        return Store.ok(r.db.rows("select code as C_Code, name as C_Name from fmcg_reason where kind = ? order by code", kind));
    }

    /** 110 "date~retailer~stockist": the items with what the retailer ordered from the stockist that day. */
    static String retailerSalesItems(StubServer.Req r) throws Exception {
        String[] d = r.data().split("~", -1);
        LocalDate day = Store.date(d[0]);
        String retailer = d.length > 1 ? Store.nz(d[1]) : null;
        String stk = d.length > 2 ? Store.nz(d[2]) : null;
        List<Map<String, String>> rows = r.db.rows("select i.code as c_item_code, i.name as C_Name, i.rate as n_rate, i.pack as C_Pack,"
                + " (select sum(l.qty) from fmcg_order o join fmcg_order_line l on l.order_id = o.id where l.item = i.code"
                + " and l.qty > 0 and o.retailer = ? and o.stkcode = ? and o.d_date = ?) as qty from fmcg_item i order by i.code", retailer, stk, day);
        for (Map<String, String> row : rows) row.put("qty", Store.qty(row.get("qty")));
        return Store.ok(rows);
    }

    /** 111: this month's order value against target, for the caller and the team. */
    static String salesAchievement(StubServer.Req r) throws Exception {
        List<String> team = r.db.team(r.fscode());
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : r.db.rows("select f.name, f.target, coalesce((select sum(l.qty * l.rate) from fmcg_order o"
                + " join fmcg_order_line l on l.order_id = o.id where o.fscode = f.fscode and o.d_date >= ?), 0) as achieved"
                + " from fmcg_staff f where f.target is not null and f.fscode in " + Store.in(team) + " order by f.name",
                Store.args(LocalDate.now().withDayOfMonth(1), team))) {
            BigDecimal target = new BigDecimal(row.get("target")), achieved = new BigDecimal(row.get("achieved"));
            out.add(Store.map("sm", row.get("name"), "c_entered", "Achieved Rs " + achieved.setScale(2, java.math.RoundingMode.HALF_UP)
                    + " of Rs " + target.setScale(0, java.math.RoundingMode.HALF_UP) + " ("
                    + achieved.multiply(BigDecimal.valueOf(100)).divide(target, 0, java.math.RoundingMode.HALF_UP) + "%)"));
        }
        return Store.ok(out);
    }

    /** 112: birthdays and anniversaries today of the caller's (and team's) retailers. */
    static String birthdays(StubServer.Req r) throws Exception {
        List<String> team = r.db.team(r.fscode());
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
        return Store.ok(r.db.rows("select code as C_Code, name || ' (Birthday)' as C_Name from fmcg_retailer"
                + " where formatdatetime(dob, 'MM-dd') = ? and fscode in " + Store.in(team)
                + " union all select code, name || ' (Anniversary)' from fmcg_retailer where formatdatetime(doa, 'MM-dd') = ?"
                + " and fscode in " + Store.in(team) + " order by 2", Store.args(today, team, today, team)));
    }

    /**
     * 115: first logins per day in the last week later than the threshold (a manager's team, or one's
     * own), from the history in fmcg_login and the logins the app reports (928, login_logout).
     */
    static String lateLogins(StubServer.Req r) throws Exception {
        List<String> team = r.db.team(r.fscode());
        if (team.size() > 1) team.remove(0);
        LocalTime after = LocalTime.parse(r.db.one("select value from fmcg_setting where name = 'late_login_after'"));
        List<Map<String, String>> logins = r.db.rows("select fscode, login_time from fmcg_login where fscode in " + Store.in(team), team.toArray());
        logins.addAll(r.db.rows("select u.fscode, l.log_time as login_time from login_logout l join m_199 u on upper(u.userid) = upper(l.userid)"
                + " where l.login_logout = '1' and u.fscode in " + Store.in(team), team.toArray()));
        LocalDateTime since = LocalDate.now().minusDays(7).atStartOfDay();
        Map<String, LocalDateTime> first = new TreeMap<>();
        for (Map<String, String> l : logins) {
            LocalDateTime t;
            try {
                t = LocalDateTime.parse(l.get("login_time").trim().replace(' ', 'T').replaceAll("\\.\\d+$", ""));
            } catch (RuntimeException e) {
                continue;
            }
            if (t.isBefore(since)) continue;
            first.merge(l.get("fscode") + "|" + t.toLocalDate(), t, (x, y) -> x.isBefore(y) ? x : y);
        }
        Map<String, String> names = new TreeMap<>();
        for (Map<String, String> f : r.db.rows("select fscode, name from fmcg_staff")) names.put(f.get("fscode"), f.get("name"));
        List<Map<String, String>> out = new ArrayList<>();
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm", Locale.US);
        first.entrySet().stream().filter(e -> e.getValue().toLocalTime().isAfter(after))
                .sorted((x, y) -> y.getValue().toLocalDate().compareTo(x.getValue().toLocalDate()))
                .forEachOrdered(e -> out.add(Store.map("C_Name", names.get(e.getKey().substring(0, e.getKey().indexOf('|'))),
                        "d_logindate", e.getValue().format(shown))));
        return Store.ok(out);
    }

    /** 113 "date": the beats planned for the day. */
    static String planDay(StubServer.Req r) throws Exception {
        return Store.ok(r.db.rows("select b.name as C_Name, b.code as C_Subarea_code_From, b.code as c_subarea_code from fmcg_mtp m"
                + " join fmcg_beat b on b.code = m.beat where m.fscode = ? and m.d_date = ? order by b.name", r.fscode(), Store.date(r.data())));
    }

    /** 114 "date": the beats the caller may move the day's plan to. */
    static String beats(StubServer.Req r) throws Exception {
        return Store.ok(r.db.rows("select name as C_Name, code as C_Subarea_code_From, code as c_subarea_code from fmcg_beat"
                + " where fscode = ? order by name", r.fscode()));
    }

    /** 117: the caller's samples, qty = balance less what was given. */
    static String samples(StubServer.Req r) throws Exception {
        List<Map<String, String>> rows = r.db.rows("select s.code as c_item_code, s.name as C_Name, s.rate as n_rate, s.pack as C_Pack,"
                + " s.balance - coalesce((select sum(g.qty) from fmcg_sample_given g where g.item = s.code and g.fscode = s.fscode), 0) as qty"
                + " from fmcg_sample s where s.fscode = ? order by s.code", r.fscode());
        for (Map<String, String> row : rows) row.put("qty", Store.qty(row.get("qty")));
        return Store.ok(rows);
    }

    // ---- sets ----

    /** 200 "stk~date^item~qty~rate|": stock on hand counted at the distributor. */
    static String soh(StubServer.Req r) throws Exception {
        String[] h = head(r.data());
        String stk = Store.nz(h[0]);
        LocalDate day = Store.date(h[1]);
        for (String[] rec : items(r.db, r.data())) {
            r.db.insert("insert into fmcg_soh (fscode, stkcode, d_date, item, qty, rate) values (?, ?, ?, ?, ?, ?)",
                    r.fscode(), stk, day, rec[0], num(rec[1]), num(rec[2]));
            if (stk != null && r.db.update("update fmcg_stock set qty = ? where stkcode = ? and item = ?", num(rec[1]), stk, rec[0]) == 0)
                r.db.update("insert into fmcg_stock values (?, ?, ?)", stk, rec[0], num(rec[1]));
        }
        return Store.value(true);
    }

    /** 201 "stk~retailer~date^item~supplied~rate|": what the distributor supplied to the retailer. */
    static String retailerSales(StubServer.Req r) throws Exception {
        String[] h = head(r.data());
        for (String[] rec : items(r.db, r.data())) {
            if (num(rec[1]).signum() == 0) continue;
            r.db.insert("insert into fmcg_retailer_sale (fscode, stkcode, retailer, d_date, item, qty, rate) values (?, ?, ?, ?, ?, ?, ?)",
                    r.fscode(), Store.nz(h[0]), Store.nz(h[1]), Store.date(h[2]), rec[0], num(rec[1]), num(rec[2]));
            addStock(r.db, Store.nz(h[0]), rec[0], num(rec[1]).negate());
        }
        return Store.value(true);
    }

    /** 202 "stk~retailer~date^item~qty~rate|": sales at the distributor's counter. */
    static String counterSales(StubServer.Req r) throws Exception {
        String[] h = head(r.data());
        for (String[] rec : items(r.db, r.data())) {
            if (num(rec[1]).signum() == 0) continue;
            r.db.insert("insert into fmcg_counter_sale (fscode, stkcode, retailer, d_date, item, qty, rate) values (?, ?, ?, ?, ?, ?, ?)",
                    r.fscode(), Store.nz(h[0]), Store.nz(h[1]), Store.date(h[2]), rec[0], num(rec[1]), num(rec[2]));
            addStock(r.db, Store.nz(h[0]), rec[0], num(rec[1]).negate());
        }
        return Store.value(true);
    }

    /** 203 "from~to~date~status^item~qty~rate|": status 0 moves stock from -> to, 1 (received) to -> from. */
    static String stockTransfer(StubServer.Req r) throws Exception {
        String[] h = head(r.data());
        String from = Store.nz(h[0]), to = Store.nz(h[1]);
        int status = Integer.parseInt(h[3].trim());
        if (to == null) return Store.refused("Select to Distributor");
        for (String[] rec : items(r.db, r.data())) {
            BigDecimal q = num(rec[1]);
            if (q.signum() == 0) continue;
            r.db.insert("insert into fmcg_transfer (fscode, from_stk, to_stk, d_date, status, item, qty, rate) values (?, ?, ?, ?, ?, ?, ?, ?)",
                    r.fscode(), from, to, Store.date(h[2]), status, rec[0], q, num(rec[2]));
            addStock(r.db, from, rec[0], status == 0 ? q.negate() : q);
            addStock(r.db, to, rec[0], status == 0 ? q : q.negate());
        }
        return Store.value(true);
    }

    /** 204 "stk~retailer~date^item~qty~reason~rate|". */
    static String salesReturn(StubServer.Req r) throws Exception {
        String[] h = head(r.data());
        for (String[] rec : items(r.db, r.data())) {
            if (num(rec[1]).signum() == 0) continue;
            r.db.insert("insert into fmcg_sales_return (fscode, stkcode, retailer, d_date, item, qty, reason, rate) values (?, ?, ?, ?, ?, ?, ?, ?)",
                    r.fscode(), Store.nz(h[0]), Store.nz(h[1]), Store.date(h[2]), rec[0], num(rec[1]), Store.nz(rec[2]), num(rec[3]));
        }
        return Store.value(true);
    }

    /** 205 "stk~retailer~today^item~qty~expiryDate~rate|". */
    static String expiry(StubServer.Req r) throws Exception {
        String[] h = head(r.data());
        for (String[] rec : items(r.db, r.data())) {
            r.db.insert("insert into fmcg_expiry (fscode, stkcode, retailer, d_date, item, qty, expiry_date, rate) values (?, ?, ?, ?, ?, ?, ?, ?)",
                    r.fscode(), Store.nz(h[0]), Store.nz(h[1]), Store.date(h[2]), rec[0], num(rec[1]), Store.date(rec[2]), num(rec[3]));
        }
        return Store.value(true);
    }

    /** 206 "stk~retailer~date^item~qty~unitPrice~soh~reasonCode~note|...": an order (lines with a reason carry qty 0). */
    static String order(StubServer.Req r) throws Exception {
        String[] h = head(r.data());
        String retailer = Store.nz(h[1]);
        if (r.db.one("select code from fmcg_retailer where code = ?", retailer) == null) return Store.refused("Unknown retailer");
        List<String[]> lines = items(r.db, r.data());
        long id = r.db.insert("insert into fmcg_order (fscode, stkcode, retailer, d_date, created) values (?, ?, ?, ?, current_timestamp)",
                r.fscode(), Store.nz(h[0]), retailer, Store.date(h[2]));
        for (String[] rec : lines) {
            r.db.update("insert into fmcg_order_line values (?, ?, ?, ?, ?, ?, ?)", id, rec[0], num(rec[1]), num(rec[2]),
                    Store.nz(rec[3]), Store.nz(rec[4]) == null ? "0" : rec[4], Store.nz(rec[5]));
        }
        return Store.value(true);
    }

    /** 208 "date~fromBeat~toBeat~note~date": the day's plan moves from one beat to the other. */
    static String mtpChange(StubServer.Req r) throws Exception {
        String[] d = r.data().split("~", -1);
        LocalDate day = Store.date(d[0]);
        if (r.db.one("select code from fmcg_beat where code = ? and fscode = ?", d[2], r.fscode()) == null) return Store.refused("Unknown beat");
        if (r.db.update("update fmcg_mtp set beat = ? where fscode = ? and d_date = ? and beat = ?", d[2], r.fscode(), day, d[1]) == 0)
            return Store.refused("The beat is not planned for the day");
        r.db.insert("insert into fmcg_mtp_change (fscode, d_date, from_beat, to_beat, note, created) values (?, ?, ?, ?, ?, current_timestamp)",
                r.fscode(), day, d[1], d[2], d[3]);
        return Store.value(true);
    }

    /** 209 "retailer^item~remark|". */
    static String productExplained(StubServer.Req r) throws Exception {
        String retailer = Store.nz(head(r.data())[0]);
        for (String[] rec : items(r.db, r.data())) {
            r.db.insert("insert into fmcg_product_explained (fscode, retailer, d_date, item, remark) values (?, ?, current_date, ?, ?)",
                    r.fscode(), retailer, rec[0], rec[1]);
        }
        return Store.value(true);
    }

    /** 210 "retailer^sample~qty|": samples given, taken off the caller's balance. */
    static String samplesGiven(StubServer.Req r) throws Exception {
        String retailer = Store.nz(head(r.data())[0]);
        List<String[]> recs = records(r.data());
        for (String[] rec : recs)
            if (r.db.one("select code from fmcg_sample where code = ? and fscode = ?", rec[0], r.fscode()) == null)
                return Store.refused("Unknown sample " + rec[0]);
        for (String[] rec : recs) {
            r.db.insert("insert into fmcg_sample_given (fscode, retailer, d_date, item, qty) values (?, ?, current_date, ?, ?)",
                    r.fscode(), retailer, rec[0], num(rec[1]));
        }
        return Store.value(true);
    }

    /** 211 "retailer~stageId": the retailer's stage (sent back as ActiveStatus by 100). */
    static String stage(StubServer.Req r) throws Exception {
        String[] d = r.data().split("~", -1);
        int stage = Integer.parseInt(d[1].trim());
        if (r.db.one("select n_id from fmcg_stage where n_id = ?", stage) == null) return Store.refused("Unknown stage");
        if (r.db.update("update fmcg_retailer set active_status = ? where code = ?", stage, d[0]) == 0) return Store.refused("Unknown retailer");
        r.db.insert("insert into fmcg_stage_log (fscode, retailer, n_id, created) values (?, ?, ?, current_timestamp)", r.fscode(), d[0], stage);
        return Store.value(true);
    }

    /** OrderEntryNoActivity "stk~retailer~date~reason": a visit without activity. */
    static String noActivity(StubServer.Req r) throws Exception {
        String[] d = r.data().split("~", -1);
        if (d.length < 4 || r.db.one("select code from fmcg_noactivity_reason where code = ?", d[3]) == null)
            return Store.refused("Select a reason");
        r.db.insert("insert into fmcg_no_activity (fscode, stkcode, retailer, d_date, reason) values (?, ?, ?, ?, ?)",
                r.fscode(), Store.nz(d[0]), Store.nz(d[1]), Store.date(d[2]), d[3]);
        return Store.ok(Store.row("Column1", "1"));
    }
}
