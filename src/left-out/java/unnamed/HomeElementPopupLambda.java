/*
 * Turns a two-argument Composer call into one of two popup functions, chosen by kind. The
 * constructor captures an entity, four PopupAction values, one PopupValueAction and two indices.
 * invoke appends the Composer and int it receives and forwards all ten values, in the same order,
 * to either target. Both targets must therefore keep matching parameter lists. Nothing changes
 * after construction, so repeated calls forward identical captured values.
 */
package unnamed;

import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.presentation.home.elements.clock.ClockItemPopupKt;
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarItemPopupKt;

public final class HomeElementPopupLambda implements Function2 {
    // 0 invokes the clock popup, anything else the search bar popup.
    public final int kind;

    public final HomeElementEntity entity;
    public final PopupAction stateOne;
    public final PopupAction stateTwo;
    public final PopupAction stateThree;
    public final PopupAction stateFour;
    public final PopupValueAction callbackState;
    /**
     * Both indices are passed through as given; nothing here checks their range.
     */
    public final int columnIndex;
    public final int rowIndex;

    public HomeElementPopupLambda(
            HomeElementEntity entity,
            PopupAction stateOne,
            PopupAction stateTwo,
            PopupAction stateThree,
            PopupAction stateFour,
            PopupValueAction callbackState,
            int columnIndex,
            int rowIndex,
            int kind) {
        this.kind = kind;
        this.entity = entity;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
        this.stateFour = stateFour;
        this.callbackState = callbackState;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer, or a ClassCastException
        // follows. A null second argument throws NullPointerException on unboxing.
        Composer composer = (Composer) obj;
        int unchanged = ((Integer) obj2).intValue();

        // The int is forwarded untouched as the last argument, after the Composer, matching the
        // parameter order of both popup functions.
        switch (kind) {
            case 0:
                return ClockItemPopupKt.updateClockItemPopup(
                        this.entity,
                        this.stateOne,
                        this.stateTwo,
                        this.stateThree,
                        this.stateFour,
                        this.callbackState,
                        this.columnIndex,
                        this.rowIndex,
                        composer,
                        unchanged);

            default:
                return SearchBarItemPopupKt.rebuildSearchBarItemPopup(
                        this.entity,
                        this.stateOne,
                        this.stateTwo,
                        this.stateThree,
                        this.stateFour,
                        this.callbackState,
                        this.columnIndex,
                        this.rowIndex,
                        composer,
                        unchanged);
        }
    }
}
