/*
 * Stand-in for the self-update servers (config.upgrade.example, cdn.upgrade.example): the update
 * XML that UpdateXmlHandler reads and the APK it names, and the memory cleaner's keep-list JSON.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UpdateRoutes {
    /** The file served as the APK. */
    public static final byte[] APK = "stand-in launcher apk".getBytes(StandardCharsets.UTF_8);
    /** The version the update XML offers. */
    public static volatile int version = 2;
    /** When set, the XML's URL serves a damaged copy and only URL_BAK serves the real file. */
    public static volatile boolean damaged;
    /** The keep-list the memory-config route answers. */
    public static volatile String memoryConfig = "{\"version\": 2, \"data\": [\"com.example.kept\"]}";

    public static void register(HttpServer http) {
        http.createContext("/update.xml", exchange -> StubServer.reply(exchange, 200, "text/xml",
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<xml_update>\n"
                        + "<NAME>launcher.apk</NAME>\n<SOFTWARE_VERSION>LAUNCHER_V1_" + version + "</SOFTWARE_VERSION>\n"
                        + "<URL>http://cdn.upgrade.example/" + (damaged ? "damaged/" : "") + "launcher.apk</URL>\n"
                        + "<URL_BAK>http://cdn.upgrade.example/bak/launcher.apk</URL_BAK>\n"
                        + "<MD5>" + md5(APK) + "</MD5>\n</xml_update>\n").getBytes(StandardCharsets.UTF_8)));
        http.createContext("/launcher.apk", exchange -> StubServer.reply(exchange, 200,
                "application/vnd.android.package-archive", APK));
        http.createContext("/bak/launcher.apk", exchange -> StubServer.reply(exchange, 200,
                "application/vnd.android.package-archive", APK));
        http.createContext("/damaged/launcher.apk", exchange -> StubServer.reply(exchange, 200,
                "application/vnd.android.package-archive", "damaged".getBytes(StandardCharsets.UTF_8)));
        http.createContext("/clear_memory.json", exchange -> StubServer.reply(exchange, 200, "application/json",
                memoryConfig.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
