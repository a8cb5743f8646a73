/*
 * Stand-in for CIPC's web services and web forms, which can't be had here. A small HTTP server
 * (the JDK's com.sun.net.httpserver) that keeps its state in memory and does the services' work
 * for real. Tests start it in-process on a free port; start.sh runs it as a process.
 *
 * Services are JSON calls: POST /api/<name> with a JSON object as the body; the reply is the
 * JSON text the handler gives. Web forms are pages: GET or POST /<path>, answered with HTML.
 */
package cipcservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ServicesServer {
    static final Logger LOG = Logger.getLogger("cipcservices");

    /** A JSON service: the request body in, the reply (JSONObject, JSONArray or String) out. */
    public interface Api {
        Object call(JSONObject request) throws Exception;
    }

    /** A web form page: the query and form fields in, the HTML page out. */
    public interface Page {
        String render(Map<String, String> fields) throws Exception;
    }

    private final HttpServer server;
    /** Areas whose state the others read. */
    final Payments payments;
    final Names names;
    final Companies companies;
    final Documents documents;

    private ServicesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.start();
        payments = new Payments(this);
        names = new Names(this);
        companies = new Companies(this);
        documents = new Documents(this);
        new Chatbot(this);
        new Customers(this);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static ServicesServer start(int port) throws IOException {
        return new ServicesServer(port);
    }

    /** The base URL, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void api(String name, Api api) {
        server.createContext("/api/" + name, ex -> {
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Object reply = api.call(body.isBlank() ? new JSONObject() : new JSONObject(body));
                send(ex, 200, "application/json", String.valueOf(reply));
            } catch (Exception e) {
                LOG.warning(name + ": " + e);
                send(ex, 500, "text/plain", String.valueOf(e.getMessage()));
            }
        });
    }

    public void page(String path, Page page) {
        server.createContext("/" + path, ex -> {
            try {
                Map<String, String> fields = fields(ex.getRequestURI().getRawQuery());
                fields.putAll(fields(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                send(ex, 200, "text/html; charset=utf-8", page.render(fields));
            } catch (Exception e) {
                LOG.warning(path + ": " + e);
                send(ex, 500, "text/plain", String.valueOf(e.getMessage()));
            }
        });
    }

    /** A plain page with this title and body. */
    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>" + title
                + "</title></head><body><h2>CIPC " + title + "</h2>" + body + "</body></html>";
    }

    static Map<String, String> fields(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return m;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ServicesServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        LOG.info("CIPC services stand-in at " + s.url());
    }
}
