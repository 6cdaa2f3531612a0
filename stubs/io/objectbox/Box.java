// Stand-in for ObjectBox's Box under the renamed members the app uses, written for this app: the
// stored entities of one class. b(entity) puts (inserts, or updates when the entity has an id) and
// returns the id, i() removes all, k() starts a query.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

public class Box<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    public long b(T entity) {
        synchronized (store) {
            Transaction tx = new Transaction(store);
            long id = entityInfo.getCursorFactory().createCursor(tx, 0, store).put(entity);
            store.save();
            return id;
        }
    }

    public void i() {
        store.removeAll(entityInfo);
    }

    public QueryBuilder<T> k() {
        return new QueryBuilder<>(this);
    }

    /** The stored entity with the lowest id, or null; used by the query. */
    public T findFirst() {
        return store.first(entityInfo);
    }
}
