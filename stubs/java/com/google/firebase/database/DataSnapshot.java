// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): an
// immutable copy of the value at one location of the in-memory tree of stubs/java FirebaseDatabase.
// Values are String, Boolean, Long, Double or Map<String, Object> of those; getValue(Class) maps a
// Map onto a class through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return LocalTree.copy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value) && !(value instanceof Map)) {
            return valueType.cast(value);
        }
        // Gson maps by field name and ignores getters, setters and @PropertyName, which Firebase's
        // own mapper uses.
        return GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, LocalTree.at(value, LocalTree.segments(path)));
    }

    public boolean hasChild(String path) {
        return LocalTree.at(value, LocalTree.segments(path)) != null;
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            // Keys come in string order ("10" before "2"); Firebase puts integer keys first, in
            // numeric order.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = (String) entry.getKey();
                children.add(new DataSnapshot(ref.child(key), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
