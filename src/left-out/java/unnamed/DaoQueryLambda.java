/*
 * Runs one of several database operations against a SqlConnection, chosen by an integer stored at
 * construction. The same string id and long value are passed to whichever operation is picked.
 * Codes 0–24 delegate to static DAO helpers. Code 25 and every other value run their own UPDATE on
 * the workspec table inside this class.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;

import com.welrovan.hype.AppDao_Impl;
import com.welrovan.hype.AppGroupDao_Impl;
import com.welrovan.hype.CategoryDao_Impl;
import com.welrovan.hype.CustomIconDao_Impl;
import com.welrovan.hype.FolderDao_Impl;
import com.welrovan.hype.HomeElementDao_Impl;
import com.welrovan.hype.PageDao_Impl;
import com.welrovan.hype.PhiShortcutDao_Impl;

public final class DaoQueryLambda implements OneArgFunction {
  public final long event;
  public final String website;
  public final int size;

  public DaoQueryLambda(long event, String website, int size) {
    this.size = size;
    this.event = event;
    this.website = website;
  }

  /**
   * Same fields as the other constructor with the arguments in a different order, so either order
   * yields an equal instance.
   */
  public DaoQueryLambda(String website, long event, int size) {
    this.size = size;
    this.website = website;
    this.event = event;
  }

  @Override
  public Object invoke(Object obj) {
    try {
      // The size field selects the operation; it is not used as a length anywhere here.
      int kind = size;
      String id = website;
      long value = event;
      SqlConnection connection = (SqlConnection) obj;
      switch (kind) {
        case 0: return AppDao_Impl.updateFocusModeStatus2(id, value, connection);
        case 1: return AppDao_Impl.incrementOpenCount2(id, value, connection);
        case 2: return AppDao_Impl.toggleIgnoreStatus(id, value, connection);
        case 3: return AppDao_Impl.queryAppByPackageAndUser(id, value, connection);
        case 4: return AppDao_Impl.markAppOpenedUpdate(id, value, connection);
        case 5: return AppDao_Impl.updatePinStatus2(id, value, connection);
        case 6: return AppDao_Impl.queryApp(id, value, connection);
        case 7: return AppDao_Impl.updateSearchableStatus(id, value, connection);
        case 8: return AppDao_Impl.toggleHiddenStatus2(id, value, connection);
        case 9: return AppDao_Impl.deleteByPackageNameAndUser2(id, value, connection);
        case 10: return AppGroupDao_Impl.deleteItemsByApp(id, value, connection);
        case 11: return CategoryDao_Impl.queryCategory(id, value, connection);
        case 12: return CategoryDao_Impl.deleteCategory(id, value, connection);
        case 13: return CustomIconDao_Impl.queryCustomIcon(id, value, connection);
        case 14: return CustomIconDao_Impl.deleteCustomIcon(id, value, connection);
        case 15:
          return CustomIconDao_Impl.observeCustomIconRow(id, value, connection);
        case 16: return FolderDao_Impl.queryFolder(id, value, connection);
        case 17: return FolderDao_Impl.updateFolder(id, value, connection);
        case 18: return FolderDao_Impl.deleteFolder(id, value, connection);
        case 19: return FolderDao_Impl.queryFolderById(id, value, connection);
        case 20: return HomeElementDao_Impl.execExistsByTypeAndPage(id, value, connection);
        case 21: return PageDao_Impl.renamePageById(id, value, connection);
        case 22: return PhiShortcutDao_Impl.runClearSwipeUpForApp(id, value, connection);
        case 23: return PhiShortcutDao_Impl.runClearSwipeDownForApp(id, value, connection);
        case 24: return PhiShortcutDao_Impl.fetchHomeElementIdsByApp(id, value, connection);
        // Sets schedule_requested_at to value for the row whose id matches, and returns the
        // connection's total changed-row count from the statement.
        case 25: {
            String sql = "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            final SqlStatement stmt = connection.prepare(sql);
            try {
              // Bind indices are 1-based and follow the placeholder order: the long first, then
              // the id.
              stmt.bindLong(1, value);
              stmt.bindText(2, id);
              stmt.step();
              return SQLiteConnectionUtil.getTotalChangedRows(connection);
            } finally {
              // The statement is closed whether step succeeds or throws.
              stmt.close();
            }
          }
        // Any code other than 0–25, including negatives, ends up here and updates
        // last_enqueue_time, returning the unit value.
        default: {
            String sql = "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
            final SqlStatement stmt = connection.prepare(sql);
            try {
              stmt.bindLong(1, value);
              stmt.bindText(2, id);
              stmt.step();
              return UnitValue.INSTANCE;
            } finally {
              stmt.close();
            }
          }
      }
    } catch (Throwable thrown) {
      // Rethrows the original throwable unchanged, so checked exceptions from the DAO calls escape
      // invoke without being wrapped.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
