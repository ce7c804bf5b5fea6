/*
 * Stand-in for the outside servers that the code names by fixed host names (stubs/hosts points
 * those names at this machine). One HTTP server on the ports the code uses; each part of the
 * program adds its own routes in register().
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** The plain-HTTP ports of the URLs in the code. */
    public static final int[] PORTS = {80, 8088};
    /** The HTTPS port, served when javax.net.ssl.trustStore names the store of its certificate. */
    public static final int TLS_PORT = 443;

    private static StubServer running;
    private final List<HttpServer> servers = new ArrayList<>();

    /**
     * Starts the server and returns it. Robolectric loads these classes again in each sandbox, so
     * the server holding the ports is kept JVM-wide; one of another sandbox is stopped first, and
     * the routes answer from this sandbox's settings.
     */
    public static synchronized StubServer start() throws IOException {
        Object live = System.getProperties().get(StubServer.class.getName());
        if (running == null || live != running) {
            if (live != null) {
                try {
                    live.getClass().getMethod("stop").invoke(live);
                } catch (ReflectiveOperationException e) {
                    throw new IOException("stopping the stub server of another sandbox failed", e);
                }
            }
            StubServer server = new StubServer();
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(
                        new InetSocketAddress(address(), port), 16);
                server.register(http);
                http.start();
                server.servers.add(http);
            }
            String store = System.getProperty("javax.net.ssl.trustStore");
            if (store != null) {
                HttpsServer https = HttpsServer.create(
                        new InetSocketAddress(address(), TLS_PORT), 16);
                https.setHttpsConfigurator(new HttpsConfigurator(tls(store)));
                server.register(https);
                https.start();
                server.servers.add(https);
            }
            running = server;
            System.getProperties().put(StubServer.class.getName(), server);
        }
        return running;
    }

    /** Where stubs/hosts points the code's host names: the server listens there. */
    static InetAddress address() throws IOException {
        return InetAddress.getByName("status.example");
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    private void register(HttpServer http) {
        UpdateRoutes.register(http);
        NetRoutes.register(http);
        WeatherRoutes.register(http);
        TileImageRoutes.register(http);
    }

    /** The HTTPS key: build/prepare.sh makes a self-signed certificate into the trust store. */
    private static SSLContext tls(String store) throws IOException {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        try {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(KeyStore.getInstance(new File(store), pass), pass);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("TLS setup for the stub server failed", e);
        }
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
        System.out.println("stub server on " + address() + " ports 80, 8088 and 443");
        Thread.currentThread().join();
    }
}
