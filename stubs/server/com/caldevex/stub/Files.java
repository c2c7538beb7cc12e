// Stand-in for the company server's files: DownLoad, the file an upload carries (table files), plain GETs (icons, videos).
package com.caldevex.stub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class Files {

    static class Served {
        byte[] bytes;
        String type;

        Served(byte[] b, String t) {
            bytes = b;
            type = t;
        }
    }

    static void register(StubServer s) {
        s.on("DownLoad", Files::download);
    }

    static String download(StubServer.Req r) throws Exception {
        String content = r.db.one("select content from files where name = ?", r.p("FileName"));
        if (content == null) throw new IllegalArgumentException("File not found: " + r.p("FileName"));
        return content;
    }

    /** The file an upload carries (filename, convertedFile base64), kept in files: its name, or null when it carries none. */
    static String upload(StubServer.Req r) throws Exception {
        String name = Store.nz(r.p("filename")), content = r.p("convertedFile").replaceAll("\\s", "");
        if (name == null || Store.nz(content) == null) return null;
        r.db.update("merge into files (name, content) key (name) values (?, ?)", name, content);
        return name;
    }

    static Served get(StubServer s, String path, String query) throws Exception {
        if (path.equals("/") || path.isEmpty())
            return new Served("OK".getBytes(StandardCharsets.UTF_8), "text/plain");
        String lower = path.toLowerCase();
        if (lower.endsWith("/sfalogin.aspx"))
            return new Served(("<html><body><h3>SFA web login</h3><p>" + (query == null ? "" : query) + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8), "text/html");
        String name = path.substring(path.lastIndexOf('/') + 1);
        String content = s.db.one("select content from files where name = ?", name);
        if (content == null) return null;
        return new Served(Base64.getDecoder().decode(content), "application/octet-stream");
    }
}
