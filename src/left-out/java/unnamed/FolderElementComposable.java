/*
 * Captures the full argument set for a folder element on the home screen and replays it to one of
 * two FolderElementKt composables, adding the composer and int passed at invoke time. Both
 * variants pass identical arguments in identical order, and only the target function differs.
 */
package unnamed;

import com.welrovan.hype.data.local.model.HomeSettingsData;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.FolderEntity;
import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.presentation.home.elements.folders.FolderElementKt;

import java.util.List;

public final class FolderElementComposable implements LambdaFunction {

    /**
     * 0 routes to FolderElementKt.z, and every other value routes to FolderElementKt.s.
     */
    public final int variant;
    public final HomeElementEntity element;
    public final FolderEntity folder;
    public final List apps;
    public final HomeSettingsData homeSettings;
    public final IconSettings iconSettings;
    public final boolean dragging;
    public final OneArgFunction firstCallback;
    public final OneArgFunction secondCallback;
    public final OneArgFunction thirdCallback;
    public final OneArgFunction fourthCallback;
    public final Modifier modifier;
    /**
     * index, rows and columns are forwarded as they are, right after the modifier.
     */
    public final int index;
    public final int rows;
    public final int columns;

    /**
     * The trailing i becomes the variant rather than a dimension; index, rows and columns come
     * just before it.
     */
    public FolderElementComposable(HomeElementEntity homeElementEntity, FolderEntity folderEntity, List list, HomeSettingsData homeSettingsData, IconSettings iconSettings, boolean isDragging, OneArgFunction onClick, OneArgFunction oneArgFunction, OneArgFunction oneArgFunction2, OneArgFunction oneArgFunction3, Modifier modifier, int index, int rows, int columns, int i) {
        this.variant = i;
        this.element = homeElementEntity;
        this.folder = folderEntity;
        this.apps = list;
        this.homeSettings = homeSettingsData;
        this.iconSettings = iconSettings;
        this.dragging = isDragging;
        this.firstCallback = onClick;
        this.secondCallback = oneArgFunction;
        this.thirdCallback = oneArgFunction2;
        this.fourthCallback = oneArgFunction3;
        this.modifier = modifier;
        this.index = index;
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    // p2 is unboxed, so a null second argument throws NullPointerException here.
                    int intValue = (Integer) p2;
                    // The argument order must match the target's parameter list exactly, because
                    // several neighbours share a type, such as the four callbacks and the three
                    // trailing ints.
                    return FolderElementKt.z(this.element, this.folder, this.apps, this.homeSettings, this.iconSettings, this.dragging, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.modifier, this.index, this.rows, this.columns, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    // Identical to case 0 apart from the target, so any change to the argument
                    // list has to be made in both places.
                    return FolderElementKt.s(this.element, this.folder, this.apps, this.homeSettings, this.iconSettings, this.dragging, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.modifier, this.index, this.rows, this.columns, composer, intValue);
                }
        }
    }
}
