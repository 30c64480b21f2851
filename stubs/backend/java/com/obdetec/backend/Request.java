// Backend stand-in (part): one request as a handler sees it (path, headers, current user, parameters).
package com.obdetec.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the backend stand-in. The parameters are merged from the query string and the
 * body, whatever the app's Controller2 used: GET parameters (xUtils puts them in the query),
 * a JSON object body (postMyData2 and the other setAsJsonContent calls), form fields
 * (x-www-form-urlencoded) or multipart text fields. JSON numbers and booleans are kept as their
 * text ("1", "true"); a JSON null counts as absent.
 */
public final class Request {
    private final String method;
    private final String path;
    private final String tail;
    private final Headers headers;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private JsonElement json;
    private final BackendState state;

    Request(HttpExchange exchange, String path, String tail, BackendState state) throws IOException {
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.tail = tail;
        this.headers = exchange.getRequestHeaders();
        this.body = readAll(exchange.getRequestBody());
        this.state = state;
        parseForm(exchange.getRequestURI().getRawQuery());
        parseBody(headers.getFirst("Content-Type"));
    }

    /** The path without the leading slash, e.g. "usercenter/oauth/getCode". */
    public String path() {
        return path;
    }

    /**
     * For a route registered with a trailing slash (a prefix route), the part of the path after
     * it, e.g. "12" for "aienglishprod/user/address/get/12"; "" for an exact route.
     */
    public String pathTail() {
        return tail;
    }

    public String method() {
        return method;
    }

    /** A request header, or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The "token" header as sent (the app sends "0" before any login and "" after a logout). */
    public String token() {
        String token = header("token");
        return token == null ? "" : token;
    }

    /** The user whose live session the token header names, or null. */
    public BackendState.User user() {
        return state.userForToken(token());
    }

    /**
     * The current user; without one the handler ends with code "701" for a token that a later
     * login replaced, else "401" "请先登录".
     */
    public BackendState.User requireUser() {
        BackendState.User user = user();
        if (user == null && state.isReplacedToken(token())) {
            throw Reply.failure("701", "您的账号在其他设备登录！");
        }
        if (user == null) {
            throw Reply.failure("401", "请先登录");
        }
        return user;
    }

    /** All parameters, query and body merged (the body wins on a clash). */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** A parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String value = params.get(name);
        return value == null ? def : value;
    }

    /** A parameter that must be present and non-empty; else code "400" "参数错误". */
    public String requireParam(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw Reply.failure("400", "参数错误");
        }
        return value.trim();
    }

    /** An integer parameter; the default when absent or empty; code "400" when not a number. */
    public int intParam(String name, int def) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw Reply.failure("400", "参数错误");
        }
    }

    /** The parsed JSON body, or null when the body is not JSON. */
    public JsonElement json() {
        return json;
    }

    /** The raw body bytes (empty when none). */
    public byte[] body() {
        return body;
    }

    /** Multipart file parts by field name. */
    public Map<String, byte[]> files() {
        return Collections.unmodifiableMap(files);
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }

    private void parseBody(String contentType) {
        if (body.length == 0) {
            return;
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parseMultipart(contentType);
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text);
        } else if (type.contains("json") || text.trim().startsWith("{") || text.trim().startsWith("[")) {
            try {
                json = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                json = null;
            }
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    JsonElement v = e.getValue();
                    if (v == null || v.isJsonNull()) {
                        continue;
                    }
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (text.contains("=")) {
            parseForm(text);
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private void parseMultipart(String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                String name = attribute(head, "name");
                if (name != null) {
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    if (attribute(head, "filename") != null) {
                        files.put(name, bytes);
                    } else {
                        params.put(name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static String attribute(String head, String name) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                String p = piece.trim();
                if (p.startsWith(name + "=")) {
                    String v = p.substring(name.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
