/* Stand-in for the app's STS server (not reachable here): a small working replacement on this
 * machine. Each GET issues fresh temporary credentials (random access key id, secret and security
 * token) that expire one hour later, as the JSON that STAliyunStsBean maps. It listens on
 * 127.0.0.1; point the app at it with -Dst.sts.aliyun.url and -Dst.sts.aws.url (see url()). */
package stsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StsServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final HttpServer server;

    /** Starts on a free port of 127.0.0.1. */
    public StsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = credentials().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/getsts";
    }

    public void stop() {
        server.stop(0);
    }

    static String credentials() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiration = format.format(new Date(System.currentTimeMillis() + 3600_000L));
        return "{\"accessKeyId\":\"STS." + random(12) + "\",\"accessKeySecret\":\"" + random(24)
                + "\",\"securityToken\":\"" + random(48) + "\",\"expiration\":\"" + expiration + "\"}";
    }

    private static String random(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
