package com.ixbevel.gurivideosong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The device's network for the start and the tests: every https URL the app opens is answered by
 * a server on 127.0.0.1 that serves a folder by path (stubs/www unless a test says otherwise).
 */
public class StubNetwork {
    public static Path root = Paths.get("stubs/www");
    public static HttpServer server;
    // When set, opening any URL throws it, as a failed connection does.
    public static IOException failure;

    public static void serve(Path folder) throws IOException {
        root = folder;
        failure = null;
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(Files.isRegularFile(file) ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final int port = server.getAddress().getPort();
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (failure != null) {
                    throw failure;
                }
                return new URL("http://127.0.0.1:" + port + url.getFile()).openConnection();
            }
        });
    }

    // Idles the main looper, where the download's result and the loaded images arrive, until the
    // condition holds or ten seconds have passed.
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
