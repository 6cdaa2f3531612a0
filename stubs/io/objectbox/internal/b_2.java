// Stand-in for ObjectBox's cursor factory under the renamed name the app uses
// (io.objectbox.internal.b_2), written for this app: makes the generated *Cursor of an entity.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface b_2<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
