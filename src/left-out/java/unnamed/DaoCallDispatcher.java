/*
 * Packs one of many single-argument callbacks into an object that holds only a kind number and a
 * long key. The same class therefore stands for database calls, a drawing step, a semantics setter
 * and a continuation resumer. invoke switches on kind, casts its argument to the type that branch
 * needs, and hands the key to it. A caller that passes the wrong argument type gets a
 * ClassCastException. DAO branches pass the call's result straight back, and the remaining
 * branches return y26.a or null.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;

import com.welrovan.hype.AppGroupDao_Impl;
import com.welrovan.hype.CacheDao_Impl;
import com.welrovan.hype.FolderDao_Impl;

import kotlinx.coroutines.CancellableContinuation;

public final class DaoCallDispatcher implements y92 {
    public final int kind;
    public final long key;

    public DaoCallDispatcher(int kind, long key) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        y26 unit = y26.a;
        long key = this.key;
        // Kinds 1 to 5 call AppGroupDao_Impl, 9 to 19 call CacheDao_Impl and 21 to 28 call
        // FolderDao_Impl, each with the key and the connection.
        switch (kind) {
            case 0: {

                kb0 scope = (kb0)p;
                long drawSize = scope.e.h();
                // Only the high 32 bits of the draw size are read here, as a float; the low half
                // is ignored.
                float width = Float.intBitsToFloat((int) (drawSize >> 32));

                // For example, a width of 100.0f gives a radius of 50.0f.
                float radius = width / 2.0f;

                return scope.a(new CircleDrawAction(radius, ShapeBuilder.circleOutline(radius, scope), new BlendModeFilter(5, key), 0));
            }
            case 1:
                return AppGroupDao_Impl.queryGroupById(key, (SqlConnection)p);
            case 2:
                return AppGroupDao_Impl.runDeleteGroupById(key, (SqlConnection)p);
            case 3:
                return AppGroupDao_Impl.queryGroupItemsSorted(key, (SqlConnection)p);
            case 4:
                return AppGroupDao_Impl.deleteItemsByGroupId(key, (SqlConnection)p);
            case 5:
                return AppGroupDao_Impl.queryGroupItemsSnapshot(key, (SqlConnection)p);
            case 6:
                // Kinds 6 and 7 take a DatabaseHandle rather than a SqlConnection.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.f(key, (DatabaseHandle)p);
            case 7:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.l(key, (DatabaseHandle)p);
            case 8:
                // Resumes the waiting continuation with the callback's result for the key. If the
                // callback throws, the continuation is resumed with a FailureResult wrapping the
                // throwable, so it is not left suspended. If either the callback or the
                // continuation is null, nothing runs, and the branch still returns y26.a.
                PendingInvocation tagged = (PendingInvocation)p;
                y92 function = tagged.callback;
                if(function != null) {
                    CancellableContinuation cc = tagged.continuation;
                    if(cc != null) {
                        Object funcResult;
                        try {
                            // The key is boxed to a Long for the generic callback.
                            funcResult = function.invoke(key);
                        } catch(Throwable t) {
                            funcResult = new FailureResult(t);
                        }
                        cc.resumeWith(funcResult);
                    }
                }
                unit = y26.a;
                return unit;
            case 9:
                return CacheDao_Impl.runCacheLookupById(key, (SqlConnection)p);
            case 10:
                return CacheDao_Impl.runCacheDeleteById(key, (SqlConnection)p);
            case 11:
                return CacheDao_Impl.runCacheSelectById(key, (SqlConnection)p);
            case 12:
                return CacheDao_Impl.runCacheCountById(key, (SqlConnection)p);
            case 13:
                return CacheDao_Impl.runCacheExistsById(key, (SqlConnection)p);
            case 14:
                return CacheDao_Impl.runCacheUpdateById(key, (SqlConnection)p);
            case 15:
                return CacheDao_Impl.runCacheTouchById(key, (SqlConnection)p);
            case 16:
                return CacheDao_Impl.runCacheRemoveById(key, (SqlConnection)p);
            case 17:
                return CacheDao_Impl.runCacheFetchById(key, (SqlConnection)p);
            case 18:
                return CacheDao_Impl.runCacheClearById(key, (SqlConnection)p);
            case 19:
                return CacheDao_Impl.runCacheLoadById(key, (SqlConnection)p);
            case 20:
                // Stores cursor handle data under HANDLE_INFO, using the key as its position, a
                // middle anchor and a true flag.
                v65 builder = (v65)p;
                SemanticsKey handleInfo = SelectionSemantics.HANDLE_INFO;
                HorizontalAnchor horizontalAnchor = HorizontalAnchor.Middle;
                HandleKind cursorHandle = HandleKind.Cursor;
                long positionArg = this.key;
                builder.a(handleInfo, new c65(cursorHandle, positionArg, horizontalAnchor, true));
                return unit;
            case 21:
                return FolderDao_Impl.queryFolderById(key, (SqlConnection)p);
            case 22:
                return FolderDao_Impl.deleteFolderById(key, (SqlConnection)p);
            case 23:
                return FolderDao_Impl.queryFolderItemsById(key, (SqlConnection)p);
            case 24:
                return FolderDao_Impl.deleteFolderItemsById(key, (SqlConnection)p);
            case 25:
                return FolderDao_Impl.queryFolderItemsSorted(key, (SqlConnection)p);
            case 26:
                return FolderDao_Impl.queryFolderSnapshot(key, (SqlConnection)p);
            case 27:
                return FolderDao_Impl.countFolderItemsById(key, (SqlConnection)p);
            case 28:
                return FolderDao_Impl.clearFolderById(key, (SqlConnection)p);
            // Any kind not listed above, including negative kinds and kinds above 28, writes the
            // key under AttributeKeys.DEFAULT_KEY and returns null rather than y26.a.
            default:
                AttributeSink layer = (AttributeSink)p;
                layer.putLong(AttributeKeys.DEFAULT_KEY, key);
                return null;
        }
    }

}
