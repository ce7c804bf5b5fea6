/*
 * Stand-in for the image servers behind the launcher tiles' http URLs: /custom/tile.gif is a small
 * GIF.
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class TileImageRoutes {
    public static void register(HttpServer http) {
        http.createContext("/custom/tile.gif", exchange -> {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 0xff0000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "gif", out);
            StubServer.reply(exchange, 200, "image/gif", out.toByteArray());
        });
    }
}
