/*
 * Holds a list of context menu components, with a shared EMPTY instance and a text form that puts
 * each component on its own tab-indented line.
 */
package unnamed;

import java.util.List;

public final class TextContextMenuData {
    public static final TextContextMenuData EMPTY = new TextContextMenuData(EmptyList.INSTANCE);
    public final List components;

    public TextContextMenuData(List list) {
        this.components = list;
    }

    @Override
    public final String toString() {
        return HashUtils.concat(')', "TextContextMenuData(components=", ListFormatter.joinToString(56, null, "\n\t", this.components));
    }
}
