/*
 * Mutable holder of a title, a subtitle and an item list, with value equality over all three.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ItemGroup {
    public String title;
    public String subtitle;
    public List items;

    public ItemGroup() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemGroup)) {
            return false;
        }
        ItemGroup itemGroup = (ItemGroup) obj;
        // Objects.equals treats two null fields as equal, so two empty groups are equal.
        if (!Objects.equals(this.title, itemGroup.title) || !Objects.equals(this.subtitle, itemGroup.subtitle) || !Objects.equals(this.items, itemGroup.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares. Because they are mutable, changing
        // one after the group is placed in a hash-based collection changes its hash.
        return Objects.hash(this.title, this.subtitle, this.items);
    }
}
