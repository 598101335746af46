/*
 * Collects conversion handlers per type and keeps each type in at most one of two maps:
 * typeAdapters for adapters registered later, and typeFactories for the built-in handlers that the
 * constructor seeds for String, Boolean and Date.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class ConverterRegistry implements ConverterBuilder {
    public static final DefaultPolicy defaultPolicy = new DefaultPolicy(0);
    public static final ValueAdapter stringAdapter = new ValueAdapter(0);
    public static final ValueAdapter booleanAdapter = new ValueAdapter(1);
    public static final DateAdapter dateAdapter = new DateAdapter();
    public final HashMap typeAdapters = new HashMap();
    public final HashMap typeFactories = new HashMap();
    public final DefaultPolicy policy = defaultPolicy;
    public boolean nullsEnabled = false;

    public ConverterRegistry() {
        this.typeFactories.put(String.class, stringAdapter);
        this.typeAdapters.remove(String.class);
        this.typeFactories.put(Boolean.class, booleanAdapter);
        this.typeAdapters.remove(Boolean.class);
        this.typeFactories.put(Date.class, dateAdapter);
        this.typeAdapters.remove(Date.class);
    }

    /**
     * Registering an adapter evicts any factory for the same type, so a later call for String
     * replaces the built-in handler; returns this so calls can be chained.
     */
    public final ConverterBuilder registerTypeAdapter(Class type, g14 typeAdapter) {
        this.typeAdapters.put(type, typeAdapter);
        this.typeFactories.remove(type);
        return this;
    }
}
