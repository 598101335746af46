/*
 * Metadata key that turns header bytes into values and back through an ASCII string form, and
 * refuses names ending in "-bin", which are kept for binary headers.
 */
package unnamed;

/**
 * Metadata key whose values are converted through an ASCII string marshaller.
 */
public final class AsciiMetadataMarshaller extends MetadataKey {
    public AsciiMetadataMarshaller(String headerName, AsciiMarshaller marshaller) {
        super(marshaller, headerName, false);
        Checks.checkArgument(!headerName.endsWith("-bin"),
                "ASCII header is named %s.  Only binary headers may end with %s", headerName, "-bin");
        Checks.checkNotNull("marshaller", marshaller);
        this.asciiMarshaller = marshaller;
    }

    public final AsciiMarshaller asciiMarshaller;

    @Override
    public Object parse(byte[] value) {
            return asciiMarshaller.parseAsciiString(new String(value, Charsets.ASCII));
    }

    @Override
    public byte[] toBytes(Object value) {
            String ascii = asciiMarshaller.toAsciiString(value);
            // A null string from the marshaller fails here with a named message instead of inside
            // getBytes.
            Checks.checkNotNull("null marshaller.toAsciiString()", ascii);
            return ascii.getBytes(Charsets.ASCII);
    }
}
