// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a
// location of the in-memory tree of stubs/java FirebaseDatabase. Writes apply at once and their
// Tasks are complete.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(LocalTree tree, List<String> path) {
        super(tree, path);
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(tree, LocalTree.join(path, LocalTree.segments(pathString)));
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(tree, path.subList(0, path.size() - 1));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(tree, path.subList(0, 0));
    }

    /** A child under a new, time-ordered unique key. */
    public DatabaseReference push() {
        return child(tree.pushId());
    }

    public Task<Void> setValue(Object value) {
        // Keys inside the value are not checked here; Firebase throws DatabaseException for keys
        // containing '.', '#', '$', '[', ']' or '/'.
        tree.set(path, LocalTree.normalize(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).tree == tree
                && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
