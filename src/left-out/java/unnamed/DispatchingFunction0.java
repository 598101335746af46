/*
 * Packs one of many two-argument actions into a single no-argument function: the int kind picks a
 * branch in invoke, and arg1 and arg2 are cast to whatever that branch needs. Most branches hand a
 * Context and a clicked item, or a view model and a value, to screen-level handlers. A few build
 * objects from current state, rewrite a shared flow under a lock, or check suggested names for
 * clashes. Nothing is checked at construction, so a wrong argument type only shows up as a
 * ClassCastException when invoke is called.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaController;

import com.welrovan.hype.components.dev.GithubCardKt;
import com.welrovan.hype.data.network.model.GitHubActivityItem;
import com.welrovan.hype.data.network.model.GitHubRelease;
import com.welrovan.hype.data.network.model.GitHubRepo;
import com.welrovan.hype.data.network.model.GitHubTrendingRepo;
import com.welrovan.hype.data.network.model.GitHubUser;
import com.welrovan.hype.data.room.model.SavedNotificationEntity;
import com.welrovan.hype.presentation.globalsearch.AppSearchResult;
import com.welrovan.hype.presentation.globalsearch.ContactSearchResult;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.globalsearch.PostalAddressInfo;
import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.pages.PageOverviewModeKt;
import com.welrovan.hype.presentation.home.pages.PagesViewModel;
import com.welrovan.hype.presentation.notification.NotificationScreenKt;
import com.welrovan.hype.presentation.phiWidgets.music.MusicControlKt;
import com.welrovan.hype.presentation.phiWidgets.music.MusicControllerManager;
import com.welrovan.hype.presentation.settings.about.LicenseEntry;
import com.welrovan.hype.presentation.settings.about.LicensesScreenKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsViewModel;
import com.welrovan.hype.presentation.settings.miscellaneous.MiscScreenKt;
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DispatchingFunction0
implements w92 {
    /**
     * Chooses the branch in invoke and is fixed at construction, so one instance performs the same
     * action on every call.
     */
    public final int kind;
    /**
     * Its meaning and required type depend on kind: for kind 10 it holds the Context, and for kind
     * 22 it holds the xu3 owner.
     */
    public final Object arg1;
    public final Object arg2;

    public DispatchingFunction0(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Always builds kind 22; the boolean is not stored and changes nothing.
     */
    public DispatchingFunction0(xu3 owner, tu3 target, boolean flag) {
        this.kind = 22;
        this.arg1 = owner;
        this.arg2 = target;
    }

    /**
     * Stores the Context in arg1 and the view model in arg2, which are the slots case 10 reads
     * them from, even though the parameters arrive in the other order.
     */
    public DispatchingFunction0(IconSettingsViewModel viewModel, Context context) {
        this.kind = 10;
        this.arg2 = viewModel;
        this.arg1 = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return GithubCardKt.onTrendingRepoClick((Context)this.arg1, (GitHubTrendingRepo)this.arg2);
            }
            case 1: {
                return GithubCardKt.onReleaseClick((Context)this.arg1, (GitHubRelease)this.arg2);
            }
            case 2: {
                return GithubCardKt.onActivityItemClick((Context)this.arg1, (GitHubActivityItem)this.arg2);
            }
            case 3: {
                return GithubCardKt.onUserClick((Context)this.arg1, (GitHubUser)this.arg2);
            }
            case 4: {
                return GithubCardKt.onRepoClick((Context)this.arg1, (GitHubRepo)this.arg2);
            }
            case 5: {
                return GlobalSearchScreenKt.onAppResultClick((Context)this.arg1, (AppSearchResult)this.arg2);
            }
            case 6: {
                return GlobalSearchScreenKt.onPostalAddressClick((Context)this.arg1, (PostalAddressInfo)this.arg2);
            }
            case 7: {
                return GlobalSearchScreenKt.onContactResultClick((Context)this.arg1, (ContactSearchResult)this.arg2);
            }
            case 8: {
                return GlobalSearchScreenKt.applySearchState((eg5)this.arg1, (st3)this.arg2);
            }
            case 9: {
                return GlobalSearchScreenKt.invokeSearchCallback((y92)this.arg1, this.arg2);
            }
            case 10: {
                return IconSettingsKt.runIconSettingsAction((IconSettingsViewModel)this.arg2, (Context)this.arg1);
            }
            case 11: {
                e75 descriptor = (e75)this.arg1;
                ix2 format = (ix2)this.arg2;
                // Maps each suggested name to the index of the element that declares it;
                // LinkedHashMap keeps the names in the order they are met, element by element.
                Map namesByIndex = new LinkedHashMap<>();
                px2 config = format.a;
                db.y(format, descriptor);
                int count = descriptor.f();
                for (int index = 0; index < count; index++) {
                    Iterable items = descriptor.h(index);
                    ArrayList matching = new ArrayList<>();
                    for (Object item : items) {
                        if (item instanceof gy2) {
                            matching.add(item);
                        }
                    }
                    // Only a single matching entry is taken into account.
                    gy2 namesHolder = (gy2)(matching.size() == 1 ? matching.get(0) : null);
                    // With no gy2 item, or with two or more, the element contributes no names and
                    // is skipped.
                    if (namesHolder != null) {
                        String[] suggestedNames = namesHolder.names();
                        if (suggestedNames != null) {
                            for (String suggestedName : suggestedNames) {
                                String elementLabel;
                                // The label only shapes the error text: it is "enum value" when
                                // the descriptor's kind equals i75.n, and "property" otherwise.
                                if (tv2.j(descriptor.e(), i75.n)) {
                                    elementLabel = "enum value";
                                } else {
                                    elementLabel = "property";
                                }
                                // Any repeat is fatal, whether it comes from another element or
                                // from the same element's own list. For example, if element 0
                                // suggests a and b and element 1 suggests b, then a and b map to
                                // 0, and b from element 1 throws vx2 naming both elements.
                                if (namesByIndex.containsKey(suggestedName)) {
                                    throw new vx2("The suggested name '" + suggestedName + "' for " + elementLabel + " " + descriptor.g(index)
                                            + " is already one of the names for " + elementLabel + " "
                                            + descriptor.g(((Number)mi3.Y(suggestedName, namesByIndex)).intValue()) + "" + descriptor);
                                }
                                // Reached only for a new name, so each name keeps the first index
                                // that claimed it.
                                namesByIndex.put(suggestedName, index);
                            }
                        }
                    }
                }
                // With no suggestions at all, ko1.e is returned instead of the empty map.
                return namesByIndex.isEmpty() ? ko1.e : namesByIndex;
            }
            case 12: {
                tb1 contentState = (tb1)this.arg1;
                i43 state = (i43)this.arg2;
                // The content is read at call time and paired with an index map built from the
                // state's current value, so each invoke reflects the latest content; cases 13 and
                // 15 follow the same steps with their own types.
                h33 content = (h33)contentState.getValue();
                androidx.compose.foundation.lazy.layout.c indexMap = new androidx.compose.foundation.lazy.layout.c((ut2)state.d_2.f.getValue(),
                        content);
                return new j33(state, content, indexMap);
            }
            case 13: {
                tb1 contentState = (tb1)this.arg1;
                aa4 state = (aa4)this.arg2;
                h94 content = (h94)contentState.getValue();
                androidx.compose.foundation.lazy.layout.c indexMap = new androidx.compose.foundation.lazy.layout.c((ut2)((s53)state.d_2.s)
                        .getValue(), content);
                return new i94(state, content, indexMap);
            }
            case 14: {
                oz4 first = (oz4)this.arg1;
                kz4 second = (kz4)this.arg2;
                // Places ko1.e between the two arguments.
                return new d73(first, ko1.e, second);
            }
            case 15: {
                tb1 contentState = (tb1)this.arg1;
                d83 state = (d83)this.arg2;
                j73 content = (j73)contentState.getValue();
                androidx.compose.foundation.lazy.layout.c indexMap = new androidx.compose.foundation.lazy.layout.c((ut2)((s53)state.c.h)
                        .getValue(), content);
                return new l73(state, content, indexMap);
            }
            case 16: {
                return LicensesScreenKt.onLicenseClick((Context)this.arg1, (LicenseEntry)this.arg2);
            }
            case 17: {
                ny2 scope = (ny2)this.arg1;
                ri3 node = (ri3)this.arg2;
                bb1 layoutInfo = t21.W(node).K;
                node.U0();
                // The result is a third of T0(): a size of 300 gives 0.33333334F * 300 = 100.0 as
                // a float, which is passed to cj3.B.
                int size = node.T0();
                // Only checks that scope is not null; a null scope throws NullPointerException
                // here.
                scope.getClass();
                return cj3.B(0.33333334F * size);
            }
            case 18: {
                return MiscScreenKt.applySystemSetting((SystemSettingsViewModel)this.arg1, (ci5)this.arg2);
            }
            case 19: {
                return MiscScreenKt.applyHomeSetting((HomeSettingsViewModel)this.arg1, (st3)this.arg2);
            }
            case 20: {
                return MusicControlKt.applyMusicSelection((List)this.arg1, (b81)this.arg2);
            }
            case 21: {
                return MusicControllerManager.releaseControllerCallback((MediaController)this.arg1, (MediaController.Callback)this.arg2);
            }
            case 22: {
                xu3 owner = (xu3)this.arg1;
                tu3 target = (tu3)this.arg2;
                // Holding owner.a makes the read, the filter and the write one step with respect
                // to other code that locks the same object.
                synchronized (owner.a) {
                    MutableStateFlow flow = owner.b;
                    Iterable current = (Iterable)flow.getValue();
                    // Keep only the entries that come before the target.
                    ArrayList kept = new ArrayList<>();
                    // Stops at the first entry equal to target under tv2.j. For [A, B, C] with
                    // target B the new value is [A]; if target comes first the list becomes empty;
                    // if it is absent, every entry is kept in a fresh list.
                    for (Object entry : current) {
                        if (tv2.j((tu3)entry, target)) {
                            break;
                        }
                        kept.add(entry);
                    }
                    flow.setValue(kept);
                }
                return y26.a;
            }
            case 23: {
                return NewHomeKt.applyHomeElementSetting((HomeElementViewModel)this.arg1, (ci5)this.arg2);
            }
            case 24: {
                return NewHomeKt.runHomeElementAction((HomeElementViewModel)this.arg1, (w92)this.arg2);
            }
            case 25: {
                return NewHomeKt.applyHomeElementState((yu3)this.arg1, (HomeElementViewModel)this.arg2);
            }
            case 26: {
                qo2 holder = (qo2)this.arg1;
                zp4 action = (zp4)this.arg2;
                // The action runs only while the value read from holder.n is zero; otherwise
                // nothing happens, and y26.a is still returned.
                if (((ys)holder.n).get() == 0) {
                    action.invoke();
                }
                return y26.a;
            }
            case 27: {
                return NotificationScreenKt.onSavedNotificationClick((Context)this.arg1, (SavedNotificationEntity)this.arg2);
            }
            case 28: {
                String name = (String)this.arg1;
                n14 element = (n14)this.arg2;
                // Passes an empty e75 array and wraps element in a bo2 of kind 20 rather than
                // passing it directly.
                return ef6.j(name, hk5.q, new e75[0], new bo2(20, element));
            }
            default: {
                // Reached for kind 29 and for any other value outside 0 to 28, including
                // negatives.
                return PageOverviewModeKt.runPageAction((PagesViewModel)this.arg1, (w92)this.arg2);
            }
        }
    }
}
