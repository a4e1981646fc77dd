// Part of the stand-in for Firebase Realtime Database (com.google.firebase.database): the in-memory
// tree that stubs/java FirebaseDatabase keeps for the process, and its listeners. Listeners are
// told of changes on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

final class LocalTree {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Gson GSON = new Gson();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandomChars = new int[12];
    private long lastPushTime;
    private Object root;

    private static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        Object last;
        boolean active = true;

        Registration(DatabaseReference ref, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.ref = ref;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }
    }

    static List<String> segments(String path) {
        List<String> result = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                if (part.matches(".*[.#$\\[\\]].*")) {
                    throw new DatabaseException("Invalid Firebase Database path: " + path
                            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
                }
                result.add(part);
            }
        }
        return result;
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    static Object copy(Object node) {
        if (node instanceof Map) {
            TreeMap<String, Object> result = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                result.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return result;
        }
        return node;
    }

    /** The tree form of a value the app writes: maps, lists and objects become maps of leaves. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Firebase throws DatabaseException for Character values; this stub stores them as
        // one-letter strings.
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            // Keys of any type are turned into strings here; Firebase throws for maps whose keys
            // are not strings.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                putChild(map, String.valueOf(i++), normalize(item));
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                putChild(map, String.valueOf(i), normalize(Array.get(value, i)));
            }
        } else {
            // Gson maps other objects by their fields and ignores getters and @PropertyName, which
            // Firebase's mapper reads.
            return fromJson(GSON.toJsonTree(value));
        }
        return map.isEmpty() ? null : map;
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                double number = primitive.getAsDouble();
                return number == Math.rint(number) && !primitive.getAsString().contains(".")
                        ? (Object) primitive.getAsLong() : (Object) number;
            }
            return primitive.getAsString();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (element.isJsonArray()) {
            int i = 0;
            for (JsonElement item : element.getAsJsonArray()) {
                putChild(map, String.valueOf(i++), fromJson(item));
            }
        } else {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                putChild(map, entry.getKey(), fromJson(entry.getValue()));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    synchronized Object get(List<String> path) {
        return copy(at(root, path));
    }

    /** Writes (or, for null, removes) the value at the path, then tells the listeners. */
    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root = value;
            } else {
                if (!(root instanceof Map)) {
                    root = new TreeMap<String, Object>();
                }
                Map<String, Object> node = (Map<String, Object>) root;
                List<Map<String, Object>> parents = new ArrayList<>();
                for (String key : path.subList(0, path.size() - 1)) {
                    parents.add(node);
                    Object next = node.get(key);
                    if (!(next instanceof Map)) {
                        next = new TreeMap<String, Object>();
                        node.put(key, next);
                    }
                    node = (Map<String, Object>) next;
                }
                String last = path.get(path.size() - 1);
                if (value == null) {
                    node.remove(last);
                    // drop the parents that this removal left empty
                    for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                        parents.get(i).remove(path.get(i));
                        node = parents.get(i);
                    }
                    if (((Map<?, ?>) root).isEmpty()) {
                        root = null;
                    }
                } else {
                    node.put(last, value);
                }
            }
            for (Registration registration : new ArrayList<>(registrations)) {
                dispatch(registration);
            }
        }
    }

    synchronized void register(DatabaseReference ref, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        Registration registration = new Registration(ref, valueListener, childListener, once);
        if (childListener != null) {
            registration.last = null;
        } else {
            registration.last = new Object(); // never equal: the current value is delivered first
        }
        registrations.add(registration);
        dispatch(registration);
    }

    synchronized void unregister(Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.valueListener == listener || registration.childListener == listener) {
                registration.active = false;
                it.remove();
            }
        }
    }

    /** Compares the value at a registration's path with what it was last told, and posts the difference. */
    private void dispatch(final Registration registration) {
        final Object current = get(registration.ref.path);
        final Object before = registration.last;
        if (Objects.equals(before, current)) {
            return;
        }
        registration.last = current;
        if (registration.valueListener != null) {
            if (registration.once) {
                registration.active = false;
                registrations.remove(registration);
            }
            final DataSnapshot snapshot = new DataSnapshot(registration.ref, current);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (registration.active || registration.once) {
                        registration.valueListener.onDataChange(snapshot);
                    }
                }
            });
            return;
        }
        final Map<?, ?> oldChildren = before instanceof Map ? (Map<?, ?>) before : new TreeMap<String, Object>();
        final Map<?, ?> newChildren = current instanceof Map ? (Map<?, ?>) current : new TreeMap<String, Object>();
        // Only added, changed and removed children are reported here; onChildMoved and onCancelled
        // are never called. Firebase calls them when a child's sort position changes or when a
        // listener is refused.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!registration.active) {
                    return;
                }
                ChildEventListener listener = registration.childListener;
                for (Map.Entry<?, ?> entry : oldChildren.entrySet()) {
                    if (!newChildren.containsKey(entry.getKey())) {
                        listener.onChildRemoved(new DataSnapshot(registration.ref.child((String) entry.getKey()), entry.getValue()));
                    }
                }
                String previous = null;
                for (Map.Entry<?, ?> entry : newChildren.entrySet()) {
                    String key = (String) entry.getKey();
                    DataSnapshot snapshot = new DataSnapshot(registration.ref.child(key), entry.getValue());
                    if (!oldChildren.containsKey(key)) {
                        listener.onChildAdded(snapshot, previous);
                    } else if (!Objects.equals(oldChildren.get(key), entry.getValue())) {
                        listener.onChildChanged(snapshot, previous);
                    }
                    previous = key;
                }
            }
        });
    }

    /** A push id: 8 characters of time, then 12 random ones, so ids sort in the order they were made. */
    synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameMillis = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameMillis) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandomChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(id);
    }

    static List<String> join(List<String> base, List<String> more) {
        List<String> result = new ArrayList<>(base);
        result.addAll(more);
        return result;
    }
}
