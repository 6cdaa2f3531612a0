// Stand-in for ObjectBox's ModelBuilder under the renamed names the app uses (io.objectbox.f_2 and
// its entity builder f_2.a_2), written for this app. MyObjectBox describes each entity (name, id)
// and its properties (name, id); a() gives that model as bytes (one "E id name" or "P id name" line
// each), which the store builder checks the registered entity classes against. The uids, last-id
// counters, types and flags serve the real store's schema upgrades and are not needed here.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class f_2 {

    private final StringBuilder model = new StringBuilder();

    public void a(int lastEntityId, long lastEntityUid) {
    }

    public void b(int lastIndexId, long lastIndexUid) {
    }

    public void c(int lastRelationId, long lastRelationUid) {
    }

    /** Starts an entity; its b() adds it to the model. */
    public a_2 a(String entityName) {
        return new a_2(entityName);
    }

    public byte[] a() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class a_2 {
        private final String name;
        private int id;
        private final StringBuilder properties = new StringBuilder();

        a_2(String name) {
            this.name = name;
        }

        /** The entity's id and uid. */
        public a_2 a(int id, long uid) {
            this.id = id;
            return this;
        }

        /** The entity's last property id and uid. */
        public a_2 b(int lastPropertyId, long lastPropertyUid) {
            return this;
        }

        public a_2 a(int flags) {
            return this;
        }

        public PropertyBuilder a(String name, int type) {
            return new PropertyBuilder(this, name);
        }

        /** Ends the entity. */
        public f_2 b() {
            model.append("E ").append(id).append(' ').append(name).append('\n').append(properties);
            return f_2.this;
        }
    }

    public static class PropertyBuilder {
        private final a_2 entity;
        private final String name;

        PropertyBuilder(a_2 entity, String name) {
            this.entity = entity;
            this.name = name;
        }

        /** The property's id and uid. */
        public PropertyBuilder a(int id, long uid) {
            entity.properties.append("P ").append(id).append(' ').append(name).append('\n');
            return this;
        }

        public PropertyBuilder b(int flags) {
            return this;
        }
    }
}
