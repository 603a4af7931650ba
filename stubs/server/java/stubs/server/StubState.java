// In-memory state and rules of the stand-in ordering server (StubServer): company, sites and menu from the
// data file; customers, sessions, orders, saved orders, cards, loyalty, stored value and table checks in memory.
package stubs.server;

import static stubs.server.StubServer.list;
import static stubs.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.server.StubServer.Reply;

public final class StubState {

    /** The app reads dates as "yyyy-MM-ddTHH:mm:ss" in local time. */
    private static final String CALENDAR_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final int ORDER_VALIDATED = 2, ORDER_SUBMITTED = 3, ORDER_DELETED = 5, ORDER_SUBMITTED_AND_CANCELED = 7;
    private static final int PAYMENT_STORED_VALUE_CARD = 4, MODIFIER_ACTION_NO = 2;

    private static final class Order {
        int id, siteId, number, status = ORDER_VALIDATED;
        String customerId, coupon, created, instructions;
        JsonObject ctt;
        JsonArray payments;
        BigDecimal fee = BigDecimal.ZERO, tip = BigDecimal.ZERO;
    }

    final JsonObject data, company, menu;
    /** The placeholder image served for each available file. */
    private final Path imageFile;
    /** The server's own root, set when it is started. */
    String baseUrl = "";
    int azureEvents;

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, JsonObject> sites = new LinkedHashMap<>(), salesItems = new HashMap<>(),
            menuItems = new HashMap<>(), modifiers = new HashMap<>(), savedOrders = new LinkedHashMap<>();
    private final Map<String, JsonObject> customers = new LinkedHashMap<>(), members = new LinkedHashMap<>(), checks = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>(), twoFactorCodes = new HashMap<>(), storedValueExpiry = new HashMap<>();
    /** What the social network answers for a sign-in token: the account's id and email. */
    private final Map<String, String> socialIds = new HashMap<>(), socialEmails = new HashMap<>();
    private final Map<String, BigDecimal> storedValue = new HashMap<>(), checkPaid = new HashMap<>(), quotes = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    /** A member's printed (short) number, which the card transform turns into the member's card number. */
    private final Map<String, String> printedNumbers = new HashMap<>();
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, String> savedOrderOwners = new HashMap<>();
    private final List<JsonElement> devices = new ArrayList<>();
    private int feedbackCount, nextOrderId = 5001, nextCustomerId = 2001;
    private long nextCard = 7100000001L;

