// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database): the error a
// cancelled listener gets.
package com.google.firebase.database;

public class DatabaseError {
    /**
     * Only two codes here; Firebase also defines others, such as DISCONNECTED and NETWORK_ERROR.
     */
    public static final int PERMISSION_DENIED = -3;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred: " + e.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
