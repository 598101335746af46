/*
 * Picks a platform-specific lookup when the class initializes. On construction, it tries to obtain
 * the private MethodHandles.Lookup constructor that takes a Class and an int.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.util.concurrent.Executor;

public class ReflectionLookup {
    public static final ReflectionLookup DEFAULT;
    public final Constructor constructor;

    static {
        ReflectionLookup result;
        if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
            // DalvikLookup, a subclass, is chosen only when java.vm.name is exactly Dalvik.
            result = new DalvikLookup();
        } else {
            result = new ReflectionLookup();
        }
        DEFAULT = result;
    }

    public ReflectionLookup() {
        Constructor constructor = null;
        try {
            Class[] paramTypes = {Class.class, Integer.TYPE};
            constructor = MethodHandles.Lookup.class.getDeclaredConstructor(paramTypes);
            constructor.setAccessible(true);
        } catch (NoClassDefFoundError e) {
        } catch (NoSuchMethodException e2) {
        }
        // The field stays null when the constructor is not found or the class cannot be loaded, so
        // callers must check it before use.
        this.constructor = constructor;
    }

    public Executor getExecutor() {
        // The base class returns no executor; a subclass may override this.
        return null;
    }
}
