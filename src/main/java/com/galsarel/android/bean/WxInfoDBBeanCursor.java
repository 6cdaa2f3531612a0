/*
 * Gives ObjectBox a cursor for WxInfoDBBean that stores its json string. Unlike the LoginDBBean
 * cursor, it goes through the entity's getters and setters. put sends the id and json to the
 * native store and sets the returned id on the entity.
 */
package com.galsarel.android.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.b_2;

/**
 * objectbox数据库
 */
public final class WxInfoDBBeanCursor extends Cursor<WxInfoDBBean> {
    @Internal
    static final class Factory implements b_2<WxInfoDBBean> {
        @Override
        public Cursor<WxInfoDBBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new WxInfoDBBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final WxInfoDBBean_.WxInfoDBBeanIdGetter ID_GETTER = WxInfoDBBean_.__ID_GETTER;

    /**
     * The property id of json, cached from WxInfoDBBean_ when this class loads.
     */
    private static final int __ID_json = WxInfoDBBean_.json.id;

    public WxInfoDBBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WxInfoDBBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WxInfoDBBean entity) {
        return ID_GETTER.getId(entity);
    }
    /**
     * 插入数据--存储json数据，返回分配的id
     */
    @Override
    public final long put(WxInfoDBBean entity) {
        String json = entity.getJson();
        // A null json is sent with property id 0 in place of the json property's id.
        int __id2 = json != null ? __ID_json : 0;

        long __assignedId = collect313311(cursor, entity.getId(), 3, __id2, json, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }



}
