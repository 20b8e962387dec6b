/*
 * Stand-in for the game's account server (not available here): a plain HTTP server on 127.0.0.1
 * that checks each request's sign with the game's secret and answers the paths the library posts.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import app.thirdparty.common.util.ToastUtils;

/**
 * Serves one account (uid 10001). Replies: code 40001 for a wrong sign, code 200 for the screens'
 * paths, a new uid and token for user/refreshToken, and HTTP 404 for any other path.
 */
public class AccountServer {
    private static final List<String> SCREEN_PATHS = Arrays.asList("user/sendCode", "user/bindPhone",
            "user/changePhone", "user/changePassword", "user/changeQuestion",
            "user/resetPasswordByPhone", "user/resetPasswordByQuestion");

    private final String secret;
    private final HttpServer server;

    public AccountServer(String secret) throws IOException {
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving and gives the base URL to hand to LoginManager.init. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        if (!path.equals("user/refreshToken") && !SCREEN_PATHS.contains(path)) {
            reply(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
        } else if (!signed(params)) {
            reply(exchange, 200, "{\"code\":40001,\"msg\":\"sign error\"}");
        } else if (path.equals("user/refreshToken")) {
            reply(exchange, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"uid\":\"10001\",\"token\":\""
                    + UUID.randomUUID() + "\"}}");
        } else {
            reply(exchange, 200, "{\"code\":200,\"msg\":\"ok\"}");
        }
    }

    /** The sign must be the HMAC of the other params as "a=1&b=2", keys in order. */
    private boolean signed(Map<String, String> params) {
        String sign = params.remove("sign");
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            data.append(data.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            return ToastUtils.sign(data.toString(), secret).equals(sign);
        } catch (Exception e) {
            return false;
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
