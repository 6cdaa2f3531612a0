/*
 * Gives ObjectBox a cursor for LoginDBBean that reads its id and stores its data string.
 * LoginDBBean_ holds the Factory instance and the id getter used here. The factory builds a cursor
 * for each transaction, and put sends the entity's id and string to the native store, then writes
 * the returned id back into the entity.
 */
package com.galsarel.android.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.b_2;

public final class LoginDBBeanCursor extends Cursor<LoginDBBean> {
    @Internal
    static final class Factory implements b_2<LoginDBBean> {
        @Override
        public Cursor<LoginDBBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new LoginDBBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final LoginDBBean_.LoginDBBeanIdGetter ID_GETTER = LoginDBBean_.__ID_GETTER;

    /**
     * The property id for data, cached from the entity info when this class loads.
     */
    private static final int __ID_data = LoginDBBean_.data.id;

    public LoginDBBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LoginDBBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LoginDBBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入数据，返回分配的id
     */
    @Override
    public final long put(LoginDBBean entity) {
        String data = entity.data;
        int __id2 = data != null ? __ID_data : 0;
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, data, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.id = __assignedId;
        return __assignedId;
    }


}
