package unnamed;

public abstract class ProtoSchemaRegistry {
    public static final SchemaCache SCHEMA_CACHE = new SchemaCache(8);

    static {
        // Reading the field initializes SchemaSource
        SchemaSource source = SchemaSource.INSTANCE;
    }
}
