// The stub server's store: an in-memory H2 database seeded from plain SQL files, with the
// helpers the handlers use to query it and to write .NET DataSet text and JSON replies.
package com.caldevex.stub;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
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
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) m.put(nameValues[i], nameValues[i + 1]);
        List<Map<String, String>> l = new ArrayList<>();
        l.add(m);
        return l;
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

    private static String jesc(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.toString();
    }
}
