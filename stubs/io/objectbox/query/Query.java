// Stand-in for ObjectBox's Query under the renamed member the app uses, written for this app:
// c() finds the first match (the stored entity with the lowest id), or null.
package io.objectbox.query;

import io.objectbox.Box;

public class Query<T> {

    private final Box<T> box;

    Query(Box<T> box) {
        this.box = box;
    }

    public T c() {
        return box.findFirst();
    }
}
