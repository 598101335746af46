/*
 * Immutable value pairing a library name with a version string, compared and hashed on both
 * fields.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * libraryName is accepted as null here, yet equals and hashCode dereference it and would throw
     * for such an instance.
     */
    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is reported through Failures.reportNull and then rejected, because throw
        // null raises NullPointerException, so no instance is built.
        if (version == null) {
            Failures.reportNull("Null version");
            throw null;
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            String str = this.libraryName;
            if (str.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the constant 1000003; the trailing xor with 0 leaves the value
        // unchanged.
        return (((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode()) ^ 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return ComposeRowKt.finish(sb, this.version, "}");
    }
}
