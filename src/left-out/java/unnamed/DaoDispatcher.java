/*
 * Pairs a string key with an integer selector fixed at construction and, on invoke, runs the one
 * operation that selector names with the key as its argument. The operations include raw SQL
 * queries on a connection, DAO helper calls, encoder writes, a preference removal and repository
 * updates. The expected input type depends on the selector, so a mismatched input fails with a
 * ClassCastException. Any Throwable is rethrown as is through sneakyThrow.
 */
package unnamed;

import android.content.SharedPreferences;

import com.welrovan.hype.data.local.model.SpaceProperties;
import com.welrovan.hype.data.local.prefs.Prefs;
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository;
import com.welrovan.hype.data.local.repository.settings.SpaceScheduleRepository;
import com.welrovan.hype.HomeElementDao_Impl;
import com.welrovan.hype.PageDao_Impl;
import com.welrovan.hype.ShortcutDao_Impl;
import com.welrovan.hype.SpaceDao_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DaoDispatcher implements OneArgFunction {
    /**
     * Selects the branch in invoke; values 0 to 28 have their own cases, and any other value falls
     * to the schedule update in default.
     */
    public final int clazz;
    public final String key;

    /**
     * extra is not stored, so instances built this way always take case 20 and only encode the
     * key.
     */
    public DaoDispatcher(String key, String extra) {
        this.clazz = 20;
        this.key = key;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            UnitValue unit = UnitValue.INSTANCE;
            switch (clazz) {
                case 0: {
                    // Collects the text of column 0 from every matching row; no match gives an
                    // empty list.
                    SQLiteStatement sQLiteStatement = ((SQLiteConnection) input).prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                    ArrayList arrayList;
                    try {
                        sQLiteStatement.bindText(1, key);
                        arrayList = new ArrayList<>();
                        while (sQLiteStatement.step()) {
                            arrayList.add(sQLiteStatement.getText(0));
                        }
                    } finally {
                        // Closing in finally releases the statement even when binding or stepping
                        // throws.
                        sQLiteStatement.close();
                    }
                    return arrayList;
                }
                case 1: {
                    // The query yields a single 0/1 value; a missing row also gives false, because
                    // step() is checked before reading.
                    SQLiteStatement sQLiteStatement = ((SQLiteConnection) input).prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                    boolean bl;
                    try {
                        sQLiteStatement.bindText(1, key);
                        bl = sQLiteStatement.step() && (int) sQLiteStatement.getLong(0) != 0;
                    } finally {
                        sQLiteStatement.close();
                    }
                    return bl;
                }
                case 2:
                    return HomeElementDao_Impl.deleteAllByScene((SQLiteConnection) input, key);
                case 3:
                    return HomeElementDao_Impl.getAllExistingTypesByScene((SQLiteConnection) input, key);
                case 4:
                    return HomeElementDao_Impl.getAllByScene((SQLiteConnection) input, key);
                case 5:
                    return HomeElementDao_Impl.getByScene((SQLiteConnection) input, key);
                case 6:
                    return HomeElementDao_Impl.countByScene((SQLiteConnection) input, key);
                case 7:
                    return HomeElementDao_Impl.deleteById((SQLiteConnection) input, key);
                case 8:
                    return HomeElementDao_Impl.getById((SQLiteConnection) input, key);
                case 9:
                    return HomeElementDao_Impl.existsById((SQLiteConnection) input, key);
                case 10: {
                    // Cases 10 and 11 are identical: the key is encoded first, then the int 5.
                    ValueEncoder encoder = (ValueEncoder) input;
                    EncodeUtils.encodeString(encoder, key);
                    EncodeUtils.encodeInt(encoder, 5);
                    return unit;
                }
                case 11: {
                    ValueEncoder encoder = (ValueEncoder) input;
                    EncodeUtils.encodeString(encoder, key);
                    EncodeUtils.encodeInt(encoder, 5);
                    return unit;
                }
                case 12:
                    return PageDao_Impl.getById((SQLiteConnection) input, key);
                case 13:
                    return PageDao_Impl.getByScene((SQLiteConnection) input, key);
                case 14:
                    return PageDao_Impl.deleteById((SQLiteConnection) input, key);
                case 15:
                    return PageDao_Impl.deleteByScene((SQLiteConnection) input, key);
                case 16:
                    return PageDao_Impl.countByScene((SQLiteConnection) input, key);
                case 17:
                    return PageDao_Impl.getAllByScene((SQLiteConnection) input, key);
                case 18: {
                    SQLiteStatement sQLiteStatement = ((SQLiteConnection) input).prepare("SELECT long_value FROM Preference where `key`=?");
                    try {
                        sQLiteStatement.bindText(1, key);
                        // Returns null both when no row matches and when the stored long_value is
                        // NULL, so callers cannot tell those apart.
                        return sQLiteStatement.step() && !sQLiteStatement.isNull(0) ? Long.valueOf(sQLiteStatement.getLong(0)) : null;
                    } finally {
                        sQLiteStatement.close();
                    }
                }
                case 19:
                    return Prefs.removeKey(key, (SharedPreferences.Editor) input);
                case 20:
                    EncodeUtils.encodeString((ValueEncoder) input, key);
                    return unit;
                case 21:
                    return ShortcutDao_Impl.deleteById((SQLiteConnection) input, key);
                case 22:
                    return ShortcutDao_Impl.getAllByScreenId((SQLiteConnection) input, key);
                case 23:
                    return ShortcutDao_Impl.getById((SQLiteConnection) input, key);
                case 24:
                    return SpaceDao_Impl.deleteBySpaceName((SQLiteConnection) input, key);
                case 25:
                    return SpacePropertiesRepository.setSpaceProperties(key, (SpaceProperties) input);
                case 26:
                    return SpacePropertiesRepository.putSpaceProperties(key, (Map) input);
                case 27:
                    return SpacePropertiesRepository.updateSpaceProperties(key, (SpaceProperties) input);
                case 28:
                    return SpaceScheduleRepository.setSchedules(key, (List) input);
                // Catches select 29 and every value outside 0 to 28, including negative ones.
                default:
                    return SpaceScheduleRepository.updateSchedules(key, (List) input);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The general constructor: n becomes the selector for invoke.
     */
    public DaoDispatcher(String string, int n) {
        this.clazz = n;
        this.key = string;
    }

    // Rethrows checked exceptions from statement handling without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
