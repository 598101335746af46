/*
 * Single-argument callback that takes a BoxScope2 and builds a folder sheet list from the item set
 * and two ValueState holders. Kind 0 builds the customise sheet's type list, and any other kind
 * builds the edit sheet's list.
 */
package unnamed;

import com.welrovan.hype.presentation.home.elements.folders.FolderCustomiseSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;

import java.util.Set;

public final class FolderSheetAction implements UnaryFunction
{
    public final int kind;
    public final Set items;
    public final ValueState root;
    public final ValueState stack;

    public FolderSheetAction(Set items, ValueState root, ValueState stack, int kind)
    {
        this.kind = kind;
        this.items = items;
        this.root = root;
        this.stack = stack;
    }

    @Override
    public final Object invoke(Object value)
    {
        // Kind 0 is the only value that picks the customise branch. The argument must be a
        // BoxScope2, or the cast throws ClassCastException.
        switch (this.kind)
        {
            case 0:
                BoxScope2 customiseScope = (BoxScope2) value;
                return FolderCustomiseSheetKt.buildTypeList(this.items, this.root, this.stack, customiseScope);
            default:
                BoxScope2 editScope = (BoxScope2) value;
                return FolderEditSheetKt.buildEditList(this.items, this.root, this.stack, editScope);
        }
    }
}
