// Stand-in for ObjectBox's id getter under the renamed name the app uses
// (io.objectbox.internal.c_2), written for this app: reads an entity's id (0 = not stored yet).
package io.objectbox.internal;

public interface c_2<T> {
    long getId(T object);
}
