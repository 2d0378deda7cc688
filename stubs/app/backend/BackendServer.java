/*
 * Stand-in for the app's backend: the config host behind ConfigHttpClient.BASE_URL, the encrypted
 * API of app.net and the IP check of CheckIpManager, on 127.0.0.1. Under the base URL it serves
 * <ul>
 * <li>/server_list.json, /default_server_list.json: servers.json (beside this file) encrypted with
 * the app's CryptoUtils, as {"data": Base64};</li>
 * <li>/ad_config.json, /block_config.json: the plain data files beside this file;</li>
 * <li>/ip: {"ip": the caller's address};</li>
 * <li>/api/...: the encrypted API. GET answers its query parameters, POST its decrypted body once
 * the signature checks out; the ApiResult is encrypted under a fresh key sent in HttpHeaders.KEY.</li>
 * </ul>
 * The app is pointed at it with the system properties backend.baseUrl = getBaseUrl() and
 * backend.ipUrl = getBaseUrl() + "/ip". The data files are read from stubs/app/backend, relative to
 * the project folder.
 */
package app.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.Base64;

import app.net.config.ApiConfig;
import app.net.config.HttpHeaders;
import app.util.crypto.CryptoUtils;
import app.util.signature.SignatureUtils;

public class BackendServer {
    public static final String BASE_PATH = "/release";
    private static final Path DATA_DIR = Paths.get("stubs", "app", "backend");

    private HttpServer server;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH + "/server_list.json", exchange -> send(exchange, 200, null, serverList()));
        server.createContext(BASE_PATH + "/default_server_list.json", exchange -> send(exchange, 200, null, serverList()));
        server.createContext(BASE_PATH + "/ad_config.json", exchange -> send(exchange, 200, null, read("ad_config.json")));
        server.createContext(BASE_PATH + "/block_config.json", exchange -> send(exchange, 200, null, read("block_config.json")));
        server.createContext(BASE_PATH + "/ip", exchange -> {
            JsonObject ip = new JsonObject();
            ip.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            send(exchange, 200, null, ip.toString());
        });
        server.createContext(BASE_PATH + "/api/", this::api);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The plain list encrypted the way ServerManager decrypts it: with the first 16 characters of
     * CryptoUtils.getKeyBytes.
     */
    private static String serverList() throws IOException {
        String key = new String(CryptoUtils.getKeyBytes(null), StandardCharsets.UTF_8).substring(0, 16);
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("data", Base64.getEncoder().encodeToString(CryptoUtils.encrypt(null, key, read("servers.json"))));
        return wrapper.toString();
    }

    private void api(HttpExchange exchange) throws IOException {
        JsonElement data;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = exchange.getRequestHeaders().getFirst(HttpHeaders.KEY);
            String sign = exchange.getRequestHeaders().getFirst(HttpHeaders.SIGN);
            if (key == null || !SignatureUtils.sign(body, ApiConfig.SIGN_KEY).equals(sign)) {
                send(exchange, 403, null, "bad signature");
                return;
            }
            try {
                data = JsonParser.parseString(CryptoUtils.decrypt(null, key, Base64.getMimeDecoder().decode(body)));
            } catch (GeneralSecurityException | RuntimeException e) {
                send(exchange, 400, null, "bad body");
                return;
            }
        } else {
            JsonObject query = new JsonObject();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    query.addProperty(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            data = query;
        }
        JsonObject result = new JsonObject();
        result.addProperty("error", 0);
        result.add("data", data);
        result.addProperty("msg", "ok");
        String key = CryptoUtils.generateKey();
        send(exchange, 200, key, Base64.getEncoder().encodeToString(CryptoUtils.encrypt(null, key, result.toString())));
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA_DIR.resolve(name)), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String key, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (key != null) {
            exchange.getResponseHeaders().set(HttpHeaders.KEY, key);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Starts on the port given as the first argument (default: a free one) and prints the system
     * properties that point the app at it. Runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dbackend.baseUrl=" + backend.getBaseUrl() + " -Dbackend.ipUrl=" + backend.getBaseUrl() + "/ip");
    }
}
