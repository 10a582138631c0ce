// Stand-in for Firebase Realtime Database (not served): why a read failed.
package com.google.firebase.database;

public final class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
