// Stand-in for ObjectBox's BoxStoreBuilder under the renamed names the app uses (io.objectbox.b_2),
// written for this app: takes the model (from f_2) and the entity infos (a(...)), then
// androidContext(context).build() opens the store in objectbox/objectbox under the context's files
// dir. build() fails when an entity's name or ids differ from the model.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {

    private final String model;
    private final Map<Class<?>, EntityInfo<?>> entities = new LinkedHashMap<>();
    private File directory;

    public b_2(byte[] model) {
        this.model = new String(model, StandardCharsets.UTF_8);
    }

    public void a(EntityInfo<?> entityInfo) {
        entities.put(entityInfo.getEntityClass(), entityInfo);
    }

    public b_2 androidContext(Context context) {
        directory = new File(context.getApplicationContext().getFilesDir(), "objectbox/objectbox");
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            throw new IllegalStateException("androidContext(...) was not given");
        }
        checkModel();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IllegalStateException("cannot create " + directory);
        }
        return new BoxStore(directory, entities);
    }

    private void checkModel() {
        // entity name -> id, and "entity/property" -> id
        Map<String, Integer> ids = new HashMap<>();
        String entity = null;
        for (String line : model.split("\n")) {
            String[] parts = line.split(" ");
            if (parts.length != 3) {
                continue;
            }
            if (parts[0].equals("E")) {
                entity = parts[2];
                ids.put(entity, Integer.valueOf(parts[1]));
            } else {
                ids.put(entity + "/" + parts[2], Integer.valueOf(parts[1]));
            }
        }
        for (EntityInfo<?> info : entities.values()) {
            String name = info.getEntityName();
            check(ids.get(name), info.getEntityId(), name);
            for (h_2<?> property : info.getAllProperties()) {
                check(ids.get(name + "/" + property.name), property.id, name + "." + property.name);
            }
        }
    }

    private static void check(Integer modelId, int id, String what) {
        if (modelId == null || modelId != id) {
            throw new IllegalStateException(what + " has id " + id + " but the model says " + modelId);
        }
    }
}
