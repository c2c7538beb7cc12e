// The stub server's H2 store (seeded from seed/*.sql) and the helpers all handlers share: queries, look-ups, replies, text.
package com.caldevex.stub;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Store {
    private final Connection c;

    Store(String name) throws SQLException {
        c = DriverManager.getConnection("jdbc:h2:mem:" + name
                + ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;MODE=LEGACY;NON_KEYWORDS=VALUE,DAY,MONTH,YEAR,KEY,USER");
    }

    void seed(String dir) throws SQLException {
        File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".sql"));
        if (files == null) throw new SQLException("no seed files in " + new File(dir).getAbsolutePath());
        Arrays.sort(files);
        try (Statement s = c.createStatement()) {
            for (File f : files) s.execute("RUNSCRIPT FROM '" + f.getAbsolutePath().replace("'", "''") + "' CHARSET 'UTF-8'");
        }
    }

    void close() {
        try {
            c.close();
        } catch (SQLException ignored) {
        }
    }

    /** Rows of a query, each column under its declared name, values as text (null stays null). */
    public synchronized List<Map<String, String>> rows(String sql, Object... args) throws SQLException {
        try (PreparedStatement p = prepare(sql, args); ResultSet rs = p.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, String>> out = new ArrayList<>();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnLabel(i), rs.getString(i));
                out.add(row);
            }
            return out;
        }
    }

    /** First column of the first row, or null. */
    public String one(String sql, Object... args) throws SQLException {
        List<Map<String, String>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0).values().iterator().next();
    }

    public synchronized int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement p = prepare(sql, args)) {
            return p.executeUpdate();
        }
    }

    /** Inserts a row and returns the generated key (an IDENTITY column), or -1. */
    public synchronized long insert(String sql, Object... args) throws SQLException {
        try (PreparedStatement p = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < args.length; i++) p.setObject(i + 1, args[i]);
            p.executeUpdate();
            try (ResultSet k = p.getGeneratedKeys()) {
                return k.next() ? k.getLong(1) : -1;
            }
        }
    }

    /** A table or view of the store (H2 names its catalogue INFORMATION_SCHEMA, in capitals). */
    public boolean hasTable(String name) throws SQLException {
        return !one("select count(*) from INFORMATION_SCHEMA.TABLES where lower(TABLE_NAME) = lower(?)", name).equals("0");
    }

    /** The user row (m_199) whose column has the value, or an empty map. */
    Map<String, String> user(String column, String value) throws SQLException {
        List<Map<String, String>> u = rows("select * from m_199 where " + column + " = ?", value);
        return u.isEmpty() ? Map.of() : u.get(0);
    }

    /** A field staff and everyone below him, the field staff first (rpt_team: the DCR and the FMCG reporting lines). */
    List<String> team(String fs) throws SQLException {
        List<String> out = new ArrayList<>(List.of(fs));
        for (int i = 0; i < out.size(); i++)
            for (Map<String, String> m : rows("select fscode from rpt_team where mgr_fscode = ? order by fscode", out.get(i)))
                if (!out.contains(m.get("fscode"))) out.add(m.get("fscode"));
        return out;
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement p = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) p.setObject(i + 1, args[i]);
        return p;
    }

    /** .NET DataSet text: tables given as row tag followed by its rows, e.g. ds("Mastersrow", rows). */
    @SuppressWarnings("unchecked")
    public static String ds(Object... tagsAndRows) {
        StringBuilder b = new StringBuilder("<NewDataSet>");
        for (int t = 0; t < tagsAndRows.length; t += 2) {
            String tag = (String) tagsAndRows[t];
            for (Map<String, String> row : (List<Map<String, String>>) tagsAndRows[t + 1]) {
                b.append('<').append(tag).append('>');
                for (Map.Entry<String, String> e : row.entrySet()) {
                    if (e.getValue() == null) continue;
                    b.append('<').append(e.getKey()).append('>').append(Soap.esc(e.getValue())).append("</").append(e.getKey()).append('>');
                }
                b.append("</").append(tag).append('>');
            }
        }
        return b.append("</NewDataSet>").toString();
    }

    /** One row of name/value pairs, e.g. row("Column1", "1"). */
    public static List<Map<String, String>> row(String... nameValues) {
        List<Map<String, String>> l = new ArrayList<>();
        l.add(map(nameValues));
        return l;
    }

    static Map<String, String> map(String... nameValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) m.put(nameValues[i], nameValues[i + 1]);
        return m;
    }

    /** The one-row reply, a single Mastersrow, e.g. mastersrow("OrderNo", "5001"). */
    static String mastersrow(String... nameValues) {
        return ds("Mastersrow", row(nameValues));
    }

    static String column1(String value) {
        return mastersrow("Column1", value);
    }

    /** The msg reply of the utility uploads. */
    static String msg(String m) {
        return mastersrow("msg", m);
    }

    /** The JSON envelope of the JSON and retrofit services: {"status":[{"success":..,"error":..}],"data":[..]}. */
    public static String json(boolean success, String error, List<Map<String, String>> data) {
        StringBuilder b = new StringBuilder("{\"status\":[{\"success\":").append(success).append(",\"error\":\"")
                .append(jesc(error == null ? "" : error)).append("\"}],\"data\":[");
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) b.append(',');
            b.append('{');
            int k = 0;
            for (Map.Entry<String, String> e : data.get(i).entrySet()) {
                if (k++ > 0) b.append(',');
                b.append('"').append(jesc(e.getKey())).append("\":");
                b.append(e.getValue() == null ? "null" : "\"" + jesc(e.getValue()) + "\"");
            }
            b.append('}');
        }
        return b.append("]}").toString();
    }

    static String ok(List<Map<String, String>> rows) {
        return json(true, "", rows);
    }

    /** The answer of a JSON set (FMCGset, MaterialRequestCommon): data[0].value "1" when done, else "0". */
    static String value(boolean done) {
        return ok(row("value", done ? "1" : "0"));
    }

    static String refused(String why) {
        return json(false, why, new ArrayList<>());
    }

    private static String jesc(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.toString();
    }

    // ---- the app's text conventions (free text, dates, numbers, records) and query arguments ----

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);

    static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** "", "null" and "NULL" (what the app sends for nothing) as null; anything else trimmed. */
    static String nz(String s) {
        return s == null || s.trim().isEmpty() || s.trim().equalsIgnoreCase("null") ? null : s.trim();
    }

    static String nv(String s) {
        return s == null ? "" : s;
    }

    /** The app doubles single quotes in free text (SQL literal style); the store keeps them single. */
    static String text(String s) {
        return s == null ? "" : s.replace("''", "'");
    }

    /**
     * A date as the app writes it: yyyy-MM-dd, dd/MM/yyyy or dd-MM-yyyy (one-digit day and month too,
     * a time after it ignored); null for none ("", "null"); anything else is refused.
     */
    static LocalDate date(String s) {
        String v = nz(s);
        if (v == null) return null;
        v = v.split("[ T]", 2)[0];
        for (String p : new String[] {"yyyy-M-d", "d/M/yyyy", "d-M-yyyy"})
            try {
                return LocalDate.parse(v, DateTimeFormatter.ofPattern(p, Locale.US));
            } catch (RuntimeException ignored) {
            }
        throw new IllegalArgumentException("not a date: " + s);
    }

    /** An amount or quantity the app sends; null (or the value given) when it sends none ("", "null"). */
    static BigDecimal num(String s) {
        return num(s, null);
    }

    static BigDecimal num(String s, BigDecimal none) {
        String v = nz(s);
        return v == null ? none : new BigDecimal(v);
    }

    /** A quantity or amount as the screens show it, without trailing zeros ("5.00" is "5"); null stays null. */
    static String qty(String v) {
        return v == null ? null : new BigDecimal(v).stripTrailingZeros().toPlainString();
    }

    /** A number the app sends (a server srno, an order number), or null when it is none. */
    static Long id(String s) {
        try {
            return Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The records of an upload: data split at sep, each at "~"; blank ones, short ones and those with no first field are left out. */
    static List<String[]> records(String data, String sep, int fields) {
        List<String[]> out = new ArrayList<>();
        for (String rec : data.split(sep)) {
            String[] f = rec.split("~", -1);
            if (!rec.isBlank() && f.length >= fields && !f[0].isEmpty()) out.add(f);
        }
        return out;
    }

    /** The SQL parameter list "(?, ?, …)" of the values. */
    static String in(Collection<?> values) {
        return "(" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")";
    }

    /** Query arguments: the values in order, collections spread out. */
    static Object[] args(Object... values) {
        List<Object> out = new ArrayList<>();
        for (Object v : values)
            if (v instanceof Collection<?> c) out.addAll(c);
            else out.add(v);
        return out.toArray();
    }
}
