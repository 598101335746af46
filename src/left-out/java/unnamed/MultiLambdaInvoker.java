/*
 * Two-argument ma2 that dispatches on a type fixed at construction to one of thirty branches. The
 * targets are Koin repository resolvers, a biometric error handler, a category key lookup, a
 * string joiner, and composable singletons from the about, add-category, drawer settings and app
 * group edit screens. Each branch casts the two arguments to the types its target expects, so a
 * type paired with the wrong arguments throws ClassCastException. Branches 8 to 13 share an
 * identical inline body that returns y26.a.
 */
package unnamed;

import com.welrovan.hype.CategoryWithCount;
import com.welrovan.hype.di.AppModuleKt;
import com.welrovan.hype.presentation.drawer.utils.ComposableSingletons$AddCategoryDialogKt;
import com.welrovan.hype.presentation.hidden.biometric.BiometricScreenKt;
import com.welrovan.hype.presentation.home.elements.appgroup.ComposableSingletons$AppGroupEditSheetKt;
import com.welrovan.hype.presentation.settings.about.ComposableSingletons$AboutScreenKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.drawer.ComposableSingletons$AppDrawerSettingsKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MultiLambdaInvoker implements ma2 {
    public final int type;

    public MultiLambdaInvoker(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Shared return value for the inline composer branches 8 to 13.
        y26 unit = y26.a;
        switch (this.type) {
            case 0:
                // Cases 0 and 1 receive a Koin Scope and ParametersHolder, which is the argument
                // pair of a Koin definition.
                return AppModuleKt.resolveAppRepository((Scope) obj, (ParametersHolder) obj2);
            case 1:
                return AppModuleKt.resolveDrawerSettingsRepository((Scope) obj, (ParametersHolder) obj2);
            case 2:
                // The integer comes first, then the CharSequence.
                return BiometricScreenKt.onAuthError(((Integer) obj).intValue(), (CharSequence) obj2);
            case 3:
                return CategorySettingsKt.getCategoryKey(((Integer) obj).intValue(), (CategoryWithCount) obj2);
            case 4: {
                // Appends the item to a comma separated text
                String text = (String) obj;
                Item item = (Item) obj2;
                // When the accumulated text is empty, only the item's text is returned, so no
                // leading separator appears. Folding A, B and C starting from empty text gives "A,
                // B, C".
                return text.length() == 0 ? item.toString() : text + ", " + item;
            }
            case 5:
                return ComposableSingletons$AboutScreenKt.a((vs0) obj, ((Integer) obj2).intValue());
            case 6:
                return ComposableSingletons$AddCategoryDialogKt.c((vs0) obj, ((Integer) obj2).intValue());
            case 7:
                return ComposableSingletons$AddCategoryDialogKt.d((vs0) obj, ((Integer) obj2).intValue());
            case 8:
                vs0 composer = (vs0) obj;
                int intValue = ((Integer) obj2).intValue();
                // U receives the 1 bit of the integer and whether its low two bits differ from 2;
                // when U returns false, X is called and nothing else happens. Example: 2 passes 0
                // and false.
                if (!((hb2) composer).U(intValue & 1, (intValue & 3) != 2)) {
                    ((hb2) composer).X();
                }
                return unit;
            case 9:
                vs0 composer2 = (vs0) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (!((hb2) composer2).U(intValue2 & 1, (intValue2 & 3) != 2)) {
                    ((hb2) composer2).X();
                }
                return unit;
            case 10:
                vs0 composer3 = (vs0) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (!((hb2) composer3).U(intValue3 & 1, (intValue3 & 3) != 2)) {
                    ((hb2) composer3).X();
                }
                return unit;
            case 11:
                vs0 composer4 = (vs0) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (!((hb2) composer4).U(intValue4 & 1, (intValue4 & 3) != 2)) {
                    ((hb2) composer4).X();
                }
                return unit;
            case 12:
                vs0 composer5 = (vs0) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (!((hb2) composer5).U(intValue5 & 1, (intValue5 & 3) != 2)) {
                    ((hb2) composer5).X();
                }
                return unit;
            case 13:
                vs0 composer6 = (vs0) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (!((hb2) composer6).U(intValue6 & 1, (intValue6 & 3) != 2)) {
                    ((hb2) composer6).X();
                }
                return unit;
            case 14:
                // Cases 14 to 24 each take a vs0 and an Integer and forward them to a different
                // AppDrawerSettings singleton.
                return ComposableSingletons$AppDrawerSettingsKt.j((vs0) obj, ((Integer) obj2).intValue());
            case 15:
                return ComposableSingletons$AppDrawerSettingsKt.n((vs0) obj, ((Integer) obj2).intValue());
            case 16:
                return ComposableSingletons$AppDrawerSettingsKt.b((vs0) obj, ((Integer) obj2).intValue());
            case 17:
                return ComposableSingletons$AppDrawerSettingsKt.g((vs0) obj, ((Integer) obj2).intValue());
            case 18:
                return ComposableSingletons$AppDrawerSettingsKt.d((vs0) obj, ((Integer) obj2).intValue());
            case 19:
                return ComposableSingletons$AppDrawerSettingsKt.s((vs0) obj, ((Integer) obj2).intValue());
            case 20:
                return ComposableSingletons$AppDrawerSettingsKt.h((vs0) obj, ((Integer) obj2).intValue());
            case 21:
                return ComposableSingletons$AppDrawerSettingsKt.v((vs0) obj, ((Integer) obj2).intValue());
            case 22:
                return ComposableSingletons$AppDrawerSettingsKt.u((vs0) obj, ((Integer) obj2).intValue());
            case 23:
                return ComposableSingletons$AppDrawerSettingsKt.c((vs0) obj, ((Integer) obj2).intValue());
            case 24:
                return ComposableSingletons$AppDrawerSettingsKt.r((vs0) obj, ((Integer) obj2).intValue());
            case 25:
                // Cases 25 to 28 and every unlisted type go to AppGroupEditSheet singletons, so an
                // out-of-range type calls h instead of failing.
                return ComposableSingletons$AppGroupEditSheetKt.d((vs0) obj, ((Integer) obj2).intValue());
            case 26:
                return ComposableSingletons$AppGroupEditSheetKt.b((vs0) obj, ((Integer) obj2).intValue());
            case 27:
                return ComposableSingletons$AppGroupEditSheetKt.i((vs0) obj, ((Integer) obj2).intValue());
            case 28:
                return ComposableSingletons$AppGroupEditSheetKt.a((vs0) obj, ((Integer) obj2).intValue());
            default:
                return ComposableSingletons$AppGroupEditSheetKt.h((vs0) obj, ((Integer) obj2).intValue());
        }
    }
}
