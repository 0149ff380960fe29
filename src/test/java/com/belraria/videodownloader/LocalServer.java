/*
 * Serves fixed HTTP answers from a JDK HttpServer on a free loopback port, so fetch tests need no
 * network. put stores a status and a body for an exact request URI, path plus query, and returns
 * the full URL. One handler on "/" looks both maps up on each request and records the Cookie
 * header it received. await turns the Robolectric main looper between short sleeps so that
 * callbacks from other threads get handled.
 */
package com.belraria.videodownloader;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page server on 127.0.0.1 for the fetch tests: each path (with its query) answers a fixed
 * status and body; any other path answers 404.
 */
public class LocalServer {
    private final HttpServer server;
    private final Map<String, String> bodies = new HashMap<>();
    private final Map<String, Integer> codes = new HashMap<>();
    public final Map<String, String> cookies = new HashMap<>();

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port; url() reads the bound port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            // Stores each URI's Cookie header, null when none was sent, so tests can check what
            // the client sent.
            cookies.put(path, exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = bodies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body; an unregistered URI gets 404 with no body.
            exchange.sendResponseHeaders(codes.getOrDefault(path, 404), body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String put(String path, int code, String body) {
        bodies.put(path, body);
        codes.put(path, code);
        return url(path);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until a callback has set the value. */
    public static <T> T await(AtomicReference<T> value) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds, before the test fails
        // with "no callback".
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", value.get());
        return value.get();
    }
}
