// Stand-in for the app's remote config server (the real one can't be had here): a small HTTP server
// on loopback. It answers the POST of ApiService with the config stored for the form field
// package_name in a JSON data file (package name -> config), or 404 for a package it doesn't hold.
// The README's run command and the tests start it; the app only talks to it.
package configserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

public class ConfigServer {

    /** The shipped data file, relative to the project's root. */
    public static final Path DATA = Paths.get("stubs", "configserver", "configs.json");

    private final JsonObject configs;
    private final HttpServer server;

    public ConfigServer(Path data) throws IOException {
        configs = new Gson().fromJson(new String(Files.readAllBytes(data), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", this::answer);
        server.start();
    }

    /** The base URL that the app's config setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String packageName = formField(exchange.getRequestHeaders().getFirst("Content-Type"), body, "package_name");
        JsonElement config = "POST".equals(exchange.getRequestMethod()) && packageName != null
                ? configs.get(packageName) : null;
        if (config == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] json = config.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        }
        exchange.close();
    }

    /** The value of a multipart/form-data field, or null when the form has no such field. */
    static String formField(String contentType, String body, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length());
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.substring(0, split).contains("name=\"" + name + "\"")) {
                return part.substring(split + 4, part.lastIndexOf("\r\n"));
            }
        }
        return null;
    }
}
