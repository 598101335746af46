/*
 * Stores the arguments of one of six composable calls and replays them on invoke with the composer
 * and an Integer flag word. Each constructor fixes kind, and the four Object or AnyFunction slots
 * take different types per kind, so invoke casts them back by kind. Every target receives its
 * arguments in its constructor's parameter order, followed by changed, defaults, the composer and
 * the flags.
 */
package unnamed;

import com.welrovan.hype.components.hidden.HiddenItemKt;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.data.room.model.FolderEntity;
import com.welrovan.hype.presentation.globalsearch.ContactSearchResult;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.elements.appgroup.GroupManageAppsSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderCustomiseSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;

import java.util.List;

public final class SheetContentLambda implements LambdaFunction {
    // Selects which sheet content invoke() forwards to.
    public final int kind;
    /**
     * first holds a FolderEntity, AppEntity, ContactSearchResult, ZeroArgFunction, List and
     * AppEntity for kinds 0 to 5 in turn.
     */
    public final Object first;
    /**
     * second is a OneArgFunction in kinds 0, 4 and 5, an IconSettings in 1, an lp3 in 2 and a
     * ZeroArgFunction in 3.
     */
    public final Object second;
    public final boolean flag;
    /**
     * third is a ZeroArgFunction in kinds 0, 2 and 3, an lp3 in 1, and an IconSettings in 4 and 5.
     */
    public final Object third;
    /**
     * function is cast to ZeroArgFunction in kinds 0 to 4 and to LambdaFunction in kind 5.
     */
    public final AnyFunction function;
    public final int changed;
    public final int defaults;

    /**
     * Kind 3 takes four ZeroArgFunctions, which settingsQuickActions receives as function, third,
     * first and second.
     */
    public SheetContentLambda(ZeroArgFunction function, ZeroArgFunction third, ZeroArgFunction first, ZeroArgFunction second, boolean flag, int changed, int defaults) {
        kind = 3;
        this.function = function;
        this.third = third;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * composer must be a vs0 and flags a non-null Integer; a slot holding the wrong type for its
     * kind throws ClassCastException at its cast.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        int kind = this.kind;
        Object third = this.third;
        AnyFunction function = this.function;
        Object second = this.second;
        Object first = this.first;
        // No constructor sets a kind outside 0 to 5, so default is reached only by kind 5.
        switch (kind) {
            case 0:
                return FolderCustomiseSheetKt.updateFolderCustomiseSheet((FolderEntity) first, (OneArgFunction) second, (ZeroArgFunction) function, (ZeroArgFunction) third, flag, changed, defaults, (vs0) composer, (Integer) flags);
            case 1:
                return FolderEditSheetKt.folderEditAppItem((AppEntity) first, (IconSettings) second, flag, (lp3) third, (ZeroArgFunction) function, changed, defaults, (vs0) composer, (Integer) flags);
            case 2:
                return GlobalSearchScreenKt.contactItem((ContactSearchResult) first, flag, (ZeroArgFunction) function, (ZeroArgFunction) third, (lp3) second, changed, defaults, (vs0) composer, (Integer) flags);
            case 3:
                return GlobalSearchScreenKt.settingsQuickActions((ZeroArgFunction) function, (ZeroArgFunction) third, (ZeroArgFunction) first, (ZeroArgFunction) second, flag, changed, defaults, (vs0) composer, (Integer) flags);
            case 4:
                return GroupManageAppsSheetKt.recomposeGroupManageAppsSheet((List) first, (IconSettings) third, flag, (OneArgFunction) second, (ZeroArgFunction) function, changed, defaults, (vs0) composer, (Integer) flags);
            default:
                return HiddenItemKt.HiddenItemRestart((AppEntity) first, flag, (OneArgFunction) second, (LambdaFunction) function, (IconSettings) third, changed, defaults, (vs0) composer, (Integer) flags);
        }
    }

    /**
     * In kind 1 the lp3 goes into third and the IconSettings into second.
     */
    public SheetContentLambda(AppEntity first, IconSettings second, boolean flag, lp3 third, ZeroArgFunction function, int changed, int defaults) {
        kind = 1;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.function = function;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * In kind 5 the function slot takes a LambdaFunction instead of a ZeroArgFunction.
     */
    public SheetContentLambda(AppEntity first, boolean flag, OneArgFunction second, LambdaFunction function, IconSettings third, int changed, int defaults) {
        kind = 5;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.function = function;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * In kind 0 the OneArgFunction goes into second, and the two zero-arg functions go into
     * function and third.
     */
    public SheetContentLambda(FolderEntity first, OneArgFunction second, ZeroArgFunction function, ZeroArgFunction third, boolean flag, int changed, int defaults) {
        kind = 0;
        this.first = first;
        this.second = second;
        this.function = function;
        this.third = third;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * In kind 2 the lp3 is stored in second, not in third as in kind 1.
     */
    public SheetContentLambda(ContactSearchResult first, boolean flag, ZeroArgFunction function, ZeroArgFunction third, lp3 second, int changed, int defaults) {
        kind = 2;
        this.first = first;
        this.flag = flag;
        this.function = function;
        this.third = third;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * In kind 4 the IconSettings goes into third and the List into first, with no copy made here.
     */
    public SheetContentLambda(List first, IconSettings third, boolean flag, OneArgFunction second, ZeroArgFunction function, int changed, int defaults) {
        kind = 4;
        this.first = first;
        this.third = third;
        this.flag = flag;
        this.second = second;
        this.function = function;
        this.changed = changed;
        this.defaults = defaults;
    }
}
