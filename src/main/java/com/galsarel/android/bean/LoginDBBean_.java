/*
 * Describes the LoginDBBean entity to ObjectBox: its name, entity id, class, two properties, id
 * getter and cursor factory. These are held in static constants that the interface methods return.
 * The single __INSTANCE is shared with the property objects, with MyObjectBox's builder
 * registration and with LoginDBBeanCursor's constructor.
 */
package com.galsarel.android.bean;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.h_2;
import io.objectbox.internal.b_2;
import io.objectbox.internal.c_2;

//操作数据表
public final class LoginDBBean_ implements EntityInfo<LoginDBBean> {

    //数据表名
    public static final String __DB_NAME = "LoginDBBean";

    //实体id
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "LoginDBBean";

    public static final Class<LoginDBBean> __ENTITY_CLASS = LoginDBBean.class;

    public static final b_2<LoginDBBean> __CURSOR_FACTORY = new LoginDBBeanCursor.Factory();


    @Internal
    static final LoginDBBeanIdGetter __ID_GETTER = new LoginDBBeanIdGetter();

    /**
     * This must stay above id and data. Static fields initialize in declaration order, and the
     * property objects below receive __INSTANCE, which would still be null if it were declared
     * after them.
     */
    public static final LoginDBBean_ __INSTANCE = new LoginDBBean_();

    //操作表中 的一个字段
    public static final h_2<LoginDBBean> id = new h_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final h_2<LoginDBBean> data = new h_2<>(__INSTANCE, 1, 2, String.class, "data");

    @SuppressWarnings("unchecked")
    public static final h_2<LoginDBBean>[] __ALL_PROPERTIES = new h_2[]{
            id,
            data
    };

    /**
     * Points to the same object as id, so getIdProperty and direct use of id refer to one
     * property.
     */
    public static final h_2<LoginDBBean> __ID_PROPERTY = id;

    @Override
    public Class<LoginDBBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public h_2<LoginDBBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    //获取主键
    @Override
    public h_2<LoginDBBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public c_2<LoginDBBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public b_2<LoginDBBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    static final class LoginDBBeanIdGetter implements c_2<LoginDBBean> {
        //获取指定item的id
        @Override
        public long getId(LoginDBBean object) {
            // Reads the id field directly; LoginDBBeanCursor reads ids through this same getter.
            return object.id;
        }
    }



}
