// Backend stand-in (part): the HTTP server and its routing table; the areas register their routes on it.
package com.obdetec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in: a small working server for the endpoints the app's NetWorkUtil calls,
 * on 127.0.0.1. Each area class adds its routes with {@link #route}; {@link #start} registers
 * them all. A route path is the endpoint without the base address (as in Contants, e.g.
 * "usercenter/oauth/getCode"); a path ending in "/" is a prefix route that also takes longer
 * paths (see {@link Request#pathTail()}). Its base URL is what Contants' "obdetec.api" setting
 * takes.
 */
public class BackendServer {

    /** Answers one request; the returned object (normally a {@link Reply}) is written by Gson, a {@link Raw} as it is. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A reply written as it is rather than as JSON (the OSS objects and their XML answers). */
    public static final class Raw {
        public final int status;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.body = body;
            headers.put("Content-Type", contentType);
        }
    }

    private final HttpServer server;
    private final BackendState state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();

    private BackendServer(int port, BackendState state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on the port (0 = any free port) with a fresh state from the data directory. */
    public static BackendServer start(int port) {
        return start(port, BackendState.load());
    }

    /** Starts the stand-in on the port (0 = any free port) with the given state. */
    public static BackendServer start(int port, BackendState state) {
        BackendServer backend;
        try {
            backend = new BackendServer(port, state);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
        // One line per area.
        UserCenterApi.register(backend, state);
        HomeApi.register(backend, state);
        LessonApi.register(backend, state);
        BookingApi.register(backend, state);
        CenterApi.register(backend, state);
        OrderApi.register(backend, state);
        backend.server.start();
        backend.log("backend stand-in listening on " + backend.getBaseUrl() + " (data " + state.dataDir() + ")");
        return backend;
    }

    /** Adds a route; a later route for the same path replaces the earlier one. */
    public synchronized void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, handler);
    }

    public BackendState getState() {
        return state;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a line to the log (also printed to stdout). The SMS codes it "sends" are such lines. */
    public void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[backend] " + line);
    }

    /** A copy of the lines logged so far. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        String line;
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String tail = "";
            Handler handler;
            synchronized (this) {
                handler = routes.get(path);
                if (handler == null) {
                    String prefix = null;
                    for (String key : routes.keySet()) {
                        if (key.endsWith("/") && path.startsWith(key) && (prefix == null || key.length() > prefix.length())) {
                            prefix = key;
                        }
                    }
                    if (prefix != null) {
                        handler = routes.get(prefix);
                        tail = path.substring(prefix.length());
                    }
                }
            }
            Request request = new Request(exchange, path, tail, state);
            line = request.toString();
            if (handler == null) {
                status = 404;
                reply = Reply.fail("404", "接口不存在");
            } else {
                synchronized (state) {
                    try {
                        reply = handler.handle(request);
                    } catch (Reply.Failure failure) {
                        reply = failure.reply;
                    }
                }
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " failed: " + trace;
            status = 500;
            reply = Reply.fail("500", "服务器出错");
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw(status, "application/json;charset=UTF-8", state.gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        log(line + " -> " + raw.status + " " + (reply instanceof Reply ? ((Reply) reply).code : ""));
        for (Map.Entry<String, String> h : raw.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /**
     * Starts the stand-in by hand: optional args [port] [data dir]; prints its base URL on a line
     * of its own and serves until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendState state = args.length > 1 ? BackendState.load(new File(args[1])) : BackendState.load();
        BackendServer backend = start(port, state);
        System.out.println(backend.getBaseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
