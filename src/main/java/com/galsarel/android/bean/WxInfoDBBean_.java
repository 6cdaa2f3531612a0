/*
 * Describes the WxInfoDBBean entity to ObjectBox: its name, entity id, class, id and json
 * properties, id getter and cursor factory. These are held in static constants that each interface
 * method returns. Its entity id matches the one MyObjectBox gives WxInfoDBBean in the model, and
 * MyObjectBox's builder registers __INSTANCE.
 */
package com.galsarel.android.bean;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.h_2;
import io.objectbox.internal.b_2;
import io.objectbox.internal.c_2;

//操作数据表
public final class WxInfoDBBean_ implements EntityInfo<WxInfoDBBean> {

    // Leave INSTANCE first because other classes below will refer to it, even though not in alphabetical order
    public static final WxInfoDBBean_ __INSTANCE = new WxInfoDBBean_();
    //数据表名
    public static final String __DB_NAME = "WxInfoDBBean";

    //实体id
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "WxInfoDBBean";

    public static final Class<WxInfoDBBean> __ENTITY_CLASS = WxInfoDBBean.class;

    /**
     * One factory serves every transaction; each createCursor call builds a new cursor.
     */
    public static final b_2<WxInfoDBBean> __CURSOR_FACTORY = new WxInfoDBBeanCursor.Factory();
    @Internal
    static final WxInfoDBBeanIdGetter __ID_GETTER = new WxInfoDBBeanIdGetter();
    //操作表中 的一个字段
    public static final h_2<WxInfoDBBean> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<WxInfoDBBean> json = new h_2<>(__INSTANCE, 1, 2, String.class, "json");

    @SuppressWarnings("unchecked")
    public static final h_2<WxInfoDBBean>[] __ALL_PROPERTIES = new h_2[]{
            id,
            json
    };

    /**
     * Points to the same object as id, which is what getIdProperty returns.
     */
    public static final h_2<WxInfoDBBean> __ID_PROPERTY = id;

    @Override
    public Class<WxInfoDBBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public h_2<WxInfoDBBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public h_2<WxInfoDBBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public c_2<WxInfoDBBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public b_2<WxInfoDBBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return  __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * 主键类
     */
    @Internal
    static final class WxInfoDBBeanIdGetter implements c_2<WxInfoDBBean> {
        @Override
        public long getId(WxInfoDBBean object) {
            // Reads the id through getId, the same accessor that WxInfoDBBeanCursor uses in put.
            return object.getId();
        }
    }



}
