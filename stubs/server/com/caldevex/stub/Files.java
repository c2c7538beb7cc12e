// Files of the stub server: the DownLoad SOAP call (the file as base64 text), the uploads that
// carry a file (UploadAudio, UploadSurveyImage), and plain GETs (icons, videos, the web login
// page, reachability at "/"). Files live in the store's table files(name, content base64).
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

    static void save(Store db, String name, String base64) throws Exception {
        db.update("merge into files (name, content) key (name) values (?, ?)", name, base64);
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
