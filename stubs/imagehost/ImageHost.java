package imagehost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the wallpapers' web host: a static image host on 127.0.0.1 that serves the JPEGs
 * of this folder (stubs/imagehost, read from the project's root) by name, and 404 for a name that
 * is not there.
 */
public final class ImageHost {

    private static HttpServer server;

    /** Starts the host on the port once; later calls find it running. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        final Path folder = Paths.get("stubs", "imagehost");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
