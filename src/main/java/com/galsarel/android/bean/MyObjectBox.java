/*
 * Builds the ObjectBox model for two entities, WxInfoDBBean and LoginDBBean, each with an id and
 * one string property. builder turns that model into bytes and registers the matching entity info
 * singletons in the same order the model declares them.
 */
package com.galsarel.android.bean;

import io.objectbox.b_2;
import io.objectbox.f_2;

/**
 * 构建ObjectBox的数据模型
 */
public class MyObjectBox {
    public static b_2 builder() {
        b_2 builder = new b_2(getModel());
        builder.a(WxInfoDBBean_.__INSTANCE);
        builder.a(LoginDBBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        f_2 modelBuilder = new f_2();
        // Repeats the id pair given below to LoginDBBean, the last entity declared.
        modelBuilder.a(2, 6788646909340488298L);
        modelBuilder.b(0, 0L);
        modelBuilder.c(0, 0L);

        f_2.a_2 entityBuilder = modelBuilder.a("WxInfoDBBean");
        // The second pair repeats the one given to json, this entity's last property.
        entityBuilder.a(1, 7849968611111736073L).b(2, 526284510838805617L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 9079611483095428758L).b(5);
        entityBuilder.a("json", 9).a(2, 526284510838805617L); // STRING
        entityBuilder.b();

        entityBuilder = modelBuilder.a("LoginDBBean");
        entityBuilder.a(2, 6788646909340488298L).b(2, 5163414221796002665L);
        entityBuilder.a("id", 6).a(1, 3069447439886821008L).b(5);
        entityBuilder.a("data", 9).a(2, 5163414221796002665L); // STRING
        entityBuilder.b();

        return modelBuilder.a();
    }
}
