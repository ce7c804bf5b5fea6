/*
 * Stand-in for the outside servers that the code names by fixed host names (stubs/hosts points
 * those names at this machine). One HTTP server on the ports the code uses; each part of the
 * program adds its own routes in register().
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class StubServer {
    /** The plain-HTTP ports of the URLs in the code. */
    public static final int[] PORTS = {80, 8088};

    private static StubServer running;
    private final List<HttpServer> servers = new ArrayList<>();

    /** Starts the server once per JVM and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer server = new StubServer();
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(
                        new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
                server.register(http);
                http.start();
                server.servers.add(http);
            }
            running = server;
        }
        return running;
    }

    private void register(HttpServer http) {
        TileImageRoutes.register(http);
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on " + InetAddress.getLoopbackAddress() + " ports 80, 8088");
        Thread.currentThread().join();
    }
}
