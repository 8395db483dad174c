/*
 * Stand-in for the app's own back end (https://*.api.example/, which can't be had), for the README's start
 * command: an HTTP server on this machine that answers each request from the JSON file of the folder it is
 * given, by request path (GET or POST /a/b/c is answered with <folder>/a/b/c.json), and with an empty successful
 * answer ({} with status 200) where the folder has no such file. NetManager.setBaseUrl points the app at url().
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class LocalBackend {
    private final Path folder;
    private HttpServer server;

    public LocalBackend(Path folder) {
        this.folder = folder.toAbsolutePath().normalize();
    }

    public LocalBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
            }
            Path file = folder.resolve(exchange.getRequestURI().getPath().replaceFirst("^/+", "") + ".json")
                    .normalize();
            byte[] body = file.startsWith(folder) && Files.isRegularFile(file)
                    ? Files.readAllBytes(file) : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return this;
    }

    /** the base URL to hand NetManager.setBaseUrl */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
