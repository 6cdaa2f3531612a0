// Stand-in for ObjectBox's BoxStore under the renamed member the app uses, written for this app: a
// small store of the entities registered on its builder, kept in memory and written whole to one
// file (objectbox/objectbox/data.ser under the Android context's files dir) after every change, so
// a store opened later on the same directory reads back what was stored. e(Class) gives the Box of
// an entity class.
package io.objectbox;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore {

    private static final String TAG = "BoxStore";

    private final File file;
    private final Map<Class<?>, EntityInfo<?>> entities;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    /** Per entity name: records by id, each a map of property id to value. */
    private HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> tables = new HashMap<>();
    /** Per entity name: the last id given out (ids are not reused). */
    private HashMap<String, Long> lastIds = new HashMap<>();

    BoxStore(File directory, Map<Class<?>, EntityInfo<?>> entities) {
        this.file = new File(directory, "data.ser");
        this.entities = entities;
        load();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> e(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) {
                throw new IllegalArgumentException(entityClass + " is not an entity of this store");
            }
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    synchronized long putRecord(EntityInfo<?> info, long id, Map<Integer, Object> values) {
        String name = info.getEntityName();
        TreeMap<Long, HashMap<Integer, Object>> table = table(name);
        long lastId = lastIds.containsKey(name) ? lastIds.get(name) : 0L;
        if (id == 0) {
            id = lastId + 1;
        }
        lastIds.put(name, Math.max(lastId, id));
        table.put(id, new HashMap<>(values));
        return id;
    }

    synchronized void removeAll(EntityInfo<?> info) {
        table(info.getEntityName()).clear();
        save();
    }

    /** The record with the lowest id made into an entity (no-arg constructor, fields set by name). */
    synchronized <T> T first(EntityInfo<T> info) {
        TreeMap<Long, HashMap<Integer, Object>> table = table(info.getEntityName());
        if (table.isEmpty()) {
            return null;
        }
        Map.Entry<Long, HashMap<Integer, Object>> record = table.firstEntry();
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (h_2<T> property : info.getAllProperties()) {
                Object value = property.isId ? record.getKey() : record.getValue().get(property.id);
                if (value != null) {
                    setField(entity, property.name, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + info.getEntityName(), e);
        }
    }

    private static void setField(Object entity, String name, Object value) throws ReflectiveOperationException {
        Class<?> c = entity.getClass();
        while (true) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (value instanceof Number && type.isPrimitive()) {
                    Number n = (Number) value;
                    if (type == long.class) value = n.longValue();
                    else if (type == int.class) value = n.intValue();
                    else if (type == short.class) value = n.shortValue();
                    else if (type == byte.class) value = n.byteValue();
                    else if (type == float.class) value = n.floatValue();
                    else if (type == double.class) value = n.doubleValue();
                    else if (type == boolean.class) value = n.intValue() != 0;
                }
                field.set(entity, value);
                return;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) {
                    throw e;
                }
            }
        }
    }

    private TreeMap<Long, HashMap<Integer, Object>> table(String entityName) {
        TreeMap<Long, HashMap<Integer, Object>> table = tables.get(entityName);
        if (table == null) {
            table = new TreeMap<>();
            tables.put(entityName, table);
        }
        return table;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            tables = (HashMap<String, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
            lastIds = (HashMap<String, Long>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "unreadable store file, starting empty: " + file, e);
            tables = new HashMap<>();
            lastIds = new HashMap<>();
        }
    }

    /** Writes the whole store: to a temporary file first, then renamed over the old one. */
    synchronized void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(tables);
            out.writeObject(lastIds);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the store file " + file, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("cannot replace the store file " + file);
        }
    }
}
