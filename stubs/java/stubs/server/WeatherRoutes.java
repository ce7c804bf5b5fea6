/*
 * Stand-in for the weather server (weather.example:8088) that WeatherFetcher asks: /api_weather/weather
 * answers the located city, and ?citykey=<code> (weather_request_url) the city of that code, from
 * the table below; a code it doesn't know gets {"err_code":1}.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WeatherRoutes {
    /** The code answered when the request names no city. */
    private static final String LOCATED = "101020100";
    private static final String[] KEYS = {"city", "province", "temp_now", "temp_update_time",
            "temp1", "weather1", "wind1", "temp2", "weather2", "wind2",
            "temp3", "weather3", "wind3", "temp4", "weather4", "wind4"};
    private static final Map<String, String[]> CITIES = new HashMap<>();

    static {
        CITIES.put("101020100", new String[]{"上海", "上海", "21℃", "08:00",
                "18℃~25℃", "多云", "东风3级", "17℃~23℃", "小雨", "东风4级",
                "16℃~22℃", "阴", "北风3级", "15℃~24℃", "晴", "微风"});
        CITIES.put("101010100", new String[]{"北京", "北京", "12℃", "09:30",
                "6℃~15℃", "晴", "北风4级", "3℃~10℃", "雷阵雨", "北风5级",
                "2℃~9℃", "小雪", "西北风3级", "1℃~8℃", "沙尘暴", "西北风6级"});
        CITIES.put("101280101", new String[]{"广州", "广东", "28℃", "10:15",
                "24℃~31℃", "阵雨", "南风2级", "25℃~32℃", "晴转多云", "微风",
                "23℃~30℃", "大雨", "南风3级", "24℃~31℃", "雾", "微风"});
    }

    static void register(HttpServer http) {
        http.createContext("/api_weather/weather", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String[] city = CITIES.get(query == null ? LOCATED : query.substring(query.indexOf('=') + 1));
            String body = "{\"err_code\":1}";
            if (city != null) {
                StringBuilder info = new StringBuilder();
                for (int i = 0; i < KEYS.length; i++) {
                    info.append(i == 0 ? "\"" : ",\"").append(KEYS[i]).append("\":\"").append(city[i]).append('"');
                }
                body = "{\"weatherinfo\":{" + info + "}}";
            }
            StubServer.reply(exchange, 200, "application/json; charset=UTF-8",
                    body.getBytes(StandardCharsets.UTF_8));
        });
    }
}
