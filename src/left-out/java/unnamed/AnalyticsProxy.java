/*
 * Contract for an analytics backend: sending scoped, named events with Bundle extras, marking
 * named begin and end points, clearing, listing and reading stored entries, and reporting ids,
 * per-scope limits and the current name and label.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsProxy {
    void sendEvent(String scope, String name, Bundle extras);

    String currentName();

    String currentLabel();

    void applyBundle(Bundle extras);

    void begin(String name);

    void end(String name);

    long nextId();

    void clearEntry(String scope, String name, Bundle extras);

    List listEntries(String scope, String name);

    int limitFor(String scope);

    String primaryId();

    String instanceId();

    Map readValues(String scope, String name, boolean includeAll);
}
