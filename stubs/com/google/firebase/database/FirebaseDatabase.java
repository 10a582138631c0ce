// Stand-in for Firebase Realtime Database (not served): the database is a local JSON file, named
// by the system property "firebase.database.file" (an empty tree when it is not set); the run and
// the tests point it at their own file.
package com.google.firebase.database;

public final class FirebaseDatabase {

    public static final String FILE_SETTING = "firebase.database.file";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
