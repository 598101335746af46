/*
 * Two-argument content callback that renders one of three widgets, picked by classId: finance
 * tracker for 0, quick notes for 1, and music control for any other value. The first argument is
 * cast to ComposeContext and the second is unboxed from an Integer; both are passed last, after
 * the captured flags and ints.
 */
package unnamed;

import com.welrovan.hype.presentation.phiWidgets.PhiViewModel;
import com.welrovan.hype.presentation.phiWidgets.finance.FinanceTrackerKt;
import com.welrovan.hype.presentation.phiWidgets.music.MediaSessionData;
import com.welrovan.hype.presentation.phiWidgets.music.MusicControlKt;
import com.welrovan.hype.presentation.phiWidgets.quickNotes.QuickNotesKt;

public final class WidgetContentLambda implements ma2 {
    public final int classId;
    public final Object target;
    public final boolean flag;
    public final int value;
    public final boolean extraFlag;
    public final int extraValue;

    /**
     * This constructor always selects the music branch and stores the MediaSessionData as the
     * target.
     */
    public WidgetContentLambda(MediaSessionData data, boolean flag, int value, boolean extraFlag, int extraValue) {
        this.classId = 2;
        this.target = data;
        this.flag = flag;
        this.value = value;
        this.extraFlag = extraFlag;
        this.extraValue = extraValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                PhiViewModel viewModel = (PhiViewModel) obj3;
                ComposeContext composer = (ComposeContext) obj;
                int intValue = ((Integer) obj2).intValue();
                // The finance and notes calls pass the captured values as flag, view model,
                // extraFlag, value, extraValue, while the music call orders them data, flag,
                // value, extraFlag, extraValue.
                return FinanceTrackerKt.FinanceTracker(this.flag, viewModel, this.extraFlag, this.value, this.extraValue, composer, intValue);
            case 1:
                PhiViewModel notesViewModel = (PhiViewModel) obj3;
                ComposeContext notesComposer = (ComposeContext) obj;
                int notesValue = ((Integer) obj2).intValue();
                return QuickNotesKt.QuickNotes(this.flag, notesViewModel, this.extraFlag, this.value, this.extraValue, notesComposer, notesValue);
            default:
                MediaSessionData data = (MediaSessionData) obj3;
                ComposeContext musicComposer = (ComposeContext) obj;
                int musicValue = ((Integer) obj2).intValue();
                return MusicControlKt.MusicControl(data, this.flag, this.value, this.extraFlag, this.extraValue, musicComposer, musicValue);
        }
    }

    /**
     * The target here is a PhiViewModel, so only classId 0 or 1 fits; any other id reaches the
     * music branch, whose MediaSessionData cast throws ClassCastException.
     */
    public WidgetContentLambda(boolean flag, PhiViewModel viewModel, boolean extraFlag, int value, int extraValue, int classId) {
        this.classId = classId;
        this.flag = flag;
        this.target = viewModel;
        this.extraFlag = extraFlag;
        this.value = value;
        this.extraValue = extraValue;
    }
}