    public StubState(Path dataFile) throws IOException {
        imageFile = dataFile.resolveSibling("placeholder.png");
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        company = data.getAsJsonObject("company");
        menu = data.getAsJsonObject("menu");
        for (JsonElement e : arr(data, "sites")) sites.put(i(e.getAsJsonObject(), "SiteId"), e.getAsJsonObject());
        for (JsonElement e : arr(menu, "SalesItems")) salesItems.put(i(e.getAsJsonObject(), "SalesItemId"), e.getAsJsonObject());
        for (JsonElement e : arr(menu, "MenuItems")) menuItems.put(i(e.getAsJsonObject(), "MenuItemId"), e.getAsJsonObject());
        for (JsonElement e : arr(menu, "Modifiers")) modifiers.put(i(e.getAsJsonObject(), "ModifierId"), e.getAsJsonObject());
        for (JsonElement e : arr(data, "customers")) {
            JsonObject customer = e.getAsJsonObject().getAsJsonObject("Customer").deepCopy();
            customers.put(s(customer, "CustomerId"), customer);
            passwords.put(s(customer, "CustomerId"), s(e.getAsJsonObject(), "Password"));
        }
        for (JsonElement e : arr(data, "loyaltyMembers")) {
            JsonObject profile = e.getAsJsonObject().getAsJsonObject("profile").deepCopy();
            members.put(s(profile, "cardNumber"), profile);
            points.put(s(profile, "cardNumber"), i(e.getAsJsonObject(), "points"));
            if (e.getAsJsonObject().has("printedNumber")) printedNumbers.put(s(e.getAsJsonObject(), "printedNumber"), s(profile, "cardNumber"));
        }
        for (JsonElement e : arr(data, "storedValueCards")) {
            storedValue.put(s(e.getAsJsonObject(), "cardNumber"), dec(e.getAsJsonObject(), "balance"));
            storedValueExpiry.put(s(e.getAsJsonObject(), "cardNumber"), s(e.getAsJsonObject(), "expirationDate"));
        }
        for (JsonElement e : arr(data, "checks")) checks.put(s(e.getAsJsonObject(), "code"), e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The 2FA code last issued to the customer with this email or id, or null. */
    public synchronized String twoFactorCode(String emailOrCustomerId) {
        JsonObject c = customerByEmailOrId(emailOrCustomerId);
        return c == null ? null : twoFactorCodes.get(s(c, "CustomerId"));
    }

    /** Makes every issued access token expired, so the next call presenting one gets 401 / 703. */
    public synchronized void expireSessions() {
        sessions.replaceAll((token, expiry) -> 0L);
    }

    /** Sets a company setting the server answers from now on (as the company's back office would). */
    public synchronized void setSetting(String name, String value) {
        data.getAsJsonObject("settings").addProperty(name, value);
    }

    /**
     * Sets a company setting that the app reads decrypted: the plain value is served in the settings protocol
     * (AES with the MD5 of the data file's settingsKey, Base64), as the back office would store it.
     */
    public synchronized void setEncryptedSetting(String name, String plainValue) {
        setSetting(name, encryptSetting(plainValue));
    }

    String encryptSetting(String plainValue) {
        try {
            byte[] key = java.security.MessageDigest.getInstance("MD5").digest(s(data, "settingsKey").getBytes(StandardCharsets.UTF_8));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plainValue.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets what the social network answers for this sign-in token (the stand-in can't ask it): id and email. */
    public synchronized void setSocialAccount(String token, String socialId, String email) {
        socialIds.put(token, socialId);
        socialEmails.put(token, email);
    }

    /** The social accounts linked to the customer, as the server keeps them. */
    public synchronized String alternateAccounts(String customerId) {
        return String.valueOf(customers.get(customerId).get("AlternateAccounts"));
    }

    public synchronized String customerId(String email) {
        JsonObject c = customerByEmail(email);
        return c == null ? null : s(c, "CustomerId");
    }

    /** The stored customer's favourite site ids, as the server keeps them. */
    public synchronized String favoriteSiteIds(String customerId) {
        return String.valueOf(customers.get(customerId).get("FavoriteSiteIds"));
    }

    public synchronized BigDecimal storedValueBalance(String cardNumber) {
        return storedValue.get(cardNumber);
    }

    public synchronized int orderStatus(int orderId) {
        Order o = orders.get(orderId);
        return o == null ? 0 : o.status;
    }

    /** The payments the order was placed with, as the app sent them. */
    public synchronized String orderPaymentsJson(int orderId) {
        return String.valueOf(orders.get(orderId).payments);
    }

    /** The customer's saved cards, as GET v2/Customers/{id}/Payments answers them. */
    public synchronized String savedCardsJson(String customerId) {
        return savedCards(customerId).toString();
    }

    /** What is still to pay on the table-service check with this code. */
    public synchronized BigDecimal checkBalanceDue(String code) {
        return checkBalance(code);
    }

    public synchronized int azureEventCount() {
        return azureEvents;
    }

    String setting(String name) {
        return s(data.getAsJsonObject("settings"), name);
    }

    String companyName() {
        return s(company, "name");
    }

    // ---------------------------------------------------------------- sessions and customers

    boolean tokenAccepted(String token) {
        if (token == null || token.isEmpty()) return true;
        Long expiry = sessions.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private JsonObject tokens(String customerId) {
        String access = UUID.randomUUID().toString();
        sessions.put(access, System.currentTimeMillis() + 1000L * i(company, "tokenLifetimeSeconds"));
        return obj("AccessToken", access, "RefreshToken", UUID.randomUUID().toString(), "AuthResponse", obj("CustomerId", customerId));
    }

    private JsonObject customerByEmail(String email) {
        for (JsonObject c : customers.values()) {
            if (email != null && email.trim().equalsIgnoreCase(s(c, "EMail"))) return c;
        }
        return null;
    }

    private JsonObject customerByEmailOrId(String key) {
        JsonObject c = key == null ? null : customers.get(key);
        return c != null ? c : customerByEmail(key);
    }

    boolean customerExists(String id) {
        return customers.containsKey(id);
    }

    private static Reply unknown(String what) {
        return Reply.error(404, "2", "Unknown " + what);
    }

    /** POST v1/Authenticate/2FA: a wrong password is refused; a customer with 2FA on gets 303 and a code. */
    Reply authenticate(JsonObject login) {
        JsonObject c = customerByEmail(s(login, "Email"));
        String id = c == null ? null : s(c, "CustomerId");
        if (id == null || passwords.get(id) == null || !passwords.get(id).equals(s(login, "Password"))) {
            return Reply.error(401, "2", "The email or password is incorrect");
        }
        if (i(c, "AuthenticationMethod") == 1) {
            twoFactorCodes.put(id, String.format("%06d", random.nextInt(1_000_000)));
            return Reply.json(303, obj("AuthResponse", obj("CustomerId", id, "TwoFactorAuthMethod", "Email")));
        }
        return Reply.ok(tokens(id));
    }

    /** GET v1/Authenticate/2FA?Email&Code: only the code the server issued passes, once. */
    Reply verifyTwoFactor(String emailOrId, String code) {
        JsonObject c = customerByEmailOrId(emailOrId);
        String id = c == null ? null : s(c, "CustomerId");
        if (id == null || code == null || !code.trim().equals(twoFactorCodes.get(id))) return Reply.error(401, "2", "The code does not match");
        twoFactorCodes.remove(id);
        return Reply.ok(tokens(id));
    }

    /** A loyalty number the request names that no member holds, or null. */
    private Reply badLoyalty(JsonObject customer) {
        String card = s(customer, "LoyaltyCardNumber");
        return blank(card) || members.containsKey(card) ? null : Reply.error(400, "230", "Loyalty number not found");
    }

    /** PUT v1/Customers?verbose=true: NoloRegistration in, NoloCustomerResults out. */
    Reply addCustomer(JsonObject registration) {
        JsonObject customer = registration.has("Customer") ? normalize(registration.get("Customer")).getAsJsonObject() : new JsonObject();
        String password = s(registration, "Password");
        if (blank(s(customer, "EMail")) || blank(password)) return Reply.error(400, "702", "Email and password are required");
        if (customerByEmail(s(customer, "EMail")) != null) return Reply.error(409, "163", "An account with this email already exists");
        if (badLoyalty(customer) != null) return badLoyalty(customer);
        String id = String.valueOf(nextCustomerId++);
        customer.addProperty("CustomerId", id);
        customer.addProperty("HasRegisteredNOLOAccount", true);
        if (!customer.has("FavoriteSiteIds")) customer.add("FavoriteSiteIds", new JsonArray());
        customers.put(id, customer);
        passwords.put(id, password);
        return Reply.ok(obj("Customer", customer, "CustomerId", id));
    }

    Reply getCustomer(String id) {
        return customers.containsKey(id) ? Reply.ok(customers.get(id)) : unknown("customer");
    }

    /** POST v1/Customers/{id}: the fields sent replace the stored ones (favourite sites, addresses, 2FA, ...). */
    Reply updateCustomer(String id, JsonObject body) {
        JsonObject c = customers.get(id);
        if (c == null) return unknown("customer");
        JsonObject in = normalize(body).getAsJsonObject();
        JsonObject other = customerByEmail(s(in, "EMail"));
        if (other != null && other != c) return Reply.error(409, "163", "An account with this email already exists");
        if (badLoyalty(in) != null) return badLoyalty(in);
        in.entrySet().forEach(e -> { if (!e.getKey().equals("CustomerId")) c.add(e.getKey(), e.getValue()); });
        return Reply.status(200);
    }

    /**
     * PUT v1/Customers/AlternateAccount: the customer holding this social account (200), or a new one (201); a
     * social account whose email a customer already holds is a conflict (409) until that customer links it.
     */
    Reply addAlternateCustomer(JsonObject account) {
        String socialId = socialId(account);
        for (JsonObject c : customers.values()) {
            for (JsonElement a : arr(c, "AlternateAccounts")) {
                if (socialId.equals(s(a.getAsJsonObject(), "AlternateId"))
                        && i(account, "IdType") == i(a.getAsJsonObject(), "IdType")) return socialLogin(200, c);
            }
        }
        String email = socialEmails.get(String.valueOf(s(account, "Token")));
        if (customerByEmail(email) != null) return Reply.error(409, "409", "An account with this email already exists");
        String id = String.valueOf(nextCustomerId++);
        customers.put(id, obj("CustomerId", id, "EMail", email, "FavoriteSiteIds", new JsonArray()));
        mergeAlternateAccount(id, account);
        return socialLogin(201, customers.get(id));
    }

    private Reply socialLogin(int status, JsonObject c) {
        JsonObject t = tokens(s(c, "CustomerId"));
        return Reply.json(status, c).header("X-Access-Token", s(t, "AccessToken")).header("X-Refresh-Token", s(t, "RefreshToken"));
    }

    /** The social network's id of the account a token signs in (the token itself when none was set). */
    private String socialId(JsonObject account) {
        String token = String.valueOf(s(account, "Token"));
        return socialIds.getOrDefault(token, token);
    }

    Reply mergeAlternateAccount(String id, JsonObject account) {
        JsonObject c = customers.get(id);
        if (c == null) return unknown("customer");
        JsonArray accounts = arr(c, "AlternateAccounts");
        accounts.add(obj("AlternateId", socialId(account), "IdType", i(account, "IdType")));
        c.add("AlternateAccounts", accounts);
        if ("true".equals(s(account, "AddLoyalty"))) addLoyalty(id);
        return Reply.ok(c);
    }

    Reply deleteCustomer(String id) {
        if (customers.remove(id) == null) return unknown("customer");
        passwords.remove(id);
        cards.remove(id);
        return Reply.status(200);
    }

    /** POST v1/Customers/{id}/AddLoyalty: enrols the customer, giving a new loyalty member card. */
    Reply addLoyalty(String id) {
        JsonObject c = customers.get(id);
        if (c == null) return unknown("customer");
        if (blank(s(c, "LoyaltyCardNumber"))) {
            String card = String.valueOf(nextCard++);
            members.put(card, obj("cardNumber", card, "firstName", s(c, "FirstName"), "lastName", s(c, "LastName"),
                    "emailAddress", s(c, "EMail"), "phoneNumber", s(c, "VoicePhone"), "company", s(company, "code"),
                    "profileExists", true, "memberAccountId", members.size() + 1));
            points.put(card, 0);
            c.addProperty("LoyaltyCardNumber", card);
        }
        return Reply.ok(c);
    }

    Reply updateLogin(JsonObject body) {
        JsonObject c = customerByEmail(s(body, "Email"));
        if (c == null || !String.valueOf(passwords.get(s(c, "CustomerId"))).equals(s(body, "OldPassword"))) {
            return Reply.error(401, "2", "The email or password is incorrect");
        }
        if (blank(s(body, "NewPassword"))) return Reply.error(400, "702", "A new password is required");
        passwords.put(s(c, "CustomerId"), s(body, "NewPassword"));
        return Reply.status(200);
    }

    Reply resetPassword(JsonObject body) {
        JsonObject c = customerByEmail(s(body, "Email"));
        boolean socialOnly = c != null && passwords.get(s(c, "CustomerId")) == null;
        return socialOnly ? Reply.error(400, "710", "This account signs in through a social account only") : Reply.status(200);
    }

    // ---------------------------------------------------------------- saved cards

    private static JsonObject card(String accountId, String number, String masked, String expiry, int methodType, int providerType) {
        String shown = masked != null ? masked : "************" + (number == null || number.length() < 4 ? "" : number.substring(number.length() - 4));
        return obj("AccountId", accountId, "AccountNumber", shown, "MaskedAccountNumber", shown, "ExpirationDate", expiry,
                "MaskedExpirationNumber", expiry, "MethodType", methodType, "ProviderType", providerType);
    }

    /**
     * POST v1/Customers/{id}/Payments: replaces the saved card; answers its account id as a string. The app sends
     * this save in the company's CPS card mode only, so the card is kept as the CPS provider's (type 3).
     */
    Reply replaceSavedPayment(String id, JsonObject payment) {
        if (!customers.containsKey(id)) return unknown("customer");
        String accountId = "acct-" + UUID.randomUUID();
        List<JsonObject> list = new ArrayList<>();
        list.add(card(accountId, s(payment, "AccountNumber"), null, s(payment, "ExpirationDate"), i(payment, "PaymentMethodType"), 3));
        cards.put(id, list);
        return Reply.ok(accountId);
    }

    Reply savedPaymentInfo(String id) {
        if (!customers.containsKey(id)) return unknown("customer");
        return Reply.ok(obj("CPSCompanyCode", s(company, "code"), "CPSCompanyID", "1", "CustomerProfileId", "profile-" + id,
                "Payments", savedCards(id)));
    }

    /** PUT v1/Customers/Payment/Token: adds a tokenised card to the customer's saved cards. */
    Reply savePaymentToken(JsonObject header) {
        String id = s(header, "CustomerId");
        if (!customers.containsKey(id)) return unknown("customer");
        cards.computeIfAbsent(id, k -> new ArrayList<>()).add(card(s(header, "CardToken"), null, s(header, "MaskedCardNumber"),
                s(header, "ExpirationDate"), i(header, "CardType"), i(header, "ProviderType")));
        return Reply.status(200);
    }

    /** The card brands the app tells apart by a number's first two digits: the gateway's name and the app's card type. */
    enum CardBrand {
        VISA("Visa", "visa", "4"), MASTERCARD("Mastercard", "mastercard", "2[2-7]|5[1-5]"), AMEX("Amex", "amex", "3[47]"),
        DISCOVER("Discover", "discover", "6[045]");

        final String label, type, prefix;

        CardBrand(String label, String type, String prefix) {
            this.label = label;
            this.type = type;
            this.prefix = prefix;
        }

        /** The number's brand, or null for one the app does not name. */
        static CardBrand of(String number) {
            for (CardBrand brand : values()) if (number.matches("(" + brand.prefix + ")\\d*")) return brand;
            return null;
        }
    }

    /** True for 12 to 19 digits whose last is the Luhn check digit of the others. */
    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int n = 0; n < number.length(); n++) {
            int digit = (number.charAt(number.length() - 1 - n) - '0') * (n % 2 + 1);
            sum += digit > 9 ? digit - 9 : digit;
        }
        return sum % 10 == 0;
    }

    Reply savedPayments(String id) {
        return customers.containsKey(id) ? Reply.ok(savedCards(id)) : unknown("customer");
    }

    private JsonArray savedCards(String id) {
        JsonArray out = new JsonArray();
        cards.getOrDefault(id, new ArrayList<>()).forEach(out::add);
        return out;
    }

    Reply deletePayment(String id, String token) {
        boolean removed = cards.getOrDefault(id, new ArrayList<>()).removeIf(c -> token.equals(s(c, "AccountId")));
        return removed ? Reply.status(200) : unknown("saved card");
    }

    // ---------------------------------------------------------------- company, settings, content

    Reply baseUri() {
        return Reply.ok(obj("BaseUri", baseUrl));
    }

    Reply supportedOrderModes() {
        return Reply.ok(obj("SupportedObmeVo", company.get("supportedOrderModes")));
    }

    /** Settings as a list of {"Name","Value"}: the company's, overridden by a site's own when given. */
    JsonArray settings(JsonObject site) {
        Map<String, JsonElement> merged = new LinkedHashMap<>();
        data.getAsJsonObject("settings").entrySet().forEach(e -> merged.put(e.getKey(), e.getValue()));
        if (data.has("encryptedSettings")) data.getAsJsonObject("encryptedSettings").entrySet()
                .forEach(e -> merged.putIfAbsent(e.getKey(), new JsonPrimitive(encryptSetting(e.getValue().getAsString()))));
        if (site != null && site.has("settings")) site.getAsJsonObject("settings").entrySet().forEach(e -> merged.put(e.getKey(), e.getValue()));
        JsonArray out = new JsonArray();
        merged.forEach((name, value) -> out.add(obj("Name", name, "Value", value.getAsString())));
        return out;
    }

    Reply siteSettings(int siteId) {
        return sites.containsKey(siteId) ? Reply.ok(settings(sites.get(siteId))) : unknown("site");
    }

    Reply availableFiles(int designId) {
        return Reply.ok(obj("id", designId, "AvailableFiles", data.get("availableFiles")));
    }

    /** A file of the data's available files, as the CDN serves it: the plain placeholder image beside the data file. */
    Reply image(String name) throws IOException {
        if (!arr(data, "availableFiles").contains(new JsonPrimitive(name))) return Reply.error(404, "2", "No such file: " + name);
        Reply image = new Reply(200, null).header("Content-Type", "image/png");
        image.bytes = Files.readAllBytes(imageFile);
        return image;
    }

    /** L10NStrings: keys carry the culture prefix the app strips ("en-US.Home_Title"). */
    Reply strings(String culture) {
        String prefix = blank(culture) ? s(company, "culture") : culture;
        JsonArray out = new JsonArray();
        data.getAsJsonObject("strings").entrySet().forEach(e -> out.add(obj("StringKey", prefix + "." + e.getKey(), "Value", e.getValue())));
        return Reply.ok(out);
    }

    /** The asset (CDN) root is this server too, so the strings are fetched from it. */
    Reply assetSources() {
        return Reply.ok(list(new JsonPrimitive(baseUrl)));
    }

    Reply privacyAgreement() {
        // The contents are HTML, as the app renders them with Html.fromHtml.
        String text = "<p>" + s(company, "privacyText") + "</p>";
        return Reply.ok(obj("LatestRevision", 1, "NCRPrivacyAgreementId", 1, "NCRPrivacyAgreementContent", text,
                "ClientPrivacyAgreementId", 1, "ClientPrivacyAgreementContent", text));
    }

    Reply registerDevice(JsonObject device) {
        devices.add(device);
        return Reply.status(200);
    }

    int addFeedback(String text) {
        return ++feedbackCount;
    }

    // ---------------------------------------------------------------- sites, menus, times

    /** NoloSite: the data file's site fields (capitalised keys), its daily hours every day, offering ordering and loyalty. */
    private JsonObject siteJson(JsonObject site) {
        JsonObject out = obj("IsEnabled", true, "SiteStatus", 0, "CreditProcessingMode", 0, "ExternalId", String.valueOf(i(site, "SiteId")),
                "AvailableProducts", list(new JsonPrimitive(1), new JsonPrimitive(2)), "SpecialEvents", new JsonArray());
        site.entrySet().forEach(e -> { if (Character.isUpperCase(e.getKey().charAt(0))) out.add(e.getKey(), e.getValue()); });
        JsonArray hours = new JsonArray();
        for (int day = 0; day < 7; day++) {
            JsonObject daily = site.getAsJsonObject("hours").deepCopy();
            daily.addProperty("DayOfWeek", day);
            hours.add(daily);
        }
        out.add("Hours", hours);
        return out;
    }

    private JsonArray attributes(JsonObject site) {
        JsonArray out = new JsonArray();
        for (JsonElement name : arr(site, "attributes")) out.add(obj("Name", name, "ImageId", out.size() + 1, "Ranking", out.size() + 1));
        return out;
    }

    private static double miles(JsonObject site, double lat, double lng) {
        double lat2 = d(site, "Latitude"), dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(d(site, "Longitude") - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<JsonObject> sitesByDistance(double lat, double lng) {
        List<JsonObject> out = new ArrayList<>(sites.values());
        out.sort((a, b) -> Double.compare(miles(a, lat, lng), miles(b, lat, lng)));
        return out;
    }

    /** GET v1/NearbySites/{lat}/{lng}: every site, nearest first, at most limit (0 = all). */
    Reply nearbySites(double lat, double lng, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject site : sitesByDistance(lat, lng)) {
            if (limit > 0 && out.size() >= limit) break;
            out.add(obj("InDeliveryZone", miles(site, lat, lng) <= d(company, "deliveryRadiusMiles"), "Site", siteJson(site),
                    "Attributes", attributes(site), "SiteSettings", settings(site)));
        }
        return Reply.ok(out);
    }

    Reply site(int siteId) {
        JsonObject site = sites.get(siteId);
        if (site == null) return unknown("site");
        JsonArray menus = new JsonArray();
        for (JsonElement m : arr(menu, "Menus")) if (arr(site, "menuIds").contains(m.getAsJsonObject().get("MenuId"))) menus.add(m);
        return Reply.ok(obj("Site", siteJson(site), "SiteMenus", menus, "SiteAttributes", attributes(site), "SiteSettings", settings(site)));
    }

    /** GET v1/Delivery/Sites/{lat}/{lng}/: the sites whose delivery zone holds the point, with a fee estimate. */
    Reply deliverySites(double lat, double lng) {
        JsonArray out = new JsonArray();
        for (JsonObject site : sitesByDistance(lat, lng)) {
            if (miles(site, lat, lng) > d(company, "deliveryRadiusMiles")) continue;
            JsonObject estimate = promise(dec(company, "deliveryFee"));
            estimate.add("ApplicationId", applicationId());
            out.add(obj("Estimates", list(estimate), "Site", siteJson(site), "Distance", miles(site, lat, lng), "InDeliveryZone", true,
                    "SpecialEventReasons", "", "Attributes", attributes(site), "SiteSettings", settings(site)));
        }
        return Reply.ok(obj("NearbySitesWithEstimates", out));
    }

    Reply instructions(int siteId) {
        if (!sites.containsKey(siteId)) return unknown("site");
        JsonArray out = new JsonArray();
        for (JsonElement text : arr(sites.get(siteId), "instructions")) out.add(obj("Text", text));
        return Reply.ok(out);
    }

    private JsonObject siteMenu(int siteId, int menuId) {
        JsonObject site = sites.get(siteId);
        if (site == null || !arr(site, "menuIds").contains(new JsonPrimitive(menuId))) return null;
        for (JsonElement m : arr(menu, "Menus")) if (i(m.getAsJsonObject(), "MenuId") == menuId) return m.getAsJsonObject();
        return null;
    }

    /** GET v1/Menus/{siteId}/{menuId}: the menu, its sub-menus and items; the catalogue lists in full. */
    Reply menu(int siteId, int menuId) {
        JsonObject m = siteMenu(siteId, menuId);
        if (m == null) return unknown("menu at this site");
        JsonObject lists = menu.deepCopy();
        JsonArray subMenus = new JsonArray(), items = new JsonArray();
        for (JsonElement sub : arr(menu, "SubMenus")) {
            if (!arr(m, "SubMenus").contains(sub.getAsJsonObject().get("SubMenuId"))) continue;
            subMenus.add(sub);
            for (JsonElement id : arr(sub.getAsJsonObject(), "MenuItems")) {
                if (menuItems.containsKey(id.getAsInt()) && !items.contains(menuItems.get(id.getAsInt()))) items.add(menuItems.get(id.getAsInt()));
            }
        }
        lists.add("Menus", list(m));
        lists.add("SubMenus", subMenus);
        lists.add("MenuItems", items);
        return Reply.ok(lists);
    }

    Reply quickCombos(int siteId, int menuId) {
        return siteMenu(siteId, menuId) == null ? unknown("menu at this site") : Reply.ok(obj("ComboList", arr(data, "combos")));
    }

    private long firstSlot() {
        long step = 60_000L * i(company, "slotMinutes"), earliest = System.currentTimeMillis() + 60_000L * i(company, "leadMinutes");
        return (earliest + step - 1) / step * step;
    }

    /** GET v1/Times/{siteId}/{orderMode}/1/{menuId}: slots from the lead time on, one group a day. */
    Reply times(int siteId, int numberOfDays) {
        if (!sites.containsKey(siteId)) return unknown("site");
        JsonArray groups = new JsonArray();
        Calendar day = Calendar.getInstance();
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        long slot = firstSlot();
        for (int n = 0; n < Math.max(1, numberOfDays); n++) {
            Calendar next = (Calendar) day.clone();
            next.add(Calendar.DATE, 1);
            JsonArray times = new JsonArray();
            for (; slot < next.getTimeInMillis(); slot += 60_000L * i(company, "slotMinutes")) times.add(obj("IsCarryOver", false, "Time", format(slot)));
            if (times.size() > 0) groups.add(obj("Key", format(day.getTimeInMillis()), "Value", times));
            day = next;
        }
        return Reply.ok(groups);
    }

    Reply nextTime(int siteId) {
        return sites.containsKey(siteId) ? Reply.ok(format(firstSlot())) : unknown("site");
    }

    Reply upsells(int siteId) {
        if (!sites.containsKey(siteId)) return unknown("site");
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(data, "upsellMenuItemIds")) {
            out.add(obj("UpsellGroupSuggestionIds", list(new JsonPrimitive(1)), "MenuItem", menuItems.get(id.getAsInt())));
        }
        return Reply.ok(obj("UpsellMenuItemSuggestions", out));
    }

    JsonArray curbsideSites(String query) {
        JsonArray out = new JsonArray();
        for (JsonObject site : sites.values()) {
            if (query != null && !query.equals(String.valueOf(i(site, "SiteId")))
                    && !s(site, "SiteName").toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) continue;
            out.add(obj("id", i(site, "SiteId"), "name", s(site, "SiteName"), "partner_identifier", String.valueOf(i(site, "SiteId")),
                    "full_address", s(site, "AddressLine1") + ", " + s(site, "City"),
                    "latitude", String.valueOf(d(site, "Latitude")), "longitude", String.valueOf(d(site, "Longitude"))));
        }
        return out;
    }

    // ---------------------------------------------------------------- orders

    /** PUT v1/Orders/{siteId}: prices the order (NoloCttOrder) from the menu and keeps it, status 2. */
    Reply createOrder(int siteId, JsonObject body) {
        if (!sites.containsKey(siteId)) return unknown("site");
        JsonObject ctt = normalize(body).getAsJsonObject();
        Order o = orders.get(i(ctt, "OrderId"));
        if (o != null && o.status >= ORDER_SUBMITTED) return Reply.error(400, "109", "The order has already been placed");
        for (JsonElement line : arr(ctt, "LineItems")) {
            if (i(line.getAsJsonObject(), "Quantity") > i(company, "maxLineItemQuantity")) {
                return Reply.error(400, "206", "The line item quantity is above the maximum");
            }
        }
        if (o == null) {
            o = new Order();
            o.id = nextOrderId++;
            o.created = format(System.currentTimeMillis());
            orders.put(o.id, o);
        }
        o.siteId = siteId;
        o.ctt = ctt;
        String customerId = s(ctt.getAsJsonObject("Customer"), "CustomerId");
        o.customerId = blank(customerId) ? null : customerId;
        BigDecimal quoted = quotes.get(s(ctt, "QuoteId"));
        o.fee = quoted != null ? quoted : i(ctt, "OrderMode") == 2 ? dec(company, "deliveryFee") : BigDecimal.ZERO;
        return Reply.ok(price(o));
    }

    /** POST v1/Orders/{siteId}/{orderId}: places the order (status 3); tips, special instructions, stored value, favourite name, loyalty points. */
    Reply submitOrder(int orderId, JsonObject info) {
        Order o = orders.get(orderId);
        if (o == null) return Reply.error(404, "107", "The order has not been started");
        if (o.status >= ORDER_SUBMITTED) return Reply.error(400, "109", "The order has already been placed");
        BigDecimal tip = BigDecimal.ZERO, storedValueAmount = BigDecimal.ZERO;
        String storedValueCard = null;
        for (JsonElement e : arr(info, "PaymentMethods")) {
            JsonObject payment = e.getAsJsonObject();
            tip = tip.add(money(payment, "TipAmount"));
            if (i(payment, "PaymentMethodType") == PAYMENT_STORED_VALUE_CARD) {
                storedValueCard = firstNonBlank(s(payment, "AccountNumber"), s(payment, "CardNumber"), loyaltyNumber(o, info));
                storedValueAmount = storedValueAmount.add(money(payment, "Amount")).add(money(payment, "TipAmount"));
            }
            if ("true".equals(s(payment, "SaveToken")) && o.customerId != null && !blank(s(payment, "CardNumber"))) {
                cards.computeIfAbsent(o.customerId, k -> new ArrayList<>()).add(card("acct-" + UUID.randomUUID(), s(payment, "CardNumber"),
                        null, s(payment, "ExpirationDate"), i(payment, "PaymentMethodType"), 3));
            }
        }
        o.tip = tip;
        o.payments = arr(info, "PaymentMethods");
        // the order-level instructions the customer typed come with the submit
        if (!blank(s(info, "SpecialInstructions"))) o.instructions = s(info, "SpecialInstructions");
        if ("true".equals(s(info, "ApplyStoredValue")) && storedValueCard == null) storedValueCard = loyaltyNumber(o, info);
        JsonObject summary = price(o).getAsJsonObject("FinancialSummary");
        if (storedValueCard != null) {
            BigDecimal amount = storedValueAmount.signum() > 0 ? storedValueAmount : dec(summary, "Total");
            BigDecimal balance = storedValue.get(storedValueCard);
            if (balance == null || balance.compareTo(amount) < 0) return Reply.error(400, "903", "Insufficient stored value funds");
            storedValue.put(storedValueCard, balance.subtract(amount));
        }
        o.status = ORDER_SUBMITTED;
        o.number = o.id % 1000;
        String loyalty = loyaltyNumber(o, info);
        if (loyalty != null && points.containsKey(loyalty)) points.put(loyalty, points.get(loyalty) + dec(summary, "Subtotal").intValue());
        JsonObject result = price(o);
        if (o.customerId != null && !blank(s(info, "FavoriteName"))) {
            JsonObject order = result.getAsJsonObject("Order");
            int savedId = savedOrders.size() + 1;
            JsonObject saved = obj("SavedOrderId", savedId, "OrderName", s(info, "FavoriteName"), "LastModifiedTimestamp", format(System.currentTimeMillis()));
            for (String key : new String[]{"SiteId", "MenuId", "OrderMode", "SpecialInstructions", "DesignId", "LineItems", "ComboItems", "TotalAmount"}) {
                if (order.has(key)) saved.add(key, order.get(key));
            }
            savedOrders.put(savedId, saved);
            savedOrderOwners.put(savedId, o.customerId);
        }
        return Reply.ok(result);
    }

    private String loyaltyNumber(Order o, JsonObject info) {
        String customerCard = o.customerId == null ? null : s(customers.get(o.customerId), "LoyaltyCardNumber");
        return firstNonBlank(s(info, "LoyaltyNumber"), s(o.ctt, "LoyaltyNumber"), customerCard);
    }

    Reply getOrder(int orderId) {
        return orders.containsKey(orderId) ? Reply.ok(price(orders.get(orderId)).get("Order")) : unknown("order");
    }

    Reply checkIn(int orderId) {
        Order o = orders.get(orderId);
        if (o == null) return unknown("order");
        boolean placed = o.status == ORDER_SUBMITTED;
        return Reply.ok(obj("ResultCode", placed ? 0 : 1, "ErrorCode", placed ? 0 : 107, "ErrorMessage", placed ? null : "The order is not placed"));
    }

    /** POST .../Cancel: a placed order becomes 7, an unplaced one 5; cancelling twice answers 705. */
    Reply cancelOrder(int orderId) {
        Order o = orders.get(orderId);
        if (o == null) return unknown("order");
        if (o.status == ORDER_DELETED || o.status == ORDER_SUBMITTED_AND_CANCELED) return Reply.error(400, "705", "The order is already cancelled");
        o.status = o.status == ORDER_SUBMITTED ? ORDER_SUBMITTED_AND_CANCELED : ORDER_DELETED;
        return Reply.status(200);
    }

    Reply deliveryStatus(int orderId) {
        Order o = orders.get(orderId);
        if (o == null) return unknown("order");
        JsonObject contact = obj("FirstName", companyName(), "PhoneNumber", s(sites.get(o.siteId), "VoicePhone"));
        String status = o.status == ORDER_SUBMITTED ? "CONFIRMED" : o.status >= ORDER_DELETED ? "CANCELLED" : "CREATED";
        return Reply.ok(obj("DeliveryData", obj("Status", status, "ExternalOrderId", String.valueOf(o.id), "CreatedAt", o.created,
                "DeliveryPromise", promise(o.fee), "PickupContact", contact, "DropoffContact", contact, "DeliveryId", "delivery-" + o.id,
                "ApplicationId", applicationId(), "PartnerDeliveryId", "partner-" + o.id)));
    }

    /** GET .../Order/Recent: the customer's placed (and cancelled-after-placing) orders, newest first. */
    Reply recentOrders(String customerId, int offset, int limit) {
        List<JsonElement> out = new ArrayList<>();
        for (Order o : orders.values()) if (customerId.equals(o.customerId) && o.status >= ORDER_SUBMITTED) out.add(0, price(o).get("Order"));
        return Reply.ok(page(out, offset, limit));
    }

    Reply savedOrders(String customerId, int offset, int limit) {
        List<JsonElement> out = new ArrayList<>();
        savedOrders.forEach((id, saved) -> { if (customerId.equals(savedOrderOwners.get(id))) out.add(0, saved); });
        return Reply.ok(page(out, offset, limit));
    }

    Reply deleteSavedOrder(String customerId, int savedId) {
        if (!customerId.equals(savedOrderOwners.get(savedId))) return unknown("saved order");
        savedOrders.remove(savedId);
        savedOrderOwners.remove(savedId);
        return Reply.status(200);
    }

    private static JsonArray page(List<JsonElement> all, int offset, int limit) {
        JsonArray out = new JsonArray();
        for (int n = Math.max(0, offset); n < all.size() && (limit <= 0 || out.size() < limit); n++) out.add(all.get(n));
        return out;
    }

    /** POST v1/Discounts/{siteId}/{orderId}: applies a coupon of the data file; unknown code 2048, minimum not met 8. */
    Reply addCoupon(int orderId, String code) {
        Order o = orders.get(orderId);
        if (o == null) return Reply.error(404, "107", "The order has not been started");
        JsonObject coupons = data.getAsJsonObject("coupons");
        String key = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        int rejection = 2048;
        if (coupons.has(key)) {
            BigDecimal subtotal = dec(price(o).getAsJsonObject("FinancialSummary"), "Subtotal");
            rejection = subtotal.compareTo(dec(coupons.getAsJsonObject(key), "minimum")) < 0 ? 8 : 0;
            if (rejection == 0) o.coupon = key;
        }
        JsonObject priced = price(o);
        return Reply.ok(obj("CouponRejectionReason", rejection, "Order", priced.get("Order"), "FinancialSummary", priced.get("FinancialSummary")));
    }

    /** A quote from each delivery provider of the data file, at its fee; an order naming the quote's id is charged that fee. */
    Reply deliveryQuotes(int siteId) {
        if (!sites.containsKey(siteId)) return unknown("site");
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, "deliveryProviders")) {
            String id = "quote-" + UUID.randomUUID();
            quotes.put(id, dec(e.getAsJsonObject(), "fee"));
            out.add(obj("RequestedAt", format(now), "ExpiresAt", format(now + 900_000L),
                    "QuotePromise", promise(quotes.get(id)), "QuoteId", id, "ApplicationId", applicationId(s(e.getAsJsonObject(), "name"))));
        }
        return Reply.ok(obj("Quotes", out));
    }

    private JsonObject promise(BigDecimal fee) {
        long now = System.currentTimeMillis();
        return obj("Fee", fee, "CurrencyCode", s(company, "currency"), "PickupTime", format(now + 900_000L),
                "DropoffTime", format(now + 2_400_000L), "DeliveryWindowStart", format(now + 1_800_000L), "DeliveryWindowEnd", format(now + 3_000_000L));
    }

    /** The first delivery provider of the data file, which estimates and delivers. */
    private JsonObject applicationId() {
        return applicationId(s(arr(data, "deliveryProviders").get(0).getAsJsonObject(), "name"));
    }

    private static JsonObject applicationId(String name) {
        return obj("Name", name, "Version", "1");
    }

    /**
     * Prices an order: each line at its sales item's price (or its price at its combo's level when a combo maps the line),
     * times the quantity, as its ExtendedPrice; its modifiers carry their own prices for their group (none for action
     * "no"), which the subtotal and combo price add on; a line a combo maps is named by its sales item; each combo adds
     * its base level's price (and its level's); less the coupon; tax at the data file's rate on the discounted subtotal;
     * plus the delivery fee and tip. Answers a NoloOrderResults.
     */
    private JsonObject price(Order o) {
        JsonObject ctt = o.ctt;
        Map<Integer, int[]> comboOf = new HashMap<>();
        for (JsonElement c : arr(ctt, "ComboItems")) {
            int promoId = i(c.getAsJsonObject(), "PromoId"), level = comboLevel(promoId, mappers(c.getAsJsonObject()));
            for (JsonElement m : mappers(c.getAsJsonObject())) {
                comboOf.put(i(m.getAsJsonObject(), "LineItemNumber"), new int[]{promoId, level});
            }
        }
        JsonArray lines = new JsonArray(), failed = new JsonArray(), failedModifiers = new JsonArray(), combos = new JsonArray();
        Map<Integer, BigDecimal> lineTotals = new HashMap<>();
        Map<Integer, Integer> lineQuantities = new HashMap<>();
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonElement e : arr(ctt, "LineItems")) {
            JsonObject in = e.getAsJsonObject();
            int lineNumber = i(in, "ItemLineNumber"), salesItemId = i(in, "SalesItemId"), quantity = Math.max(1, i(in, "Quantity"));
            JsonObject sales = salesItems.get(salesItemId), menuItem = menuItems.get(i(in, "MenuItemId"));
            JsonObject out = obj("LineItemNumber", lineNumber, "MenuItemId", i(in, "MenuItemId"), "SalesItemId", salesItemId, "Quantity", quantity,
                    "SpecialInstructions", in.get("SpecialInstructions"), "RecipientName", in.get("RecipientName"));
            int[] combo = comboOf.get(lineNumber);
            if (sales == null || (combo == null && menuItem != null && !arr(menuItem, "SalesItemIds").contains(new JsonPrimitive(salesItemId)))) {
                failed.add(out);
                continue;
            }
            BigDecimal unit = combo != null ? comboPrice(combo[0], combo[1], salesItemId, dec(sales, "Price")) : dec(sales, "Price");
            JsonArray mods = new JsonArray();
            BigDecimal own = unit.multiply(BigDecimal.valueOf(quantity)), extended = own.add(priceModifiers(arr(in, "Modifiers"), quantity, mods, failedModifiers));
            out.addProperty("PosItemId", i(sales, "POSItemId"));
            out.addProperty("Name", combo == null && menuItem != null ? s(menuItem, "DisplayName") : s(sales, "Name"));
            out.add("UnitPrice", StubServer.money(unit));
            out.add("ExtendedPrice", StubServer.money(own));
            out.add("Modifiers", mods);
            lines.add(out);
            lineTotals.put(lineNumber, extended);
            lineQuantities.put(lineNumber, quantity);
            subtotal = subtotal.add(extended);
        }
        for (JsonElement c : arr(ctt, "ComboItems")) {
            JsonObject combo = c.getAsJsonObject().deepCopy();
            BigDecimal comboTotal = BigDecimal.ZERO;
            for (JsonElement m : mappers(combo)) comboTotal = comboTotal.add(lineTotals.getOrDefault(i(m.getAsJsonObject(), "LineItemNumber"), BigDecimal.ZERO));
            // the combo's base level price (and its chosen level's), once for each combo ordered (its lines' quantity)
            if (mappers(combo).size() > 0) {
                BigDecimal base = comboBasePrice(i(combo, "PromoId"), comboLevel(i(combo, "PromoId"), mappers(combo))).multiply(BigDecimal.valueOf(
                        lineQuantities.getOrDefault(i(mappers(combo).get(0).getAsJsonObject(), "LineItemNumber"), 1)));
                comboTotal = comboTotal.add(base);
                subtotal = subtotal.add(base);
            }
            combo.add("Price", StubServer.money(comboTotal));
            combos.add(combo);
        }
        BigDecimal discount = BigDecimal.ZERO;
        if (o.coupon != null) {
            JsonObject coupon = data.getAsJsonObject("coupons").getAsJsonObject(o.coupon);
            discount = coupon.has("percent") ? subtotal.multiply(dec(coupon, "percent")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                    : dec(coupon, "amount").min(subtotal);
        }
        BigDecimal tax = subtotal.subtract(discount).max(BigDecimal.ZERO).multiply(dec(company, "taxRate")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = subtotal.subtract(discount).add(tax).add(o.fee).add(o.tip);
        String promiseTime = s(ctt, "PromiseDateTime"), loyalty = loyaltyNumber(o, null);

        JsonObject order = obj("OrderId", o.id, "SiteId", o.siteId, "MenuId", i(ctt, "MenuId"), "DesignId", i(ctt, "DesignId"),
                "OrderMode", i(ctt, "OrderMode"), "Destination", i(ctt, "Destination"), "PaymentMode", i(ctt, "PaymentMode"),
                "Status", o.status, "ReferenceNumber", i(ctt, "ReferenceNumber"), "HumanReadableSubmitOrderNumber", o.number,
                "SubmitMessage", o.status == ORDER_SUBMITTED ? "Thank you, your order is placed." : null,
                "CreationDateTime", o.created, "LastModifiedTimestamp", format(System.currentTimeMillis()),
                "PromiseDateTime", blank(promiseTime) || promiseTime.startsWith("0001") ? format(firstSlot()) : promiseTime,
                "Customer", ctt.get("Customer"), "CustomerAddressForOrder", ctt.get("CustomerAddressForOrder"),
                "SpecialInstructions", o.instructions != null ? o.instructions : ctt.get("SpecialInstructions"), "LoyaltyCardNumber", loyalty,
                "SubTotalAmount", subtotal, "TaxAmount", tax, "TipAmount", o.tip, "DeliveryFeeAmount", o.fee,
                "CompName", o.coupon, "CompValue", discount, "TotalAmount", total, "BalanceDueAmount", total,
                "LineItems", lines, "ComboItems", combos);
        JsonObject summary = obj("Subtotal", subtotal, "Fees", o.fee, "Tip", o.tip, "Tax", tax, "DiscountsTotal", discount, "Total", total);
        boolean hasFailed = failed.size() + failedModifiers.size() > 0;
        return obj("HasFailedItems", hasFailed, "FailedItems", failed, "FailedModifiers", failedModifiers, "Order", order,
                "ResultCode", hasFailed ? 3 : 0, "LoyaltyResultCode", loyalty == null ? 2 : members.containsKey(loyalty) ? 1 : 4,
                "FinancialSummary", summary);
    }

    private static JsonArray mappers(JsonObject combo) {
        return combo.has("WebSalesGroupLineItems") ? arr(combo, "WebSalesGroupLineItems") : arr(combo, "WebSalesGroupItems");
    }

    private BigDecimal priceModifiers(JsonArray in, int lineQuantity, JsonArray out, JsonArray failed) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : in) {
            JsonObject m = e.getAsJsonObject(), o = new JsonObject();
            for (String key : new String[]{"ItemLineNumber", "SequenceNumber", "ParentSequenceNumber", "ItemOptionGroupId", "SalesItemOptionId", "Quantity", "Action", "DefaultAction"}) {
                o.addProperty(key, i(m, key));
            }
            JsonObject modifier = modifiers.get(i(m, "SalesItemOptionId"));
            if (modifier == null) {
                failed.add(o);
                continue;
            }
            BigDecimal unit = BigDecimal.ZERO;
            for (JsonElement im : arr(modifier, "ItemModifiers")) {
                if (i(im.getAsJsonObject(), "ModifierGroupId") == i(m, "ItemOptionGroupId") && i(m, "Action") != MODIFIER_ACTION_NO) unit = dec(im.getAsJsonObject(), "Price");
            }
            BigDecimal extended = unit.multiply(BigDecimal.valueOf((long) Math.max(1, i(m, "Quantity")) * lineQuantity));
            JsonArray nested = new JsonArray();
            sum = sum.add(extended).add(priceModifiers(arr(m, "Modifiers"), lineQuantity, nested, failed));
            o.add("PosModifierId", new JsonPrimitive(i(modifier, "POSItemId")));
            o.add("PosModifierGroupId", new JsonPrimitive(i(m, "ItemOptionGroupId")));
            o.addProperty("Name", s(modifier, "DisplayName"));
            o.add("UnitPrice", StubServer.money(unit));
            o.add("ExtendedPrice", StubServer.money(extended));
            o.add("Modifiers", nested);
            out.add(o);
        }
        return sum;
    }

    /** The price of a combo's base level (level 0), plus the chosen level's when it is another, from the data file's combo levels. */
    private BigDecimal comboBasePrice(int promoId, int chosen) {
        BigDecimal price = BigDecimal.ZERO;
        for (JsonElement c : arr(data, "combos")) {
            if (i(c.getAsJsonObject(), "PromoId") != promoId) continue;
            for (JsonElement level : arr(c.getAsJsonObject(), "Levels")) {
                int id = i(level.getAsJsonObject(), "ComboLevelId");
                if (id == 0 || id == chosen) price = price.add(dec(level.getAsJsonObject(), "Price"));
            }
        }
        return price;
    }

    /** The combo's items of a sales item, from the data file's combo components. */
    private List<JsonObject> comboItems(int promoId, int salesItemId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : arr(data, "combos")) {
            if (i(c.getAsJsonObject(), "PromoId") != promoId) continue;
            for (JsonElement component : arr(c.getAsJsonObject(), "Components")) {
                for (JsonElement group : arr(component.getAsJsonObject(), "ItemGroups")) {
                    for (JsonElement item : arr(group.getAsJsonObject(), "Items")) {
                        if (i(item.getAsJsonObject(), "SalesItemId") == salesItemId) found.add(item.getAsJsonObject());
                    }
                }
            }
        }
        return found;
    }

