// Stand-in for ObjectBox's EntityInfo, written for this app: what the generated *_ classes tell the
// store about an entity.
package io.objectbox;

import io.objectbox.internal.b_2;
import io.objectbox.internal.c_2;

public interface EntityInfo<T> {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    h_2<T>[] getAllProperties();

    h_2<T> getIdProperty();

    c_2<T> getIdGetter();

    b_2<T> getCursorFactory();
}
