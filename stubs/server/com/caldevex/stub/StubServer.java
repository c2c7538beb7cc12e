// Stand-in for the company server the app talks to: a small HTTP server on 127.0.0.1 answering each SOAP op (and GET) from its H2 store.
package com.caldevex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One operation: method (and selector) of a service, answered from the store. */
    public interface Op {
        String call(Req r) throws Exception;
    }

    /** What a call carries: the service path, the SOAP method and its parameters. */
    public static class Req {
        public String service, method;
        public Map<String, String> params = new HashMap<>();
        public Store db;
        public StubServer server;

        public String p(String name) {
            for (Map.Entry<String, String> e : params.entrySet())
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return "";
        }

        public String fscode() { return p("fscode"); }
        public String data() { return p("data"); }
    }

    public final Store db;
    private final HttpServer http;
    private final Map<String, Op> ops = new HashMap<>();

    private StubServer(int port) throws Exception {
        db = new Store("stub" + System.nanoTime());
        db.seed("stubs/server/seed");
        Login.register(this);
        Masters.register(this);
        Files.register(this);
        Utility.register(this);
        Material.register(this);
        Fmcg.register(this);
        Dcr.register(this);
        Edetail.register(this);
        Visits.register(this);
        MastersEntry.register(this);
        LeaveMtp.register(this);
        Reports.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
        db.close();
    }

    /** host:port as the app stores it (no scheme). */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers an operation: key "Method" or "Method/selector" (selector = indexno / IndexNo). */
    public void on(String key, Op op) {
        ops.put(key.toLowerCase(), op);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "text/xml; charset=utf-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.toLowerCase().endsWith(".asmx")) {
                byte[] body = readAll(ex.getRequestBody());
                Soap.Call c = Soap.parse(body);
                Req r = new Req();
                r.service = path.substring(path.lastIndexOf('/') + 1);
                r.method = c.method;
                r.params = c.params;
                r.db = db;
                r.server = this;
                String result;
                try {
                    result = dispatch(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                    out = Soap.fault(c.soap12, e.toString()).getBytes(StandardCharsets.UTF_8);
                    send(ex, 500, c.soap12 ? "application/soap+xml; charset=utf-8" : type, out);
                    return;
                }
                out = Soap.reply(c.soap12, c.method, result).getBytes(StandardCharsets.UTF_8);
                if (c.soap12) type = "application/soap+xml; charset=utf-8";
            } else if (ops.containsKey("get " + path.toLowerCase())) {
                Req r = new Req();
                r.method = "GET";
                r.db = db;
                r.server = this;
                r.params.put("query", ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
                out = ops.get("get " + path.toLowerCase()).call(r).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                Files.Served f = Files.get(this, path, ex.getRequestURI().getQuery());
                if (f == null) {
                    status = 404;
                    out = "Not Found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                } else {
                    out = f.bytes;
                    type = f.type;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = e.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        send(ex, status, type, out);
    }

    private String dispatch(Req r) throws Exception {
        String sel = r.p("indexno").isEmpty() ? r.p("IndexNo") : r.p("indexno");
        Op op = ops.get((r.method + "/" + sel).toLowerCase());
        if (op == null) op = ops.get(r.method.toLowerCase());
        if (op == null && r.method.equalsIgnoreCase("Get_Masters_New")) op = Masters::generic;
        if (op == null) throw new IllegalArgumentException("no operation " + r.service + " " + r.method + " " + sel);
        return op.call(r);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** Runs the server alone: java ... com.caldevex.stub.StubServer [port] */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + s.host());
    }
}
