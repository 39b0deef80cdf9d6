/*
 * Stand-in for the app's update server (http://updates.example/thai_handwrite/update.php), which
 * can't be had here: it answers that request with the version it was started with. It listens on
 * this machine as the HTTP proxy that the app is pointed at with the JVM's standard settings
 * -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT. Start: java stubs/updates/UpdateServer.java PORT VERSION
 */
package updates;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
    /**
     * @param port the port to listen on, 0 for any free one
     */
    public static HttpServer start(int port, String version) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/thai_handwrite/update.php", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }
}
