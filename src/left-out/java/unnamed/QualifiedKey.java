/*
 * Value key pairing a type with a qualifier class, with equality and hash over both. of() uses
 * Unqualified as the qualifier, and toString prints only the type name for it, otherwise "@", the
 * qualifier's name and then the type.
 */
package unnamed;

/**
 * A key combining a type with a qualifier class.
 */
public final class QualifiedKey {
    public static QualifiedKey of(Class clazz) {
        return new QualifiedKey(Unqualified.class, clazz);
    }

    public final Class type;
    public final Class annotation;

    public QualifiedKey(Class annotation, Class type) {
        this.annotation = annotation;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact class rather than instanceof.
        if (QualifiedKey.class != obj.getClass()) return false;
        QualifiedKey other = (QualifiedKey) obj;
        if (!type.equals(other.type)) return false;
        if (!annotation.equals(other.annotation)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = type.hashCode();
        // A type hash of 2 and a qualifier hash of 5 give 31 * 2 + 5 = 67.
        result = prime * result + annotation.hashCode();
        return result;
    }

    @Override
    public String toString() {
        if (annotation == Unqualified.class) return type.getName();
        return "@" + annotation.getName() + " " + type.getName();
    }
}
