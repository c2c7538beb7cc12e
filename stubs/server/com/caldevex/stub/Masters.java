// Master downloads of the stub server: a Get_Masters_New selector with no handler of its own reads
// the store's tables m_<selector> (row tag Mastersrow), m_<selector>__1 (Mastersrow1), … .
// A table with a column scope_fs is scoped to the caller's fscode (rows with scope_fs null are
// everyone's); that column is not sent.
package com.caldevex.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Masters {

    static void register(StubServer s) {
    }

    static String table(String selector) {
        return "m_" + selector.toLowerCase().replaceAll("[^a-z0-9]", "_");
    }

    static String generic(StubServer.Req r) throws Exception {
        String sel = r.p("indexno");
        String base = table(sel);
        if (!r.db.hasTable(base)) throw new IllegalArgumentException("no master table for selector " + sel);
        List<Object> parts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String t = i == 0 ? base : base + "__" + i;
            if (!r.db.hasTable(t)) continue;
            parts.add(i == 0 ? "Mastersrow" : "Mastersrow" + i);
            parts.add(rows(r, t));
        }
        return Store.ds(parts.toArray());
    }

    /** All rows of a master table as the caller sees them. */
    static List<Map<String, String>> rows(StubServer.Req r, String t) throws Exception {
        boolean scoped = r.db.one("select count(*) from information_schema.columns where lower(table_name) = lower(?) and lower(column_name) = 'scope_fs'", t).equals("1");
        List<Map<String, String>> rows = scoped
                ? r.db.rows("select * from " + t + " where scope_fs is null or scope_fs = ? order by 1", r.fscode())
                : r.db.rows("select * from " + t + " order by 1");
        for (Map<String, String> row : rows) row.keySet().removeIf(k -> k.equalsIgnoreCase("scope_fs"));
        return rows;
    }
}
