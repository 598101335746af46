/*
 * Serves as the Parcelable creator for seven saved-state types. The type fixed at construction
 * selects what is read and which array type newArray allocates. Types 0 and 5 rebuild snapshot
 * state lists and sets from a count followed by that many values. Type 1 returns the shared
 * AbsSavedState constant. The rest call the CoordinatorLayout, DrawerLayout, Fragment and
 * ViewPager SavedState constructors. The one-argument createFromParcel passes a null loader, which
 * the list and set readers replace with a fallback loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.view.AbsSavedState;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int type;

    public StateCreator(int i) {
        this.type = i;
    }

    /**
     * Expects an int count and then that many values. A count of 0 gives a plain empty list.
     * Otherwise the values are collected in a persistent list builder and the state list is built
     * once. For example, count 2 followed by a and b yields [a, b].
     */
    public static SnapshotStateList readStateList(Parcel parcel, ClassLoader loader) {
        if (loader == null) {
            loader = StateCreator.class.getClassLoader();
        }

        int size = parcel.readInt();
        if (size == 0) {
            return new SnapshotStateList();
        } else {
            PersistentListBuilder builder = CompactPersistentList.EMPTY.builder();
            for (int i = 0; i < size; i++) {
                builder.add(parcel.readValue(loader));
            }

            return new SnapshotStateList(builder.build());
        }
    }

    public static SnapshotStateSet readStateSet(Parcel parcel, ClassLoader loader) {
        SnapshotStateSet stateSet = new SnapshotStateSet();
        PersistentElements emptyElements = PersistentElements.EMPTY;
        // The first record is stamped with the current snapshot's id. When this thread has a
        // snapshot, a second record with id 1 is chained after it.
        StateSetRecord record = new StateSetRecord(SnapshotKernel.currentSnapshot().getId(), emptyElements);
        if (SnapshotKernel.threadSnapshot.get() != null) {
            record.next = new StateSetRecord(1L, emptyElements);
        }
        stateSet.e = record;
        if (loader == null) {
            loader = SnapshotStateSet.class.getClassLoader();
        }

        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            // Values are added one at a time, so duplicates in the parcel collapse into one
            // element.
            Object element = parcel.readValue(loader);
            stateSet.add(element);
        }

        return stateSet;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                return readStateList(parcel, null);
            case 1:
                Parcelable superState = parcel.readParcelable(null);
                // A non-null superstate is passed to the failure helper. Null is returned only if
                // that helper returns.
                if (superState == null) {
                    return AbsSavedState.n;
                } else {
                    AlignmentLambda.fail("superState must be null");
                    return null;
                }
            case 2:
                return new CoordinatorLayout.SavedState(parcel, null);
            case 3:
                return new DrawerLayout.SavedState(parcel, null);
            case 4:
                return new Fragment.SavedState(parcel, null);
            case 5:
                return readStateSet(parcel, null);
            default:
                return new ViewPager.SavedState(parcel, null);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        // Mirrors the one-argument form, but passes the caller's loader to every reader.
        return switch (type) {
            case 0 -> readStateList(parcel, loader);
            case 1 -> {
                Parcelable superState = parcel.readParcelable(loader);
                if (superState == null) {
                    yield AbsSavedState.n;
                } else {
                    AlignmentLambda.fail("superState must be null");
                    yield null;
                }
            }
            case 2 -> new CoordinatorLayout.SavedState(parcel, loader);
            case 3 -> new DrawerLayout.SavedState(parcel, loader);
            case 4 -> new Fragment.SavedState(parcel, loader);
            case 5 -> readStateSet(parcel, loader);
            default -> new ViewPager.SavedState(parcel, loader);
        };
    }

    @Override
    public final Object[] newArray(int size) {
        // Each array's element type matches the object type that the same kind creates.
        return switch (type) {
            case 0 -> new SnapshotStateList[size];
            case 1 -> new AbsSavedState[size];
            case 2 -> new CoordinatorLayout.SavedState[size];
            case 3 -> new DrawerLayout.SavedState[size];
            case 4 -> new Fragment.SavedState[size];
            case 5 -> new SnapshotStateSet[size];
            default -> new ViewPager.SavedState[size];
        };
    }
}
