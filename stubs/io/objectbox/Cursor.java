// Stand-in for ObjectBox's Cursor, written for this app: the base of the generated *Cursor classes.
// Their put() hands the entity's values to collect313311 (up to 3 strings, 1 byte array, 3 longs,
// 3 ints, 1 float and 1 double, each under its property id; id 0 = no value), which writes them as
// the entity's record and returns its id (a new one when the key is 0).
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public abstract class Cursor<T> {

    /** First call of a put split over several collect calls, and the last one. */
    private static final int PUT_FLAG_FIRST = 1;
    private static final int PUT_FLAG_COMPLETE = 2;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> pending = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    protected long collect313311(long cursor, long keyId, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idInt1, int valueInt1,
                                 int idInt2, int valueInt2, int idInt3, int valueInt3,
                                 int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        if ((flags & PUT_FLAG_FIRST) != 0) {
            pending = new HashMap<>();
        }
        collect(idStr1, valueStr1);
        collect(idStr2, valueStr2);
        collect(idStr3, valueStr3);
        collect(idBA1, valueBA1);
        collect(idLong1, valueLong1);
        collect(idLong2, valueLong2);
        collect(idLong3, valueLong3);
        collect(idInt1, valueInt1);
        collect(idInt2, valueInt2);
        collect(idInt3, valueInt3);
        collect(idFloat1, valueFloat1);
        collect(idDouble1, valueDouble1);
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return keyId;
        }
        return tx.store.putRecord(entityInfo, keyId, pending);
    }

    private void collect(int propertyId, Object value) {
        if (propertyId != 0) {
            pending.put(propertyId, value);
        }
    }
}
