/*
 * Stand-in for the app's backend (endpoint_url, url_home and the APK downloads), for the tests and
 * the start runner only: a JDK HttpServer on localhost, at the port of the URLs in strings.xml. It
 * records each POSTed form, decoded, and answers 200; a GET serves the file of that path from a folder.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend {
    public static final int PORT = 18080;

    /** Each POSTed form, its fields decoded. */
    public final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
    public final File folder;
    public final HttpServer server;

    public Backend(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if ("POST".equals(exchange.getRequestMethod())) {
            posts.add(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            body = "OK".getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields of an application/x-www-form-urlencoded body, decoded as a web server does. */
    public static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The forms posted with this value under this key. */
    public List<Map<String, String>> postsWith(String key, String value) {
        List<Map<String, String>> found = new CopyOnWriteArrayList<>();
        for (Map<String, String> form : posts) {
            if (value.equals(form.get(key))) found.add(form);
        }
        return found;
    }
}
