// Stand-in for the ordering REST server, the mobile-pay and connected-payments gateways, the event-hub
// collector and the curbside-pickup API the app calls; one HTTP server on 127.0.0.1, state in StubState.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes are regexes built from path templates and tried in the order they were added. A path that
 * matches under another method gives 405, no match gives 404, and an exception from a handler
 * becomes a 500 in the ordering server's error shape. Every handler runs while holding the
 * StubState lock, which also guards the curbside maps. A v1 path other than authentication gets a
 * 401 when StubState does not accept the token presented. The connected-payments keys are made on
 * first use and last only as long as this object.
 */
public final class StubServer {

    /** One request as the handlers see it. */
    public static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        final String body;

        Req(String method, String path, HttpExchange exchange, String body) {
            this.method = method;
            this.path = path;
            this.exchange = exchange;
            this.body = body;
        }

        String p(String name) { return params.get(name); }
        int pInt(String name) { return Integer.parseInt(params.get(name)); }
        String q(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
        int qInt(String name, int fallback) {
            try { return Integer.parseInt(q(name)); } catch (RuntimeException e) { return fallback; }
        }
        String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
        JsonObject json() {
            JsonElement e = raw();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        JsonElement raw() {
            if (body == null || body.trim().isEmpty()) return null;
            try { return JsonParser.parseString(body); } catch (RuntimeException e) { return new JsonPrimitive(body); }
        }
        /** A raw string body, whether sent as plain text or as a JSON string. */
        String text() {
            JsonElement e = raw();
            return e != null && e.isJsonPrimitive() ? e.getAsString() : body == null ? "" : body.trim();
        }
    }

    /** One answer: status, JSON body (or none) and extra headers. */
    public static final class Reply {
        final int status;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** A binary body (an image), sent instead of the JSON body. */
        byte[] bytes;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Reply ok(JsonElement json) { return new Reply(200, GSON.toJson(json == null ? JsonNull.INSTANCE : json)); }
        static Reply ok(String jsonString) { return ok(new JsonPrimitive(jsonString)); }
        static Reply status(int status) { return new Reply(status, null); }
        /** The ordering server's error body: {"Errors":[{"ErrorCode","Message"}]}. */
        static Reply error(int status, String code, String message) {
            return json(status, obj("Errors", list(obj("ErrorCode", code, "Message", message))));
        }
        static Reply json(int status, JsonElement json) { return new Reply(status, GSON.toJson(json)); }
        Reply header(String name, String value) { headers.put(name, value); return this; }
    }

    interface Handler { Reply handle(Req r) throws Exception; }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final StubState state;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final AtomicInteger inProgress = new AtomicInteger();
    private HttpServer http;
    private KeyPair cpSigningPair;
    /** The client public keys (PEM) the connected-payments registrations sent, by the app's instance id. */
    private final Map<String, String> cpClientKeys = new ConcurrentHashMap<>();
    private KeyPair cpExchangePair;
    /** The connected-payments session keys agreed, by key id. */
    private final Map<String, byte[]> cpSessionKeys = new ConcurrentHashMap<>();

    /** Loads the data file (e.g. stubs/server/data.json under the project base dir); call start to serve. */
    public StubServer(Path dataFile) throws IOException {
        state = new StubState(dataFile);
        noloRoutes();
        gatewayRoutes();
        curbsideRoutes();
        twitterRoutes();
    }

    public StubServer(String dataFile) throws IOException {
        this(Paths.get(dataFile));
    }

    /** Creates and starts a server in one step; port 0 takes any free port. */
    public static StubServer startNew(Path dataFile, int port) throws IOException {
        StubServer server = new StubServer(dataFile);
        server.start(port);
        return server;
    }

    /** Binds 127.0.0.1 at the given port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) return port();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        state.baseUrl = baseUrl();
        return port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** The root every client of the app is pointed at: http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public StubState state() {
        return state;
    }

    /** Every request served so far, as "METHOD path" (path without the query), oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** How many requests have arrived and are not yet fully answered. */
    public int inProgress() {
        return inProgress.get();
    }

    /** Runs the server alone: args = [data file] [port]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        StubServer server = startNew(Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- routing

    private void on(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(template);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE), names, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        inProgress.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inProgress.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            // The gateways may be given their own base path under this root.
            path = path.replaceFirst("(?i)^(mp|cp|azure)/", "");
            Req req = new Req(exchange.getRequestMethod().toUpperCase(Locale.ROOT), path, exchange, body);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    req.query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            reply = dispatch(req);
        } catch (Exception e) {
            reply = Reply.error(500, "2", String.valueOf(e));
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        if (reply.body != null) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(Req req) throws Exception {
        synchronized (requests) {
            requests.add(req.method + " " + req.path);
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(req.method)) continue;
            for (int i = 0; i < route.names.size(); i++) req.params.put(route.names.get(i), decode(m.group(i + 1)));
            synchronized (state) {
                // A presented access token that is unknown or expired is refused before any customer call.
                if (req.path.toLowerCase(Locale.ROOT).startsWith("v1/") && !req.path.toLowerCase(Locale.ROOT).startsWith("v1/authenticate")
                        && !state.tokenAccepted(accessToken(req))) {
                    return Reply.error(401, "703", "Not authorized to make this call: the access token has expired");
                }
                return route.handler.handle(req);
            }
        }
        return pathKnown ? Reply.error(405, "702", "Method not allowed") : Reply.error(404, "2", "No such endpoint: " + req.path);
    }

    /** The access token the caller presents, if any: X-Api-AccessToken, AccessToken, or Authorization: Bearer. */
    private static String accessToken(Req req) {
        String token = req.header("X-Api-AccessToken");
        if (token == null) token = req.header("AccessToken");
        String auth = req.header("Authorization");
        if (token == null && auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) token = auth.substring(7).trim();
        return token;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- ordering server

    private void noloRoutes() {
        StubState s = state;
        // authentication and customer account
        on("POST", "v1/Authenticate/2FA", r -> s.authenticate(r.json()));
        on("GET", "v1/Authenticate/2FA", r -> s.verifyTwoFactor(r.q("Email"), r.q("Code")));
        on("PUT", "v1/Customers", r -> s.addCustomer(r.json()));
        on("PUT", "v1/Customers/AlternateAccount", r -> s.addAlternateCustomer(r.json()));
        on("POST", "v1/Customers/LoginUpdate", r -> s.updateLogin(r.json()));
        on("POST", "v1/Customers/PasswordReset/Email", r -> s.resetPassword(r.json()));
        on("POST", "v1/Customers/Braintree/OneTimeToken", r -> Reply.ok("bt-" + UUID.randomUUID()));
        on("PUT", "v1/Customers/Payment/Token", r -> s.savePaymentToken(r.json()));
        on("GET", "v1/Customers/{id}", r -> s.getCustomer(r.p("id")));
        on("POST", "v1/Customers/{id}", r -> s.updateCustomer(r.p("id"), r.json()));
        on("POST", "v1/Customers/{id}/AlternateAccount", r -> s.mergeAlternateAccount(r.p("id"), r.json()));
        on("DELETE", "v1/Customers/{id}/Consent", r -> s.deleteCustomer(r.p("id")));
        on("POST", "v1/Customers/{id}/AddLoyalty", r -> s.addLoyalty(r.p("id")));
        on("POST", "v1/Customers/{id}/EmailProfile", r -> s.customerExists(r.p("id")) ? Reply.status(200) : Reply.error(404, "2", "Unknown customer"));
        // saved payments
        on("POST", "v1/Customers/{id}/Payments", r -> s.replaceSavedPayment(r.p("id"), r.json()));
        on("GET", "v1/Customers/{id}/Payments/Info", r -> s.savedPaymentInfo(r.p("id")));
        on("GET", "v2/Customers/{id}/Payments", r -> s.savedPayments(r.p("id")));
        on("DELETE", "v1/Customers/{id}/Payments/{token}", r -> s.deletePayment(r.p("id"), r.p("token")));
        // company, settings and content
        on("GET", "v1/Company/BaseUri", r -> s.baseUri());
        on("GET", "v1/ping", r -> Reply.ok(StubState.format(System.currentTimeMillis())));
        on("GET", "v1/Company/SupportedOrderModes", r -> s.supportedOrderModes());
        on("GET", "v1/Settings/Company", r -> Reply.ok(s.settings(null)));
        on("GET", "v1/Settings/{siteId}/{menuId}", r -> s.siteSettings(r.pInt("siteId")));
        on("GET", "Content/AvailableFiles", r -> s.availableFiles(r.qInt("designId", 0)));
        on("GET", "L10NStrings", r -> s.strings(r.q("cultureType")));
        on("GET", "v1/Content/AssetSources", r -> s.assetSources());
        on("GET", "v1/Content/PrivacyAgreement", r -> s.privacyAgreement());
        // the CDN's images (the asset root is this server): each available file is the placeholder image
        on("GET", "{file}.png", r -> s.image(r.p("file") + ".png"));
        // sites, menus and times
        on("GET", "v1/NearbySites/{lat}/{lng}", r -> s.nearbySites(Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng")), r.qInt("limit", 0)));
        on("GET", "v1/Sites/{siteId}", r -> s.site(r.pInt("siteId")));
        on("GET", "v1/Delivery/Sites/{lat}/{lng}", r -> s.deliverySites(Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng"))));
        on("GET", "v1/Instructions", r -> s.instructions(r.qInt("siteId", 0)));
        on("GET", "v1/Menus/{siteId}/{menuId}", r -> s.menu(r.pInt("siteId"), r.pInt("menuId")));
        on("GET", "v1/QuickCombos/{siteId}/{menuId}", r -> s.quickCombos(r.pInt("siteId"), r.pInt("menuId")));
        on("GET", "v1/Times/{siteId}/{orderMode}/1/{menuId}", r -> s.times(r.pInt("siteId"), r.qInt("numberOfDays", 1)));
        on("GET", "v1/Times/{siteId}/{orderMode}", r -> s.nextTime(r.pInt("siteId")));
        on("GET", "v1/Upsells/{siteId}", r -> s.upsells(r.pInt("siteId")));
        // orders
        on("PUT", "v1/Orders/{siteId}", r -> s.createOrder(r.pInt("siteId"), r.json()));
        on("POST", "v1/Orders/{siteId}/{orderId}", r -> s.submitOrder(r.pInt("orderId"), r.json()));
        on("GET", "v1/Orders/{siteId}/{orderId}", r -> s.getOrder(r.pInt("orderId")));
        on("POST", "v1/Orders/{siteId}/{orderId}/Checkin", r -> s.checkIn(r.pInt("orderId")));
        on("POST", "v1/Orders/{siteId}/{orderId}/Cancel", r -> s.cancelOrder(r.pInt("orderId")));
        on("GET", "v1/Orders/{siteId}/{orderId}/DeliveryStatus", r -> s.deliveryStatus(r.pInt("orderId")));
        on("GET", "v1/Customers/{id}/Order/Recent", r -> s.recentOrders(r.p("id"), r.qInt("offset", 0), r.qInt("limit", 0)));
        on("GET", "v1/Customers/{id}/Order/Saved", r -> s.savedOrders(r.p("id"), r.qInt("offset", 0), r.qInt("limit", 0)));
        on("DELETE", "v1/Customers/{id}/Order/Saved/{savedId}", r -> s.deleteSavedOrder(r.p("id"), r.pInt("savedId")));
        on("POST", "v1/Discounts/{siteId}/{orderId}", r -> s.addCoupon(r.pInt("orderId"), r.text()));
        on("POST", "v1/Delivery/Quotes/{siteId}", r -> s.deliveryQuotes(r.pInt("siteId")));
        on("POST", "v1/Devices", r -> s.registerDevice(r.json()));
        on("PUT", "v1/Feedback/{siteId}/{orderId}", r -> Reply.ok(new JsonPrimitive(s.addFeedback(r.text()))));
        // loyalty and stored value
        on("GET", "v1/loyaltyproxy/{company}/members/email", r -> s.memberEmails(r.q("phoneNumber")));
        on("GET", "v1/loyaltyproxy/{company}/members/loyaltyNumber", r -> s.memberNumber(r.q("phoneNumber"), r.q("email")));
        on("GET", "v1/loyaltyproxy/{company}/company/profileconfiguration", r -> s.profileConfiguration());
        on("GET", "v1/loyaltyproxy/{company}/members/{card}/profile/status", r -> s.member(r.p("card")) != null ? Reply.status(200) : Reply.error(404, "230", "Loyalty number not found"));
        on("GET", "v1/loyaltyproxy/{company}/members/{card}/profile", r -> s.loyaltyProfile(r.p("card")));
        on("POST", "v1/loyaltyproxy/{company}/members/{card}/profile", r -> s.updateLoyaltyProfile(r.p("card"), r.json()));
        on("GET", "v1/loyaltyproxy/{company}/members/{card}/extendedstandings", r -> s.extendedStandings(r.p("card")));
        on("GET", "v1/loyaltyproxy/{company}/members/{card}/cardtransform", r -> s.transformCard(r.p("card")));
        on("GET", "v1/storedvalueproxy/{company}/cards/{card}", r -> s.storedValueCard(r.p("card")));
        on("POST", "v1/StoredValueCards/AddValue/Loyalty", r -> s.addStoredValue(r.json()));
    }

    // ---------------------------------------------------------------- payment gateways and event hub

    private void gatewayRoutes() {
        StubState s = state;
        // mobile pay: table-service checks, paid without processing any card
        on("GET", "check/{code}", r -> s.check(r.p("code")));
        on("POST", "check/{code}/pay/cps", r -> s.payCheck(r.p("code"), r.json()));
        on("POST", "check/{code}/loyalty/{loyaltyId}", r -> s.checkExists(r.p("code")) ? Reply.status(200) : Reply.error(404, "404", "Check not found"));
        on("POST", "mmcv", r -> {
            s.addFeedback(r.body);
            return Reply.status(200);
        });
        // connected payments: answers signed the way the app verifies them
        on("POST", "EndpointAdministration/RegisterMobileApplication", r -> {
            cpClientKeys.put(String.valueOf(r.header("X-InstanceId")), r.json().get("ClientPublicKey").getAsString());
            String text = GSON.toJson(obj("ServerPublicKey", Base64.getEncoder().encodeToString(signingPair().getPublic().getEncoded()),
                    "RequestExpirationUTC", StubState.format(System.currentTimeMillis() + 300_000L)));
            return new Reply(200, text).header("X-Signature", hmacHex(s.setting("ConnectedPaymentsClientApiSecret"), text));
        });
        on("POST", "EndpointAdministration/InitializeSessionKey", r -> {
            ECPublicKey key = (ECPublicKey) exchangePair().getPublic();
            // the session key: ECDH of the app's point (RFC 4050 XML) with this pair, the shared secret hashed with SHA-256
            Matcher point = Pattern.compile("<X Value=\"(\\d+)\"\\s*/>\\s*<Y Value=\"(\\d+)\"")
                    .matcher(String.valueOf(StubState.s(r.json(), "ClientPublicKey")));
            if (!point.find()) return Reply.error(400, "2", "The client public key is not an RFC 4050 point");
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(exchangePair().getPrivate());
            agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(
                    new ECPoint(new BigInteger(point.group(1)), new BigInteger(point.group(2))), key.getParams())), true);
            String keyId = UUID.randomUUID().toString();
            cpSessionKeys.put(keyId, MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()));
            return signed(obj("KeyId", keyId, "ServerPublicKeyFormat", "RFC4050XML",
                    "ServerPublicKey", "<ECDHKeyValue xmlns=\"http://www.w3.org/2001/04/xmldsig-more#\"><DomainParameters>"
                    + "<NamedCurve URN=\"urn:oid:1.3.132.0.35\"/></DomainParameters><PublicKey><X Value=\"" + key.getW().getAffineX()
                    + "\"/><Y Value=\"" + key.getW().getAffineY() + "\"/></PublicKey></ECDHKeyValue>"));
        });
        on("POST", "EndpointAdministration/InitializeMobileSession",
                r -> signed(obj("IsValid", signedByClient(r), "KeyExpirationUTC", StubState.format(System.currentTimeMillis() + 3_600_000L))));
        // the card number decrypted with its key id's session key (AES/CBC/PKCS5, IV and value in Base64); approved, with a
        // new token, when its check digit is right
        on("POST", "AccountAdministration/ValidateEncryptedAccount", r -> {
            JsonObject account = r.json().getAsJsonObject("AccountNumber");
            byte[] key = cpSessionKeys.get(StubState.s(account, "EncryptionKeyId"));
            if (key == null) return Reply.error(400, "2", "The encryption key is not known");
            String number;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                        new IvParameterSpec(Base64.getMimeDecoder().decode(StubState.s(account, "EncryptionInitializationVector"))));
                number = new String(cipher.doFinal(Base64.getMimeDecoder().decode(StubState.s(account, "EncryptedValue"))), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | RuntimeException e) {
                return Reply.error(400, "2", "The account number cannot be decrypted");
            }
            StubState.CardBrand brand = StubState.CardBrand.of(number);
            boolean approved = StubState.luhn(number);
            return signed(obj("CardType", brand == null ? null : obj("Name", brand.label, "Type", brand.type), "IsApproved", approved,
                    "Tokens", approved ? list(obj("TokenType", "CardToken", "TokenValue", "cp-" + UUID.randomUUID())) : new JsonArray()));
        });
        // event hub collector: {eventHub}/messages takes a list of events
        on("POST", "{hub}/messages", r -> {
            JsonElement events = r.raw();
            s.azureEvents += events != null && events.isJsonArray() ? events.getAsJsonArray().size() : 1;
            return Reply.status(201);
        });
    }

    private synchronized KeyPair signingPair() throws Exception {
        if (cpSigningPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            cpSigningPair = generator.generateKeyPair();
        }
        return cpSigningPair;
    }

    private synchronized KeyPair exchangePair() throws Exception {
        if (cpExchangePair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp521r1"));
            cpExchangePair = generator.generateKeyPair();
        }
        return cpExchangePair;
    }

    /** A body signed SHA256withRSA with the key sent at registration, the signature in hex. */
    private Reply signed(JsonObject body) throws Exception {
        String text = GSON.toJson(body);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signingPair().getPrivate());
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return new Reply(200, text).header("X-Signature", hex(signature.sign()));
    }

    /** HMAC-SHA256 keyed with the hex-encoded client secret, as the app signs and checks it. */
    private static String hmacHex(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        byte[] keyBytes = new byte[key == null ? 0 : key.length() / 2];
        for (int n = 0; n < keyBytes.length; n++) keyBytes[n] = (byte) Integer.parseInt(key.substring(2 * n, 2 * n + 2), 16);
        mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Upper-case hex, the form the app's hex reader takes. */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /**
     * True when the request's X-Signature is its body signed SHA256withRSA (hex) with the key its instance (the
     * X-InstanceId header) registered: the device still holds the pair it registered.
     */
    private boolean signedByClient(Req r) throws Exception {
        String pem = cpClientKeys.get(String.valueOf(r.header("X-InstanceId")));
        String signature = r.header("X-Signature");
        if (pem == null || signature == null) return false;
        byte[] key = Base64.getDecoder().decode(pem.replaceAll("-----[A-Z ]+-----|\\s", ""));
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
        check.update(r.body.getBytes(StandardCharsets.UTF_8));
        return check.verify(HexFormat.of().parseHex(signature));
    }

    // ---------------------------------------------------------------- curbside pickup (/m/v1/...)

    private final Map<String, JsonObject> curbsideCustomers = new LinkedHashMap<>();
    private final Map<String, JsonObject> curbsideOrders = new LinkedHashMap<>();
    private final Map<String, JsonElement> curbsidePasswords = new HashMap<>();
    private JsonObject curbsideCurrent;
    private final List<JsonObject> curbsideEvents = new ArrayList<>();

    /** The curbside orders made so far (as the curbside API answers them), oldest first. */
    public List<JsonObject> curbsideOrders() {
        synchronized (state) {
            return new ArrayList<>(curbsideOrders.values());
        }
    }

    /** The curbside order events received so far (the "data" of each POST m/v1/events), oldest first. */
    public List<JsonObject> curbsideEvents() {
        synchronized (state) {
            return new ArrayList<>(curbsideEvents);
        }
    }

    private void curbsideRoutes() {
        on("GET", "m/v1/app", r -> data(obj("id", 1, "name", state.companyName())));
        on("GET", "m/v1/customer", r -> curbsideCurrent == null ? curbsideError(401, "You need to sign in") : data(curbsideCurrent));
        on("POST", "m/v1/customer", r -> {
            JsonObject customer = dataOf(r).deepCopy();
            customer.addProperty("id", curbsideCustomers.size() + 1);
            customer.addProperty("api_token", UUID.randomUUID().toString());
            JsonElement password = customer.remove("password");
            if (password != null) curbsidePasswords.put(customer.get("api_token").getAsString(), password);
            curbsideCustomers.put(customer.get("api_token").getAsString(), customer);
            curbsideCurrent = customer;
            return data(customer);
        });
        Handler update = r -> {
            if (curbsideCurrent == null) return curbsideError(401, "You need to sign in");
            JsonObject in = dataOf(r);
            in.entrySet().forEach(e -> { if (!e.getKey().equals("password")) curbsideCurrent.add(e.getKey(), e.getValue()); });
            if (in.has("password")) curbsidePasswords.put(curbsideCurrent.get("api_token").getAsString(), in.get("password"));
            return data(curbsideCurrent);
        };
        on("PATCH", "m/v1/customer", update);
        on("PATCH", "m/v1/customer/sign_up", update);
        on("PATCH", "m/v1/customer/password", update);
        on("POST", "m/v1/customer/password", r -> Reply.status(200));
        on("POST", "m/v1/customer/sign_in", r -> {
            JsonObject in = dataOf(r);
            for (JsonObject c : curbsideCustomers.values()) {
                if (in.has("email") && c.has("email") && c.get("email").getAsString().equalsIgnoreCase(in.get("email").getAsString())
                        && in.get("password") != null && in.get("password").equals(curbsidePasswords.get(c.get("api_token").getAsString()))) {
                    curbsideCurrent = c;
                    return data(c);
                }
            }
            return curbsideError(401, "Invalid email or password");
        });
        on("GET", "m/v1/orders", r -> {
            JsonArray list = new JsonArray();
            curbsideOrders.values().forEach(list::add);
            return data(list);
        });
        on("POST", "m/v1/orders", r -> {
            JsonObject order = dataOf(r).deepCopy();
            order.addProperty("id", curbsideOrders.size() + 1);
            if (!order.has("redemption_code")) order.addProperty("redemption_code", "RC" + (curbsideOrders.size() + 1));
            order.addProperty("customer_state", "created");
            curbsideOrders.put(order.get("redemption_code").getAsString(), order);
            return data(order);
        });
        Handler byCode = r -> {
            JsonObject order = curbsideOrders.get(r.p("code"));
            if (order == null) return curbsideError(404, "Order not found");
            dataOf(r).entrySet().forEach(e -> order.add(e.getKey(), e.getValue()));
            return data(order);
        };
        on("GET", "m/v1/orders/{code}/edit", byCode);
        on("PATCH", "m/v1/orders/{code}", byCode);
        on("PUT", "m/v1/orders/{code}", byCode);
        on("POST", "m/v1/events", r -> {
            JsonObject event = dataOf(r);
            curbsideEvents.add(event);
            for (JsonObject order : curbsideOrders.values()) {
                if (event.has("customer_state") && event.has("order_id") && order.get("id").getAsInt() == event.get("order_id").getAsInt()) {
                    order.add("customer_state", event.get("customer_state"));
                }
            }
            return Reply.status(201);
        });
        on("GET", "m/v1/sites", r -> Reply.ok(obj("data", state.curbsideSites(r.q("q")), "pages", obj("current", 1, "total", 1))));
    }

    /** The "data" member of a curbside request body. */
    private static JsonObject dataOf(Req r) {
        JsonElement data = r.json().get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static Reply data(JsonElement value) {
        return Reply.ok(obj("data", value));
    }

    /** The curbside API's ErrorResponse shape: {"errors":{"base":[message]}}. */
    private static Reply curbsideError(int status, String message) {
        return Reply.json(status, obj("errors", obj("base", list(new JsonPrimitive(message)))));
    }

    // ---------------------------------------------------------------- Twitter REST v1.1 (the Twitter Kit stand-in)

    /** A user's timeline and a single status, from the data file's "tweets", as Twitter's REST API answers them. */
    private void twitterRoutes() {
        // Only screen_name and count are read. No OAuth credentials are asked for, user_id,
        // since_id and max_id are ignored, and count is not capped at 200 as Twitter caps it. A
        // count that is missing or not a number gives 20, Twitter's default.
        on("GET", "1.1/statuses/user_timeline.json", r -> {
            JsonArray out = new JsonArray();
            int count = r.qInt("count", 20);
            for (JsonElement t : state.data.getAsJsonArray("tweets")) {
                String by = t.getAsJsonObject().getAsJsonObject("user").get("screen_name").getAsString();
                if (by.equalsIgnoreCase(r.q("screen_name")) && out.size() < count) out.add(t);
            }
            return Reply.ok(out);
        });
        on("GET", "1.1/statuses/show.json", r -> {
            for (JsonElement t : state.data.getAsJsonArray("tweets")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(r.q("id"))) return Reply.ok(t);
            }
            return Reply.json(404, obj("errors", list(obj("code", 144, "message", "No status found with that ID."))));
        });
    }

    // ---------------------------------------------------------------- JSON building

    /** A JSON object from name/value pairs; null values are left out, BigDecimal values are money (2 places). */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < pairs.length; n += 2) {
            Object v = pairs[n + 1];
            if (v == null) continue;
            o.add((String) pairs[n], v instanceof JsonElement ? (JsonElement) v : v instanceof BigDecimal ? money((BigDecimal) v)
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray list(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) a.add(item);
        return a;
    }

    static JsonPrimitive money(BigDecimal value) {
        return new JsonPrimitive(value.setScale(2, RoundingMode.HALF_UP));
    }
}
