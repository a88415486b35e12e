// Stand-in for the cover-screen ad network's server (it can't be had here): an HTTP server on 127.0.0.1.
package com.garbebex.coverscreen;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Serves /getAdList (a link ad 1 and a download ad 2), /img/*.png, /file/*.apk, and records every
 * other request as "name body" (sendShowRequest, sendClickRequest, sendAppInstall, uploadClientInfo).
 */
public final class AdServer {
    public static final byte[] FILE = "stand-in package".getBytes(StandardCharsets.UTF_8);
    public final List<String> stats = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String ad(int id, String name, String type, String url, String more) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"image\":\"" + url() + "/img/" + id
                + ".png\",\"icon\":\"" + url() + "/img/" + id + "i.png\",\"url\":\"" + url + "\"" + more + "}";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer;
        String type = "text/plain";
        if (path.equals("/getAdList")) {
            answer = ("[" + ad(1, "Link ad", "link", "http://example.com/ad1", "") + ","
                    + ad(2, "Download ad", "download", url() + "/file/2.apk",
                    ",\"noConfirmOnType4\":\"true\",\"noConfirmOnOtherTypes\":\"false\",\"notifyInstall\":\"true\"") + "]")
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, Color.RED.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            answer = png.toByteArray();
            type = "image/png";
        } else if (path.startsWith("/file/")) {
            answer = FILE;
            type = "application/octet-stream";
        } else {
            stats.add(path.substring(1) + " " + URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            answer = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
