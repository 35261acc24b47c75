// Stand-in for the Firebase Realtime Database, which is not served here: one in-memory JSON tree
// per process, thread-safe, with value listeners called on the main looper.
// Values are stored as Firebase stores them: maps become nodes ordered by key (integer keys first,
// then the others as text), lists become nodes keyed "0", "1", ..., numbers are read back as Long
// when whole and Double otherwise, null or an empty map removes the node. Any other object is
// turned into a node through Gson: a field is a child named by its @SerializedName, else by its
// field name (getters are not used); getValue(Class) reads a node back the same way.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    static final Gson GSON = new Gson();
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = index(a), y = index(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object last;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized String newPushKey() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount++;
        // Firebase push keys also start with eight characters of time but end in twelve random
        // characters; here the last twelve encode a counter that rises across the process, so keys
        // made in the same millisecond sort in the order they were made.
        return encode(lastPushTime, 8) + encode(pushCount, 12);
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, toTree(value));
        for (Registration r : registrations) {
            if (isPrefix(r.path, path) || isPrefix(path, r.path)) {
                Object now = get(r.path);
                if (!Objects.equals(now, r.last)) {
                    r.last = now;
                    deliver(r, now);
                }
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean once) {
        Registration r = new Registration(path, listener);
        r.last = get(path);
        if (!once) registrations.add(r);
        deliver(r, r.last);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                registrations.remove(i);
            }
        }
    }

    private void deliver(Registration r, Object value) {
        DataSnapshot snapshot = new DataSnapshot(r.path.isEmpty() ? null : r.path.get(r.path.size() - 1), value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r.active) r.listener.onDataChange(snapshot);
        });
    }

    /** A copy of the node at the path, so that a snapshot never changes afterwards. */
    private Object get(List<String> path) {
        return copy(child(root, path));
    }

    static Object child(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>(KEY_ORDER);
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof TreeMap)) return node;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) node).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** A Java value turned into a node: null, String, Boolean, Long, Double or a TreeMap of nodes. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return number(new BigDecimal(value.toString()));
        if (value instanceof Map || value instanceof Collection) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    Object child = toTree(e.getValue());
                    // Keys of any type become text through String.valueOf, and no key is checked
                    // for the characters Firebase forbids ('.', '#', '$', '[', ']' and '/');
                    // Firebase itself rejects such keys, and maps whose keys are not strings, with
                    // a DatabaseException.
                    if (child != null) map.put(String.valueOf(e.getKey()), child);
                }
            } else {
                int i = 0;
                for (Object item : (Collection<?>) value) {
                    Object child = toTree(item);
                    if (child != null) map.put(String.valueOf(i), child);
                    i++;
                }
            }
            return map.isEmpty() ? null : map;
        }
        // A Java array also reaches Gson here and is stored like a list, whereas Firebase throws a
        // DatabaseException for arrays.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return number(p.getAsBigDecimal());
            return p.getAsString();
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) map.put(e.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static Object number(BigDecimal n) {
        try {
            return n.longValueExact();
        } catch (ArithmeticException e) {
            return n.doubleValue();
        }
    }

    /** A node as JSON, with nodes that are keyed like a list as JSON arrays. */
    @SuppressWarnings("unchecked")
    static JsonElement toJson(Object node) {
        if (node == null) return JsonNull.INSTANCE;
        if (node instanceof Boolean) return new JsonPrimitive((Boolean) node);
        if (node instanceof Number) return new JsonPrimitive((Number) node);
        if (node instanceof String) return new JsonPrimitive((String) node);
        Map<String, Object> map = (Map<String, Object>) node;
        if (isList(map)) {
            JsonArray array = new JsonArray();
            for (Object item : listOf(map)) array.add(toJson(item));
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, Object> e : map.entrySet()) object.add(e.getKey(), toJson(e.getValue()));
        return object;
    }

    /** A node as plain Java: Map (in key order), List, String, Boolean, Long or Double. */
    @SuppressWarnings("unchecked")
    static Object toJava(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = (Map<String, Object>) node;
        if (isList(map)) {
            List<Object> list = listOf(map);
            list.replaceAll(FirebaseDatabase::toJava);
            return list;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) result.put(e.getKey(), toJava(e.getValue()));
        return result;
    }

    /** Keyed like a list: every key a non-negative integer, and the largest below twice the count. */
    private static boolean isList(Map<String, Object> map) {
        int max = -1;
        for (String key : map.keySet()) {
            Integer i = index(key);
            if (i == null || i < 0) return false;
            max = Math.max(max, i);
        }
        return max < 2 * map.size();
    }

    private static List<Object> listOf(Map<String, Object> map) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            while (list.size() < index(e.getKey())) list.add(null);
            list.add(e.getValue());
        }
        return list;
    }

    private static Integer index(String key) {
        try {
            int i = Integer.parseInt(key);
            return String.valueOf(i).equals(key) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value & 63));
            value >>>= 6;
        }
        return new String(chars);
    }
}
