/*
 * Shared per-class cache of ez6 schemas, backed by a ConcurrentHashMap. schemaFor returns the
 * cached schema when one exists. Otherwise it gets class info from the factory's e and builds one
 * of two schema kinds depending on bit 2 of info.d, then stores it with putIfAbsent. Concurrent
 * callers may each build a schema, but all of them get back the one stored first.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE;
    public final ConcurrentHashMap cache;
    public final zd2 factory;

    static {
        SchemaRegistry instance = new SchemaRegistry();
        INSTANCE = instance;
    }

    public SchemaRegistry() {
        this.cache = new ConcurrentHashMap();
        // zd2 is created with argument 6; schemaFor reads class info through its e field.
        this.factory = new zd2(6);
    }

    public final ez6 schemaFor(Class messageType) {
        Charset charset = yx6.a;
        hn6 noExtensions = null;
        if (messageType != null) {
            ConcurrentHashMap cache = this.cache;
            ez6 schema = (ez6) cache.get(messageType);
            // On a cache miss the schema is built outside any lock.
            if (schema == null) {
                zd2 factory = this.factory;
                jn6 unusedSchema = gz6.a;
                qx6.class.isAssignableFrom(messageType);
                cz6 info = ((g66) factory.e).i_2(messageType);
                ez6 created;
                // With bit 2 clear, vy6.u builds the schema with dx6.a extensions, or with null
                // extensions when info.a() is 2. With bit 2 set, the schema is a wy6 wrapping
                // info.a.
                if ((info.d & 2) != 2) {
                    int schemaConstant = xy6.a;
                    schemaConstant = ey6.a;
                    jn6 fieldSchema = gz6.a;
                    hn6 extensions = info.a() - 1 != 1 ? dx6.a : noExtensions;
                    schemaConstant = oy6.a;
                    created = vy6.u(info, fieldSchema, extensions);
                } else {
                    jn6 fieldSchema = gz6.a;
                    hn6 extensions = dx6.a;
                    hw6 defaultInstance = info.a;
                    created = new wy6(fieldSchema, defaultInstance);
                }

                // putIfAbsent makes the first stored schema win; a thread that loses the race
                // drops its own and returns the stored one.
                ez6 existing = (ez6) cache.putIfAbsent(messageType, created);
                if (existing != null) {
                    return existing;
                }
                return created;
            }

            return schema;
        } else {
            // A null class is reported through g.o with the parameter name, and the method returns
            // null.
            g.o("messageType");
            return null;
        }
    }
}
