// Stand-in for the app's backend server (api.*/...): an in-memory HTTP server that routes by path only.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    /** One endpoint: returns the JSON answer, or null when it wrote the response itself. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    FeedApi feed;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);

    private ApiServer(int port) throws IOException {
        store = new Store(Catalog.load());
        AccountApi.register(this);
        CatalogApi.register(this);
        FeedApi.register(this);
        CircleApi.register(this);
        FamilyApi.register(this);
        GenealogyApi.register(this);
        ClanApi.register(this);
        CourtyardApi.register(this);
        ChatApi.register(this);
        ContactsApi.register(this);
        NearbyApi.register(this);
        PayApi.register(this);
        // Binds to the loopback address only, so just clients on the same machine can connect; the
        // real backend is reached by the phone over the network.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(pool);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Registers an endpoint for a path such as "/user/inspect" (any method). */
    public void route(String path, Endpoint endpoint) {
        if (routes.put(path, endpoint) != null) {
            throw new IllegalStateException("path routed twice: " + path);
        }
    }

    /** The last captcha made for a phone (the SMS that is not sent; also logged), or null. */
    public static String captcha(String phone) {
        return Store.lastCaptcha(phone);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            Endpoint e = routes.get(req.path);
            Object answer;
            synchronized (store) {
                if (e != null) {
                    answer = e.handle(req);
                } else if (req.method.equals("PUT")) {
                    answer = FileApi.put(store, req);
                } else if (req.method.equals("GET") && FileApi.get(store, req)) {
                    answer = null;
                } else {
                    System.out.println("no endpoint: " + req.method + " " + req.path);
                    answer = null;
                    req.send(404, "application/json;charset=UTF-8", GSON.toJson(fail("404", "no endpoint: " + req.path)).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (answer != null) {
                req.send(200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = GSON.toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", true);
        o.addProperty("code", "000");
        o.addProperty("msg", "成功");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    /** A refusal the app shows: HTTP 200 (the app reads no error bodies), state false and the message. */
    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", false);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("api server at " + s.url());
        Thread.currentThread().join();
    }
}
