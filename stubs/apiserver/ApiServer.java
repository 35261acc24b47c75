// Stands in for the app's API server (base URL ConstantClass.getBaseUrl, the "api/..." paths of
// Services/ApiClient; a second instance on port 8089 serves the Login screen's developer API) and
// for the token/prediction API (ConstantClass.tokenURL: v1/token and app/v1/Prediction/...), neither
// of which exists here. Plain JDK HTTP server plus Gson; data in memory (see Store), seeded from
// the JSON file named by the system property "astrobazaar.seed" (default stubs/apiserver/seed.json).
// GET images/<name> answers a small solid-colour PNG drawn in memory.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class ApiServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Store store;
    private final Set<String> tokens = new HashSet<>();

    /** One request: its query parameters, body, headers and the host root for absolute image URLs. */
    private static final class Req {
        final Map<String, String> query = new HashMap<>();
        final String body;
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        String q(String key) {
            return query.getOrDefault(key, "");
        }

        int qi(String key) {
            try {
                return Integer.parseInt(q(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        JsonObject json() {
            return body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }

        String imageBase() {
            String host = header("Host");
            return "http://" + (host.isEmpty() ? "localhost:" + ex.getLocalAddress().getPort() : host) + "/images/";
        }
    }

    /** A reply other than 200 JSON. */
    private static final class Reply {
        final int code;
        final String type;
        final byte[] bytes;

        Reply(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply text(int code, String text) {
            return new Reply(code, TEXT, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private interface Route {
        Object handle(Req r) throws IOException;
    }

    private final Map<String, Route> routes = new HashMap<>();

    private ApiServer(int port, JsonObject seed) throws IOException {
        store = new Store(seed);
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String seedFile = System.getProperty("astrobazaar.seed", "stubs/apiserver/seed.json");
        try (Reader in = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            return new ApiServer(port, new JsonParser().parse(in).getAsJsonObject());
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("API server on http://localhost:" + s.port() + "/");
        Thread.currentThread().join();
    }

    private void routes() {
        // notes
        routes.put("/api/notes/add", r -> store.addNote(r.json()));
        routes.put("/api/notes/update", r -> store.updateNote(r.json()));
        routes.put("/api/notes/delete", r -> store.deleteNote(r.json()));
        routes.put("/api/notes/all", r -> store.notes());
        // matrimony
        routes.put("/api/matrimony/getall", r -> store.otherProfiles(r.q("userId")));
        routes.put("/api/matrimony/myprofile", r -> store.myProfile(r.q("userid")));
        routes.put("/api/matrimony/mymatches", r -> store.myMatches(r.q("matchids")));
        routes.put("/api/matrimony/register", r -> store.registerProfile(r.json(), r.q("mobile")));
        routes.put("/api/matrimony/addmatch", r -> store.addMatch(r.qi("userid"), r.qi("matchid")));
        // products and orders
        routes.put("/api/product/getproducts", r -> store.products(r.qi("catId"), r.imageBase()));
        routes.put("/api/product/getallcat", r -> store.categories());
        routes.put("/api/product/getmyorders", r -> store.myOrders(r.q("userId")));
        routes.put("/api/product/addpurchase", r -> store.addPurchase(r.q("userName"), r.json()));
        // appointments; broadcast's reply is plain text
        routes.put("/api/appointment/broadcast", r -> Reply.text(200, store.broadcast(r.q("appointmentDate"), r.q("message"))));
        routes.put("/api/appointment/getcancelmessage", r -> store.cancelMessages());
        routes.put("/api/appointment/getall", r -> store.windowSlots());
        routes.put("/api/appointment/myappointments", r -> store.myAppointments(r.q("mobile")));
        routes.put("/api/appointment/markrunning", r -> store.markRunning(r.qi("appointmentId")));
        routes.put("/api/appointment/addbooking", r -> store.addBooking(r.json(), r.qi("cancelId")));
        routes.put("/api/appointment/updatepayment", r -> store.updatePayment(r.json()));
        routes.put("/api/appointment/cancel", r -> store.cancel(r.qi("appointmentId")));
        // user
        routes.put("/api/user/sendotp", r -> store.sendOtp(r.q("mobile")));
        routes.put("/api/user/register", r -> store.register(r.json()));
        routes.put("/api/user/authenticatev1", r -> store.authenticate(r.json()));
        routes.put("/api/user/update", r -> store.updateUser(r.json()));
        routes.put("/api/user/updatepassword", r -> store.updatePassword(r.json()));
        routes.put("/api/user/allappointments", r -> {
            JsonObject auth = store.allAppointments(r.json());
            return auth != null ? auth : Reply.text(401, "Invalid admin phone number or password");
        });
        // token/prediction API
        routes.put("/v1/token", r -> {
            if (r.header("apikey").isEmpty() || r.header("username").isEmpty() || r.header("password").isEmpty()) {
                return Reply.text(401, "apikey, username and password are required");
            }
            JsonObject t = new JsonObject();
            t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("validTo", LocalDateTime.now().plusDays(1).format(Store.STAMP));
            tokens.add(t.get("token").getAsString());
            return t;
        });
        routes.put("/app/v1/Prediction/todayaastrosandesh", r -> authorized(r) ? store.sandesh(r.imageBase()) : unauthorized());
        routes.put("/app/v1/Prediction/astroproduct", r -> authorized(r) ? store.productsByCategory(r.imageBase()) : unauthorized());
    }

    private boolean authorized(Req r) {
        String auth = r.header("Authorization");
        return auth.startsWith("Bearer ") && tokens.contains(auth.substring(7).trim());
    }

    private static Reply unauthorized() {
        return Reply.text(401, "Unauthorized");
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.85f).getRGB();
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Req req = new Req(ex);
            Route route = routes.get(path);
            if (path.startsWith("/images/")) {
                reply = new Reply(200, "image/png", png(path.substring(8)));
            } else if (route == null) {
                reply = Reply.text(404, "Not found: " + path);
            } else {
                Object out = route.handle(req);
                reply = out instanceof Reply ? (Reply) out
                        : new Reply(200, JSON, gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply = Reply.text(400, "Bad request: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.bytes);
        }
    }
}
