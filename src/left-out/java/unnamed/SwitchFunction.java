/*
 * Single-argument function whose id, set at construction, chooses which of thirty top-level
 * functions gets the argument after a cast. The targets produce list keys, run folder database
 * queries, and format contact and search-result fields for several screens. The class keeps no
 * state beyond id, so one instance per id gives the same behaviour on every call.
 */
package unnamed;

import com.welrovan.hype.data.room.dao.FolderDao_Impl;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider;
import com.welrovan.hype.presentation.focus.FocusScreenKt;
import com.welrovan.hype.presentation.globalsearch.AppSearchResult;
import com.welrovan.hype.presentation.globalsearch.AppShortcutResult;
import com.welrovan.hype.presentation.globalsearch.CalendarEventResult;
import com.welrovan.hype.presentation.globalsearch.ContactSearchResult;
import com.welrovan.hype.presentation.globalsearch.EmailInfo;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.globalsearch.PhoneNumberInfo;
import com.welrovan.hype.presentation.globalsearch.PostalAddressInfo;
import com.welrovan.hype.presentation.globalsearch.QuickSearchAction;
import com.welrovan.hype.presentation.home.elements.folders.FolderEditSheetKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderElementKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderExpandData;
import com.welrovan.hype.presentation.home.elements.folders.FolderItemPopupKt;
import com.welrovan.hype.presentation.home.elements.folders.FolderManageAppsSheetKt;
import com.welrovan.hype.presentation.settings.friction.FrictionScreenKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.utility.SystemShortcutInfo;

public final class SwitchFunction implements OneArgFunction {
    public final int id;

    public SwitchFunction(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of the wrong type for the id throws ClassCastException at the cast.
        switch (id) {
            case 0:
                // Ids 0, 7, 8, 12, 13, 15 and 17 all take an AppEntity and pass it to key
                // functions of different screens.
                return FocusScreenKt.appItemKey((AppEntity)obj);
            case 1:
                // Ids 1 to 6 pass a SqlConnection to folder queries on FolderDao_Impl and return
                // whatever the query yields.
                return FolderDao_Impl.queryFolders((SqlConnection)obj);
            case 2:
                return FolderDao_Impl.queryFolderApps((SqlConnection)obj);
            case 3:
                return FolderDao_Impl.queryFolderById((SqlConnection)obj);
            case 4:
                return FolderDao_Impl.queryFolderCount((SqlConnection)obj);
            case 5:
                return FolderDao_Impl.queryFolderOrder((SqlConnection)obj);
            case 6:
                return FolderDao_Impl.queryFolderNames((SqlConnection)obj);
            case 7:
                return FolderEditSheetKt.selectedAppKey((AppEntity)obj);
            case 8:
                return FolderEditSheetKt.candidateAppKey((AppEntity)obj);
            case 9:
                // Ids 9 and 11 take a Float, and id 10 takes folder expand data.
                return FolderElementKt.ignoreFloat((Float)obj);
            case 10:
                return FolderElementKt.ignoreExpandData((FolderExpandData)obj);
            case 11:
                return FolderItemPopupKt.unitForFloat((Float)obj);
            case 12:
                return FolderManageAppsSheetKt.appKey((AppEntity)obj);
            case 13:
                return FrictionScreenKt.itemKey((AppEntity)obj);
            case 14:
                // Ids 14 to 17 go to gesture settings; 14 and 16 take shortcut descriptions
                // instead of app entities.
                return GestureSettingsKt.shortcutKey((SystemShortcutInfo)obj);
            case 15:
                return GestureSettingsKt.shortcutEntityKey((AppEntity)obj);
            case 16:
                return GestureSettingsKt.legacyShortcutKey((LegacyShortcutProvider)obj);
            case 17:
                return GestureSettingsKt.appEntityKey((AppEntity)obj);
            case 18:
                // Ids 18 to 23 handle contact details, with two functions each for phone numbers,
                // postal addresses and emails.
                return GlobalSearchScreenKt.formattedPhoneNumber((PhoneNumberInfo)obj);
            case 19:
                return GlobalSearchScreenKt.postalAddressText((PostalAddressInfo)obj);
            case 20:
                return GlobalSearchScreenKt.formatAddress((PostalAddressInfo)obj);
            case 21:
                return GlobalSearchScreenKt.phoneNumberLabel((PhoneNumberInfo)obj);
            case 22:
                return GlobalSearchScreenKt.emailAddressText((EmailInfo)obj);
            case 23:
                return GlobalSearchScreenKt.emailTypeText((EmailInfo)obj);
            case 24:
                // Ids 24 to 27 produce a key for each kind of search result.
                return GlobalSearchScreenKt.appSearchResultKey((AppSearchResult)obj);
            case 25:
                return GlobalSearchScreenKt.appShortcutKey((AppShortcutResult)obj);
            case 26:
                return GlobalSearchScreenKt.calendarEventKey((CalendarEventResult)obj);
            case 27:
                return GlobalSearchScreenKt.contactResultKey((ContactSearchResult)obj);
            case 28:
                // Id 28 casts to SearchChip, a type from this package rather than an import.
                return GlobalSearchScreenKt.marqueeChipItem((SearchChip)obj);
            // Every id from 29 up, and any negative id, reaches quickActionKey.
            default:
                return GlobalSearchScreenKt.quickActionKey((QuickSearchAction)obj);
        }
    }
}
