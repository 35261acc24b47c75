// Stands in for the data and rules of the app's API server (the "api/..." endpoints of
// Services/ApiClient) and of the token/prediction API (ConstantClass.tokenURL), which do not exist
// here. Everything is kept in memory, seeded from stubs/apiserver/seed.json; replies use the JSON
// keys of the app's Model classes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter DAY_ID = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final List<String> FIND_INT = Arrays.asList("UserId", "Weight", "NoOfSon", "NoOfDaughter");
    private static final List<String> FIND_DOUBLE = Arrays.asList("Income", "Allowance");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private static final List<String> FIND_BOOL = Arrays.asList("IsVeg", "IsAsmoker", "IsRemarrying",
            "IsLivingWithBoy", "IsEmployed", "IsManglik", "IsPaid");

    private final Random random = new Random();
    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> profiles = new ArrayList<>();
    private final List<JsonObject> notes = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> broadcasts = new ArrayList<>();
    /** Appointment slots by id (yyyyMMdd * 100 + token number), made from the seed's template. */
    private final TreeMap<Integer, JsonObject> slots = new TreeMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("profiles")) profiles.add(e.getAsJsonObject());
        // finished appointments of past days, with the remedy (upaay) the pandit wrote for them
        for (JsonElement e : seed.getAsJsonArray("pastAppointments")) {
            JsonObject p = e.getAsJsonObject();
            LocalDate day = LocalDate.now().minusDays(num(p, "daysAgo"));
            JsonObject s = new JsonObject();
            s.addProperty("Id", slotId(day, 1));
            s.addProperty("TokenNumber", 1);
            s.addProperty("Date", day + "T00:00:00");
            s.addProperty("SlotLength", seed.getAsJsonObject("appointmentTemplate").get("slotLength").getAsInt());
            clearBooking(s);
            for (String k : p.keySet()) if (!k.equals("daysAgo")) s.add(k, p.get(k));
            slots.put(slotId(day, 1), s);
        }
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }

    private static JsonObject ok(String message, int id) {
        JsonObject o = status("ok", message);
        o.addProperty("Id", String.valueOf(id));
        return o;
    }

    private static JsonObject error(String message) {
        return status("error", message);
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, num(o, "Id"));
        return max + 1;
    }

    private static JsonObject byKey(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (str(o, key).equals(value)) return o;
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k));
    }

    // ---- user ----

    JsonObject sendOtp(String mobile) {
        return status("ok", (1000 + random.nextInt(9000)) + "#" + mobile);
    }

    JsonObject register(JsonObject body) {
        if (byKey(users, "PhoneNumber", str(body, "PhoneNumber")) != null) {
            return error("This mobile number is already registered. Please log in.");
        }
        JsonObject user = body.deepCopy();
        int id = nextId(users);
        user.addProperty("Id", id);
        user.addProperty("UserType", "2");
        user.addProperty("mymatches", "");
        user.addProperty("walletBalance", 0);
        users.add(user);
        return ok("Registered successfully#" + id + "#2", id);
    }

    private JsonObject login(JsonObject body) {
        JsonObject user = byKey(users, "PhoneNumber", str(body, "PhoneNumber"));
        return user != null && str(user, "Password").equals(str(body, "Password")) ? user : null;
    }

    private static JsonObject auth(JsonObject user, List<JsonObject> appointments) {
        JsonObject o = new JsonObject();
        o.add("UserData", user);
        if (appointments != null) {
            JsonArray list = new JsonArray();
            int booked = 0;
            for (JsonObject a : appointments) {
                list.add(a);
                if (!str(a, "AppointmentStatus").equals("Created")) booked++;
            }
            o.addProperty("TotalAppointments", appointments.size());
            o.addProperty("BookedAppointments", booked);
            o.add("AppointmentList", list);
        }
        return o;
    }

    JsonObject authenticate(JsonObject body) {
        JsonObject user = login(body);
        if (user == null) {
            JsonObject none = new JsonObject();
            none.addProperty("Id", 0);
            return auth(none, null);
        }
        if (!str(user, "UserType").equals("3")) return auth(user, null);
        LocalDate today = LocalDate.now();
        return auth(user, slots(today, today));
    }

    /** The admin's view of every slot in the window; null when the body is not an admin's login. */
    JsonObject allAppointments(JsonObject body) {
        JsonObject user = login(body);
        if (user == null || !str(user, "UserType").equals("3")) return null;
        return auth(user, windowSlots());
    }

    JsonObject updateUser(JsonObject body) {
        int id = num(body, "Id");
        JsonObject user = byKey(users, "Id", String.valueOf(id));
        if (user == null) return error("User not found");
        if (!str(body, "name").isEmpty()) user.addProperty("Name", str(body, "name"));
        if (!str(body, "PhoneNumber").isEmpty()) user.addProperty("PhoneNumber", str(body, "PhoneNumber"));
        copy(body, user, "dob", "State", "City", "AlternatePhoneNumber", "membershipstatus",
                "memberdetailfirst", "memberdetailsecond", "memberdetailthird",
                "memberdetailfourth", "memberdetailfifth", "memberdetailsixth");
        return ok("Profile updated successfully", num(user, "Id"));
    }

    JsonObject updatePassword(JsonObject body) {
        JsonObject user = byKey(users, "PhoneNumber", str(body, "PhoneNumber"));
        if (user == null) return error("This mobile number is not registered");
        user.addProperty("Password", str(body, "Password"));
        return ok("Password updated successfully", num(user, "Id"));
    }

    // ---- appointments ----

    private int slotId(LocalDate day, int token) {
        return Integer.parseInt(day.format(DAY_ID)) * 100 + token;
    }

    private static void clearBooking(JsonObject s) {
        s.addProperty("AppointmentStatus", "Created");
        s.addProperty("IsBooked", false);
        s.addProperty("IsPaid", false);
        s.addProperty("IsRunning", false);
        s.addProperty("IsCancelled", false);
        for (String k : new String[]{"BookedByName", "BookedByNumber", "BookedOn", "CancelledOn",
                "email", "paymentmode", "transactionnumber", "UppayeFile"}) {
            s.addProperty(k, "");
        }
        s.addProperty("paidamount", 0);
        s.addProperty("PaymentId", 0);
    }

    /** The slots of the days from..to (inclusive), made from the template on first sight. */
    private List<JsonObject> slots(LocalDate from, LocalDate to) {
        JsonObject t = seed.getAsJsonObject("appointmentTemplate");
        List<String> days = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("days")) days.add(e.getAsString());
        List<String> times = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("morning")) times.add(e.getAsString());
        for (JsonElement e : t.getAsJsonArray("evening")) times.add(e.getAsString());
        JsonObject fees = t.getAsJsonObject("fees");
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            String dayName = d.getDayOfWeek().name();
            if (!days.contains(dayName)) continue;
            int fee = (fees.has(dayName) ? fees.get(dayName) : fees.get("default")).getAsInt();
            for (int i = 0; i < times.size(); i++) {
                int id = slotId(d, i + 1);
                if (slots.containsKey(id)) continue;
                JsonObject s = new JsonObject();
                s.addProperty("Id", id);
                s.addProperty("TokenNumber", i + 1);
                s.addProperty("Date", d + "T00:00:00");
                s.addProperty("FromTime", times.get(i));
                s.addProperty("SlotLength", t.get("slotLength").getAsInt());
                s.addProperty("Fees", fee);
                clearBooking(s);
                slots.put(id, s);
            }
        }
        return new ArrayList<>(slots.subMap(slotId(from, 0), true, slotId(to, 99), true).values());
    }

    /** Today through the last day of next month. */
    List<JsonObject> windowSlots() {
        LocalDate today = LocalDate.now();
        return slots(today, YearMonth.from(today).plusMonths(1).atEndOfMonth());
    }

    List<JsonObject> myAppointments(String mobile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : slots.values()) if (str(s, "BookedByNumber").equals(mobile)) out.add(s);
        return out;
    }

    private JsonObject slot(int id) {
        windowSlots();
        return slots.get(id);
    }

    JsonObject addBooking(JsonObject body, int cancelId) {
        JsonObject s = slot(num(body, "Id"));
        if (s == null) return error("Appointment slot not found");
        if (!str(s, "AppointmentStatus").equals("Created")) {
            return error("This slot is already booked. Please choose another slot.");
        }
        JsonObject old = cancelId != 0 ? slot(cancelId) : null;
        if (old != null) clearBooking(old);
        copy(body, s, "BookedByName", "BookedByNumber", "email", "paymentmode", "transactionnumber",
                "IsPaid", "paidamount");
        s.addProperty("AppointmentStatus", "Booked");
        s.addProperty("IsBooked", true);
        s.addProperty("BookedOn", now());
        return ok("Appointment booked successfully", num(s, "Id"));
    }

    JsonObject cancel(int id) {
        JsonObject s = slot(id);
        if (s == null) return error("Appointment not found");
        if (!str(s, "AppointmentStatus").equals("Booked")) return error("This appointment is not booked");
        clearBooking(s);
        return ok("Appointment cancelled successfully", id);
    }

    /** First call marks a booked slot running; a call on a running slot marks it done. */
    JsonObject markRunning(int id) {
        JsonObject s = slot(id);
        if (s == null) return error("Appointment not found");
        if (!str(s, "AppointmentStatus").equals("Booked")) return error("Only a booked appointment can be marked");
        boolean running = s.get("IsRunning").getAsBoolean();
        s.addProperty("IsRunning", !running);
        if (running) s.addProperty("AppointmentStatus", "Done");
        return ok(running ? "Appointment marked done" : "Appointment marked running", id);
    }

    JsonObject updatePayment(JsonObject body) {
        JsonObject s = slot(num(body, "Id"));
        if (s == null) return error("Appointment not found");
        s.addProperty("IsPaid", true);
        copy(body, s, "paymentmode", "transactionnumber", "paidamount", "PaymentId");
        return ok("Payment recorded", num(s, "Id"));
    }

    JsonArray cancelMessages() {
        return seed.getAsJsonArray("cancelMessages");
    }

    String broadcast(String appointmentDate, String message) {
        JsonObject b = new JsonObject();
        b.addProperty("appointmentDate", appointmentDate);
        b.addProperty("message", message);
        b.addProperty("SentOn", now());
        broadcasts.add(b);
        return "Broadcast sent successfully for " + appointmentDate;
    }

    // ---- products, orders, notes ----

    JsonArray categories() {
        return seed.getAsJsonArray("categories");
    }

    List<JsonObject> products(int catId, String imageBase) {
        String catName = "";
        for (JsonElement c : categories()) {
            if (num(c.getAsJsonObject(), "Id") == catId) catName = str(c.getAsJsonObject(), "CategoryName");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (num(p, "CategoryId") != catId) continue;
            p.addProperty("categoryname", catName);
            p.addProperty("IsActive", true);
            p.addProperty("ProductImage", imageBase + str(p, "ProductImage"));
            out.add(p);
        }
        return out;
    }

    JsonObject addPurchase(String userName, JsonObject body) {
        JsonObject order = body.deepCopy();
        int id = nextId(orders);
        order.addProperty("Id", id);
        order.addProperty("userName", userName);
        if (str(order, "OrderNumber").isEmpty()) order.addProperty("OrderNumber", "ORD" + (1000 + id));
        order.addProperty("CreatedOn", now());
        order.addProperty("IsActive", true);
        if (order.has("purchaseItem") && order.get("purchaseItem").isJsonArray()) {
            int line = 1;
            for (JsonElement e : order.getAsJsonArray("purchaseItem")) {
                e.getAsJsonObject().addProperty("Id", id * 100 + line++);
                e.getAsJsonObject().addProperty("PurchaseId", id);
            }
        }
        orders.add(order);
        return ok("Order placed successfully", id);
    }

    List<JsonObject> myOrders(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) if (str(o, "UserId").equals(userId)) out.add(o);
        return out;
    }

    List<JsonObject> notes() {
        return notes;
    }

    JsonObject addNote(JsonObject body) {
        JsonObject note = body.deepCopy();
        int id = nextId(notes);
        note.addProperty("Id", id);
        note.addProperty("CreatedOn", now());
        note.addProperty("Timestamp", now());
        notes.add(note);
        return ok("Note added", id);
    }

    JsonObject updateNote(JsonObject body) {
        JsonObject note = byKey(notes, "Id", String.valueOf(num(body, "Id")));
        if (note == null) return error("Note not found");
        copy(body, note, "Description", "IsCompleted");
        note.addProperty("ModifiedOn", now());
        return ok("Note updated", num(note, "Id"));
    }

    JsonObject deleteNote(JsonObject body) {
        JsonObject note = byKey(notes, "Id", String.valueOf(num(body, "Id")));
        if (note == null) return error("Note not found");
        notes.remove(note);
        return ok("Note deleted", num(note, "Id"));
    }

    // ---- matrimony ----

    JsonObject registerProfile(JsonObject body, String mobile) {
        JsonObject user = byKey(users, "PhoneNumber", mobile);
        if (user == null) return error("User not found");
        String userId = str(user, "Id");
        JsonObject profile = byKey(profiles, "UserId", userId);
        JsonObject fresh = body.deepCopy();
        fresh.addProperty("Id", profile != null ? num(profile, "Id") : nextId(profiles));
        fresh.addProperty("UserId", userId);
        fresh.addProperty("CreatedOn", profile != null ? str(profile, "CreatedOn") : now());
        if (profile != null) profiles.set(profiles.indexOf(profile), fresh);
        else profiles.add(fresh);
        return ok("Profile saved successfully", num(fresh, "Id"));
    }

    List<JsonObject> myProfile(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : profiles) if (str(p, "UserId").equals(userId)) out.add(p);
        return out;
    }

    /** A stored profile (MatrimonyModel, all strings) in FindmatchModel's typed shape. */
    private static JsonObject findMatch(JsonObject p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            String k = e.getKey();
            String v = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            Matcher m = NUMBER.matcher(v);
            double n = m.find() ? Double.parseDouble(m.group()) : 0;
            if (FIND_INT.contains(k)) o.addProperty(k, (int) n);
            else if (FIND_DOUBLE.contains(k)) o.addProperty(k, n);
            else if (FIND_BOOL.contains(k)) o.addProperty(k, v.equalsIgnoreCase("true"));
            else o.add(k, e.getValue());
        }
        return o;
    }

    List<JsonObject> otherProfiles(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : profiles) if (!str(p, "UserId").equals(userId)) out.add(findMatch(p));
        return out;
    }

    JsonObject addMatch(int userId, int matchId) {
        JsonObject user = byKey(users, "Id", String.valueOf(userId));
        if (user == null) return error("User not found");
        Map<String, Boolean> ids = new LinkedHashMap<>();
        for (String s : str(user, "mymatches").split(",")) if (!s.trim().isEmpty()) ids.put(s.trim(), true);
        ids.put(String.valueOf(matchId), true);
        String joined = String.join(",", ids.keySet());
        user.addProperty("mymatches", joined);
        return status("ok", "ok#" + joined);
    }

    List<JsonObject> myMatches(String matchIds) {
        List<String> ids = new ArrayList<>();
        for (String s : matchIds.split(",")) ids.add(s.trim());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : profiles) if (ids.contains(str(p, "UserId"))) out.add(findMatch(p));
        return out;
    }

    // ---- token/prediction API data ----

    JsonObject sandesh(String imageBase) {
        JsonObject s = seed.getAsJsonObject("astroSandesh").deepCopy();
        s.addProperty("date", LocalDate.now() + "T00:00:00");
        s.addProperty("image", imageBase + str(s, "image"));
        return s;
    }

    JsonArray productsByCategory(String imageBase) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("tokenApiProducts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("image", imageBase + str(p, "image"));
            groups.computeIfAbsent(str(p, "categoryname"), k -> new JsonArray()).add(p);
        }
        JsonArray out = new JsonArray();
        for (JsonArray g : groups.values()) out.add(g);
        return out;
    }
}