    /**
     * The combo's level as the cart picks it from the sales items the app sends in its mappers: each item is at the first
     * level it is part of the combo at (else 0); the level all items share (0, then 1, then 2), else 1 where each is at
     * 1 or 2, else 0.
     */
    private int comboLevel(int promoId, JsonArray mappers) {
        int shared = 7, oneOrTwo = 1;
        for (JsonElement m : mappers) {
            int levels = 0;
            for (JsonObject item : comboItems(promoId, i(m.getAsJsonObject(), "SalesItemId"))) {
                int level = 0;
                for (JsonElement info : arr(item, "UpsellInfo")) {
                    if ("true".equals(s(info.getAsJsonObject(), "PartOfCombo"))) {
                        level = i(info.getAsJsonObject(), "ComboLevelId");
                        break;
                    }
                }
                levels |= 1 << level;
            }
            shared &= levels;
            oneOrTwo &= (levels & 6) != 0 ? 1 : 0;
        }
        return (shared & 1) != 0 ? 0 : (shared & 2) != 0 ? 1 : (shared & 4) != 0 ? 2 : oneOrTwo;
    }

    /** The price of a sales item inside a combo at a level, from the combo's upsell info (zero where it has none there). */
    private BigDecimal comboPrice(int promoId, int level, int salesItemId, BigDecimal fallback) {
        List<JsonObject> items = comboItems(promoId, salesItemId);
        for (JsonObject item : items) {
            for (JsonElement info : arr(item, "UpsellInfo")) {
                if (i(info.getAsJsonObject(), "ComboLevelId") != level) continue;
                if (dec(info.getAsJsonObject(), "Price").signum() != 0) return dec(info.getAsJsonObject(), "Price");
                break;
            }
        }
        return items.isEmpty() ? fallback : BigDecimal.ZERO;
    }

