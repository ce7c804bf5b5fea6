/*
 * Stand-in for the outer-net check pages that com.teldefen.net fetches (https://www.baidu.com,
 * which must contain the net_baidu text, and the plain-HTTP fallback status.example/online.txt)
 * and for the network time service that com.teldefen.timelib.NetTimeSync reads
 * (api.m.taobao.com/rest/api3.do, answering the current time in ms as data.t).
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;

public class NetRoutes {
    static void register(HttpServer http) {
        http.createContext("/", exchange -> StubServer.reply(exchange, 200, "text/html; charset=utf-8",
                "<html><head><title>baidu</title></head><body></body></html>".getBytes(StandardCharsets.UTF_8)));
        http.createContext("/online.txt", exchange -> StubServer.reply(exchange, 200, "text/plain",
                "online\n".getBytes(StandardCharsets.UTF_8)));
        http.createContext("/rest/api3.do", exchange -> StubServer.reply(exchange, 200, "application/json",
                ("{\"data\":{\"t\":\"" + System.currentTimeMillis() + "\"}}").getBytes(StandardCharsets.UTF_8)));
    }
}
