/*
 * Turns a two-argument Composer call into either the home settings route or the search settings
 * entry, chosen by kind. Both receive the captured holder, view model and two indices, then the
 * Composer and int from the call, in that order. The class holds only final fields, so each call
 * forwards the same captured values.
 */
package unnamed;

import com.welrovan.hype.presentation.settings.home.HomeSettingsKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.search.SearchSettingsKt;

public final class HomeSettingsLambda implements Function2 {
    // 0 invokes the home settings, anything else the search settings.
    public final int kind;

    public final SettingsHolder holder;
    public final HomeSettingsViewModel viewModel;
    public final int firstIndex;
    public final int secondIndex;

    public HomeSettingsLambda(
            SettingsHolder holder,
            HomeSettingsViewModel viewModel,
            int firstIndex,
            int secondIndex,
            int kind) {
        this.kind = kind;
        this.holder = holder;
        this.viewModel = viewModel;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument must be a non-null Integer. Its value goes unchanged as the final
        // argument to whichever function kind selects.
        int flags = ((Integer) obj2).intValue();

        switch (kind) {
            case 0:
                return HomeSettingsKt.HomeSettingsRoute(
                        holder,
                        viewModel,
                        firstIndex,
                        secondIndex,
                        composer,
                        flags);

            default:
                return SearchSettingsKt.SearchSettingsEntry(
                        holder,
                        viewModel,
                        firstIndex,
                        secondIndex,
                        composer,
                        flags);
        }
    }
}
