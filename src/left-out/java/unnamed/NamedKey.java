package unnamed;

public final class NamedKey {
    public final String name;

    public NamedKey(String name) {
        super();
        this.name = name;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
        if (this == object) {
            return bl;
        }
        if (object != null && NamedKey.class == object.getClass()) {
            if (tv2.j(this.name, ((NamedKey)object).name)) return bl;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The name's hash times 31 * 31, folded with a false flag, plus the Short constant's hash.
        int n = ed4.g(this.name.hashCode() * 961, false, 31);
        return ee5.Short.hashCode() + n;
    }
}
