/*
 * Four-argument pa2 whose type picks the target: 0 calls the Drawer2 scrollbar singleton with a
 * Character, 1 to 4 call MusicControl singletons with a MusicAction or a MusicState, and any other
 * value builds a gg4 from the four arguments. Arguments are cast to the target's parameter types,
 * so a type paired with the wrong arguments throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.presentation.drawer2.ComposableSingletons$Drawer2ScrollbarKt;
import com.welrovan.hype.presentation.phiWidgets.music.ComposableSingletons$MusicControlKt;

public final class ComposableLambdaInvoker4 implements pa2 {
    public final int type;

    public ComposableLambdaInvoker4(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.type) {
            case 0:
                return ComposableSingletons$Drawer2ScrollbarKt.a((ug) obj, ((Character) obj2).charValue(), (vs0) obj3, ((Integer) obj4).intValue());
            case 1:
                return ComposableSingletons$MusicControlKt.e((el5) obj, (MusicAction) obj2, (vs0) obj3, ((Integer) obj4).intValue());
            case 2:
                return ComposableSingletons$MusicControlKt.a((el5) obj, (MusicState) obj2, (vs0) obj3, ((Integer) obj4).intValue());
            case 3:
                return ComposableSingletons$MusicControlKt.d((el5) obj, (MusicAction) obj2, (vs0) obj3, ((Integer) obj4).intValue());
            case 4:
                return ComposableSingletons$MusicControlKt.c((el5) obj, (MusicState) obj2, (vs0) obj3, ((Integer) obj4).intValue());
            default:
                // This branch casts nothing to vs0 or Integer; it builds a new object instead of
                // calling a singleton.
                return new gg4((az0) obj, (Context) obj2, (p55) obj3, (ColorKey) obj4);
        }
    }
}
