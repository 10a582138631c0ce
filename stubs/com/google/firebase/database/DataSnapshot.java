// Stand-in for Firebase Realtime Database (not served): the data read at a location: its
// children and its value, converted to the asked type.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DataSnapshot {

    /** A JSONObject for a node with children, else a String, Number or Boolean; null if absent. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) value).keys();
            while (keys.hasNext()) {
                children.add(child(keys.next()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object childValue = value;
        for (String key : path.split("/")) {
            childValue = childValue instanceof JSONObject ? ((JSONObject) childValue).opt(key) : null;
        }
        return new DataSnapshot(childValue);
    }

    /** Converts the value as the library's value converter does for these types. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number && valueType == Long.class) {
            return valueType.cast(((Number) value).longValue());
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + valueType.getName());
    }
}