    // ---------------------------------------------------------------- loyalty and stored value

    JsonObject member(String card) {
        return members.get(card);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String obfuscate(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        return at < 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    private boolean phoneMatches(JsonObject member, String phone) {
        return !digits(phone).isEmpty() && digits(phone).equals(digits(s(member, "phoneNumber")));
    }

    Reply memberEmails(String phone) {
        JsonArray out = new JsonArray();
        for (JsonObject m : members.values()) if (phoneMatches(m, phone)) out.add(obfuscate(s(m, "emailAddress")));
        return out.size() == 0 ? Reply.error(404, "230", "No loyalty member has this phone number") : Reply.ok(out);
    }

    Reply memberNumber(String phone, String email) {
        for (JsonObject m : members.values()) {
            String own = s(m, "emailAddress");
            if (phoneMatches(m, phone) && email != null && (email.equalsIgnoreCase(own) || email.equals(obfuscate(own)))) return Reply.ok(s(m, "cardNumber"));
        }
        return Reply.error(404, "233", "No loyalty member has this phone number and email");
    }

    Reply profileConfiguration() {
        JsonArray out = new JsonArray();
        for (String name : new String[]{"Postal Code", "Birth Date"}) out.add(obj("name", name, "options", new JsonArray(), "required", false, "type", "FreeForm"));
        return Reply.ok(obj("executionStatus", 0, "profileConfigList", out));
    }

    Reply loyaltyProfile(String card) {
        return members.containsKey(card) ? Reply.ok(members.get(card)) : Reply.error(404, "230", "Loyalty number not found");
    }

    Reply updateLoyaltyProfile(String card, JsonObject profile) {
        JsonObject m = members.computeIfAbsent(card, k -> new JsonObject());
        points.putIfAbsent(card, 0);
        profile.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        m.addProperty("cardNumber", card);
        m.addProperty("profileExists", true);
        return Reply.status(200);
    }

    /** Points grow with each placed order's subtotal; a reward is available once its threshold is reached. */
    Reply extendedStandings(String card) {
        if (!members.containsKey(card)) return Reply.error(404, "230", "Loyalty number not found");
        int balance = points.getOrDefault(card, 0);
        JsonArray available = new JsonArray();
        for (JsonElement r : arr(data, "loyaltyRewards")) {
            JsonObject reward = r.getAsJsonObject();
            if (balance >= i(reward, "bprewardThreshold")) available.add(obj("rewardName", s(reward, "rewardName"), "tierID", i(reward, "tierID"), "iteration", 1));
        }
        JsonObject plan = obj("bpid", 1, "rewardprogramID", 1, "name", "Points", "description", "One point for each whole unit spent",
                "bpcredit", (double) balance, "bpmetricType", 3, "bonusPlanAttributes", arr(data, "loyaltyPlanAttributes"),
                "definedRewards", arr(data, "loyaltyRewards"), "availableRewards", available);
        return Reply.ok(obj("dcbalance", 0.0, "planData", list(plan)));
    }

    Reply transformCard(String card) {
        if (printedNumbers.containsKey(card)) return Reply.ok(obj("transformedCardNumber", printedNumbers.get(card)));
        return members.containsKey(card) ? Reply.ok(obj("transformedCardNumber", card)) : Reply.error(404, "230", "Loyalty number not found");
    }

    Reply storedValueCard(String card) {
        if (!storedValue.containsKey(card)) return unknown("stored value card");
        return Reply.ok(obj("cardNumber", card, "balance", storedValue.get(card), "expirationDate", storedValueExpiry.getOrDefault(card, "2099-12-31T00:00:00")));
    }

    /** POST v1/StoredValueCards/AddValue/Loyalty: the card's balance grows by Value (a new card starts at 0). */
    Reply addStoredValue(JsonObject order) {
        String card = s(order, "CardNumber");
        BigDecimal value = money(order, "Value");
        if (blank(card) || value.signum() <= 0) return Reply.error(400, "702", "A card number and a positive value are required");
        storedValue.put(card, storedValue.getOrDefault(card, BigDecimal.ZERO).add(value));
        return Reply.ok(obj("CardNumber", card, "NewBalance", storedValue.get(card)));
    }

    // ---------------------------------------------------------------- table-service checks (mobile pay)

    boolean checkExists(String code) {
        return checks.containsKey(code);
    }

    private BigDecimal checkSubtotal(String code) {
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonElement item : arr(checks.get(code), "items")) subtotal = subtotal.add(dec(item.getAsJsonObject(), "Price"));
        return subtotal;
    }

    private BigDecimal checkBalance(String code) {
        return checkSubtotal(code).add(dec(checks.get(code), "tax")).subtract(checkPaid.getOrDefault(code, BigDecimal.ZERO));
    }

    Reply check(String code) {
        if (!checks.containsKey(code)) return Reply.error(404, "404", "Check not found");
        return Reply.ok(obj("Subtotal", checkSubtotal(code), "Tax", dec(checks.get(code), "tax"), "Balance", checkBalance(code),
                "Items", arr(checks.get(code), "items")));
    }

    /** POST check/{code}/pay/cps: records the amount as paid; more than the balance answers "Balance Changed". */
    Reply payCheck(String code, JsonObject request) {
        if (!checks.containsKey(code)) return Reply.error(404, "404", "Check not found");
        BigDecimal amount = money(request, "amount");
        if (amount.compareTo(checkBalance(code)) > 0) return Reply.error(400, "Balance Changed", "Balance Changed");
        checkPaid.put(code, checkPaid.getOrDefault(code, BigDecimal.ZERO).add(amount));
        return Reply.status(200);
    }

    // ---------------------------------------------------------------- JSON helpers

    static String format(long millis) {
        return new SimpleDateFormat(CALENDAR_FORMAT, Locale.US).format(new Date(millis));
    }

    /** Turns Calendar objects written by a plain Gson ({"year":..,"month":..}) into the app's date text. */
    static JsonElement normalize(JsonElement e) {
        if (e == null || !(e.isJsonObject() || e.isJsonArray())) return e;
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(normalize(x)));
            return out;
        }
        JsonObject o = e.getAsJsonObject();
        if (o.has("year") && o.has("month") && o.has("dayOfMonth")) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(i(o, "year"), i(o, "month"), i(o, "dayOfMonth"), i(o, "hourOfDay"), i(o, "minute"), i(o, "second"));
            return new JsonPrimitive(format(c.getTimeInMillis()));
        }
        JsonObject out = new JsonObject();
        o.entrySet().forEach(entry -> out.add(entry.getKey(), normalize(entry.getValue())));
        return out;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static int i(JsonObject o, String key) {
        try {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    static BigDecimal dec(JsonObject o, String key) {
        try {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? new BigDecimal(o.get(key).getAsString()) : BigDecimal.ZERO;
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A money field as a payment server keeps it: to the cent. */
    static BigDecimal money(JsonObject o, String key) {
        return dec(o, key).setScale(2, RoundingMode.HALF_UP);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String firstNonBlank(String... values) {
        for (String v : values) if (!blank(v)) return v;
        return null;
    }
}
