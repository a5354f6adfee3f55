/*
 * Part of the stand-in backend (see StubServer): one request, its query, form and JSON values
 * read into one place.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public final byte[] body;
    public final String contentType;
    /** The body when it is JSON, else null. */
    public final JsonElement json;
    /** The headers of the answer, as a handler adds them (a session cookie). */
    public final Headers answerHeaders;
    private final StubServer server;

    Request(StubServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        answerHeaders = exchange.getResponseHeaders();
        method = exchange.getRequestMethod();
        // a target such as "//mobile/x" (a host with a trailing slash before a "/"-led path) parses as authority "mobile"
        java.net.URI uri = exchange.getRequestURI();
        path = StubServer.normalize((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        readForm(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            byte[] raw = out.toByteArray();
            String encoding = headers.get("content-encoding");
            if (encoding != null && encoding.contains("gzip") && raw.length > 0) {
                // the tracking client gzips its bodies (GzipRequestInterceptor)
                try (java.util.zip.GZIPInputStream gz = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(raw))) {
                    raw = gz.readAllBytes();
                }
            }
            body = raw;
        }
        String type = headers.get("content-type");
        contentType = type == null ? "" : type;
        JsonElement parsed = null;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (contentType.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            try {
                parsed = JsonParser.parseString(text);
            } catch (RuntimeException ignored) {
                parsed = null;
            }
        } else if (contentType.contains("x-www-form-urlencoded")) {
            readForm(text);
        }
        json = parsed;
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) params.putIfAbsent(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The bearer token that the request carries in its "auth" or "Authorization" header. */
    public String token() {
        String auth = headers.getOrDefault("auth", headers.get("authorization"));
        if (auth == null && headers.getOrDefault("cookie", "").contains("JSESSIONID=")) {
            // the old system's session cookie
            return headers.get("cookie").replaceAll(".*JSESSIONID=([^;]*).*", "$1");
        }
        if (auth == null) return params.get("access_token");
        return auth.toLowerCase().startsWith("bearer ") ? auth.substring(7).trim() : auth.trim();
    }

    /** The signed-in user name, or null when the request carries no token the server issued. */
    public String user() {
        String token = token();
        return token == null ? null : server.tokens.get(token);
    }
}
