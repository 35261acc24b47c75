// Stand-in for the Firebase Realtime Database's error (the database is not served here). The
// in-memory stand-in has no rules or network, so it never cancels a listener with one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
