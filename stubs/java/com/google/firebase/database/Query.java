// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): listening to one
// location of the in-memory tree of stubs/java FirebaseDatabase.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final LocalTree tree;
    final List<String> path;

    Query(LocalTree tree, List<String> path) {
        this.tree = tree;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(tree, path);
    }

    /** The listener gets the current value, then every change, until it is removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.register(getRef(), listener, null, false);
        return listener;
    }

    /** The listener gets the current value once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.register(getRef(), listener, null, true);
    }

    /** The listener gets each current child as added, then every child added, changed or removed. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.register(getRef(), null, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        tree.unregister(listener);
    }
}
