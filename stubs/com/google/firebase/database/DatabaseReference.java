// Stand-in for Firebase Realtime Database (not served): a location in the tree of the local JSON
// file (see FirebaseDatabase). A single-value read loads the file anew and answers on the main
// thread, as the library does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class DatabaseReference {

    /** Slash-separated path from the root, "" for the root. */
    final String path;

    DatabaseReference(String path) {
        this.path = trim(path);
    }

    public DatabaseReference child(String pathString) {
        String child = trim(pathString);
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Object value = readTree();
            for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(value);
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(String.valueOf(e.getMessage()));
            main.post(() -> listener.onCancelled(error));
        }
    }

    private static Object readTree() throws Exception {
        String file = System.getProperty(FirebaseDatabase.FILE_SETTING, "");
        if (file.isEmpty()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    private static String trim(String path) {
        String trimmed = path == null ? "" : path;
        while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        return trimmed;
    }
}
