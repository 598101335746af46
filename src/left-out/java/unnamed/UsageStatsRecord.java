/*
 * Accumulates per-index state for one session and key: boolean flag bits, the latest timestamp per
 * index, and lists of event times. One constructor resumes from an existing rt6 and its decoded
 * maps, marking fromDefault false; the other starts empty with fromDefault true and no config.
 * addEvent merges each kv3 event into this state, converting milliseconds to seconds. build sorts
 * the event lists and writes everything into a vr6 wrapping a fresh rt6.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class UsageStatsRecord {
    public final ah6 session;
    public final String key;
    public final BitSet boolValues;
    public final BitSet boolSet;
    public final cr timestamps;
    public final cr eventsByKey;
    public rt6 config;
    public final boolean fromDefault;

    /**
     * Each single timestamp in eventTimestamps becomes a one-element list so later addEvent calls
     * can append to it; for example, {2: 40} becomes {2: [40]}.
     */
    public UsageStatsRecord(ah6 session, String key, rt6 config, BitSet boolValues, BitSet boolSet, cr timestamps, cr eventTimestamps) {
        this.session = session;
        this.key = key;
        this.boolValues = boolValues;
        this.boolSet = boolSet;
        this.timestamps = timestamps;
        this.eventsByKey = new cr(0);
        for (Integer fieldIndex : (Iterable<Integer>) (zq) eventTimestamps.keySet()) {
            ArrayList list = new ArrayList<>();
            list.add((Long) eventTimestamps.get(fieldIndex));
            this.eventsByKey.put(fieldIndex, list);
        }
        this.fromDefault = false;
        this.config = config;
    }

    /**
     * config stays null here, so build attaches no previous config.
     */
    public UsageStatsRecord(ah6 session, String key) {
        this.session = session;
        this.key = key;
        this.fromDefault = true;
        this.boolValues = new BitSet();
        this.boolSet = new BitSet();
        this.timestamps = new cr(0);
        this.eventsByKey = new cr(0);
    }

    public final void addEvent(kv3 event) {
        int index = event.c();
        // The index's bit in boolSet is set whenever c is present, while boolValues takes the
        // value of d. The two are updated independently.
        if ((Boolean) event.c != null) {
            this.boolSet.set(index, true);
        }
        Boolean value = (Boolean) event.d;
        if (value != null) {
            this.boolValues.set(index, value.booleanValue());
        }
        if ((Long) event.e != null) {
            Integer boxedIndex = Integer.valueOf(index);
            jb5 timestampMap = this.timestamps;
            Long previous = (Long) timestampMap.get(boxedIndex);
            // Milliseconds become whole seconds by integer division, and only a later value
            // replaces the stored one. For example, with 7 stored, an event of 5999 ms gives 5, so
            // 7 stays.
            long seconds = ((Long) event.e).longValue() / 1000;
            if (previous == null || seconds > previous.longValue()) {
                timestampMap.put(boxedIndex, Long.valueOf(seconds));
            }
        }
        if ((Long) event.f != null) {
            Integer boxedIndex = Integer.valueOf(index);
            jb5 eventMap = this.eventsByKey;
            List list = (List) eventMap.get(boxedIndex);
            if (list == null) {
                list = new ArrayList();
                eventMap.put(boxedIndex, list);
            }
            // When the event's d() is true, the old times are discarded and only this event's time
            // remains.
            if (event.d()) {
                list.clear();
            }
            g17.a();
            it6 service = (it6) this.session.e;
            // With the F0 flag enabled for this key, event.e() also clears the list.
            if (service.p.J(this.key, kp6.F0) && event.e()) {
                list.clear();
            }
            g17.a();
            boolean deduplicate = service.p.J(this.key, kp6.F0);
            Long eventTime = (Long) event.f;
            // With the flag on, a seconds value already in the list is skipped; for example, list
            // [5] and 5400 ms add nothing. Without the flag, duplicates are kept.
            if (deduplicate) {
                long seconds = eventTime.longValue() / 1000;
                if (list.contains(Long.valueOf(seconds))) {
                    return;
                }
                list.add(Long.valueOf(seconds));
                return;
            }
            list.add(Long.valueOf(eventTime.longValue() / 1000));
        }
    }

    /**
     * The index and fromDefault are always set. The stored config, when present, is attached
     * before the new rt6 is assembled from the current state.
     */
    public final vr6 build(int index) {
        mx6 resultBuilder = vr6.w();
        resultBuilder.b();
        ((vr6) resultBuilder.n).x(index);
        resultBuilder.b();
        ((vr6) resultBuilder.n).A(this.fromDefault);
        rt6 previousConfig = this.config;
        if (previousConfig != null) {
            resultBuilder.b();
            ((vr6) resultBuilder.n).z(previousConfig);
        }
        mx6 configBuilder = rt6.x();
        // Each bit set is converted by gr6.h0 into a list for the message.
        ArrayList valueBits = gr6.h0(this.boolValues);
        configBuilder.b();
        ((rt6) configBuilder.n).B(valueBits);
        ArrayList setBits = gr6.h0(this.boolSet);
        configBuilder.b();
        ((rt6) configBuilder.n).z(setBits);
        ArrayList timestampList = null;
        cr timestampMap = this.timestamps;
        if (timestampMap != null) {
            timestampList = new ArrayList(timestampMap.o);
            for (Integer fieldIndex : (Iterable<Integer>) (zq) timestampMap.keySet()) {
                int fieldNumber = fieldIndex.intValue();
                Long timestamp = (Long) timestampMap.get(fieldIndex);
                // Indexes mapped to null are skipped, so only present timestamps become ms6
                // entries of index and seconds.
                if (timestamp != null) {
                    mx6 entryBuilder = ms6.t();
                    entryBuilder.b();
                    ((ms6) entryBuilder.n).u(fieldNumber);
                    long seconds = timestamp.longValue();
                    entryBuilder.b();
                    ((ms6) entryBuilder.n).v(seconds);
                    timestampList.add((ms6) entryBuilder.d());
                }
            }
        }
        if (timestampList != null) {
            configBuilder.b();
            ((rt6) configBuilder.n).D(timestampList);
        }
        cr eventMap = this.eventsByKey;
        List eventList;
        if (eventMap == null) {
            eventList = Collections.EMPTY_LIST;
        } else {
            ArrayList entries = new ArrayList(eventMap.o);
            for (Integer fieldIndex : (Iterable<Integer>) (zq) eventMap.keySet()) {
                mx6 entryBuilder = vt6.u();
                int fieldNumber = fieldIndex.intValue();
                entryBuilder.b();
                ((vt6) entryBuilder.n).v(fieldNumber);
                List list = (List) eventMap.get(fieldIndex);
                if (list != null) {
                    // Sorting happens in place, so the stored lists stay in ascending order after
                    // build.
                    Collections.sort(list);
                    entryBuilder.b();
                    ((vt6) entryBuilder.n).w(list);
                }
                // An index whose list is null still gets an entry carrying only its number.
                entries.add((vt6) entryBuilder.d());
            }
            eventList = entries;
        }
        configBuilder.b();
        ((rt6) configBuilder.n).F(eventList);
        resultBuilder.b();
        ((vr6) resultBuilder.n).y((rt6) configBuilder.d());
        return (vr6) resultBuilder.d();
    }
}
