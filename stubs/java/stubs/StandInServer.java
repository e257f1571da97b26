/*
 * Stand-in for the platform's servers (the HTTP, tracker and download servers that the SDK talks
 * to), for the tests and the example: a small HTTP server on 127.0.0.1 and a free port.
 * Any path echoes the request (method, path and query, headers, body) in its answer;
 * /status/N answers status N; /redirect?to=PATH answers 302 to PATH; /cookie?NAME=VALUE sets that
 * cookie; /file?size=N answers N bytes. It counts the requests per path and keeps the echo of
 * each request that posted a body, per path.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Map<String, List<String>> posted = new ConcurrentHashMap<>();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String pathAndQuery) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + pathAndQuery;
    }

    public int count(String path) {
        AtomicInteger count = counts.get(path);
        return count == null ? 0 : count.get();
    }

    public List<String> posted(String path) {
        return posted.getOrDefault(path, Collections.emptyList());
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder echo = new StringBuilder(exchange.getRequestMethod()).append(' ')
            .append(exchange.getRequestURI()).append('\n');
        exchange.getRequestHeaders().forEach((name, values) -> values.forEach(
            value -> echo.append(name.toLowerCase()).append(": ").append(value).append('\n')));
        echo.append('\n').append(body);
        counts.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
        if (!body.isEmpty()) {
            posted.computeIfAbsent(path, key -> Collections.synchronizedList(new ArrayList<>()))
                .add(echo.toString());
        }
        int status = 200;
        byte[] answer = echo.toString().getBytes(StandardCharsets.UTF_8);
        if (path.startsWith("/status/")) {
            status = Integer.parseInt(path.substring("/status/".length()));
        } else if (path.equals("/redirect")) {
            status = 302;
            exchange.getResponseHeaders().add("Location", query.substring("to=".length()));
        } else if (path.equals("/cookie")) {
            exchange.getResponseHeaders().add("Set-Cookie", query + "; Path=/");
        } else if (path.equals("/file")) {
            answer = new byte[Integer.parseInt(query.substring("size=".length()))];
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
