// Stand-in for ObjectBox's QueryBuilder under the renamed member the app uses, written for this
// app: b() builds the query (the app sets no conditions, so it matches every entity of the box).
package io.objectbox.query;

import io.objectbox.Box;

public class QueryBuilder<T> {

    private final Box<T> box;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public Query<T> b() {
        return new Query<>(box);
    }
}
