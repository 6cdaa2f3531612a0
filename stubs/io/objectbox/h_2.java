// Stand-in for ObjectBox's Property under the renamed name the app uses (io.objectbox.h_2), written
// for this app: one stored field of an entity, by its model id and its Java field name.
package io.objectbox;

public class h_2<T> {

    /** The property's id in the model; values are stored under it. */
    public final int id;
    /** The Java field that holds the value. */
    public final String name;
    public final boolean isId;

    public h_2(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public h_2(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.name = name;
        this.isId = isId;
    }
}
