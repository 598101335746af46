/*
 * Reads one value from a search result, with kind choosing the repository helper and the result
 * type. Kinds 0 and 1 take a CalendarEventResult, and every other kind takes a
 * ContactSearchRepository.ContactCandidate.
 */
package com.welrovan.hype.presentation.globalsearch;

import unnamed.y92;

public final class SearchResultMapper implements y92 {
    // Selects which lambda body invoke() runs.
    public final int kind;

    public SearchResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = this.kind;
        // The cases are: kind 0 calls extractMatchScore, 1 calls extractDisplayName, 2 calls
        // matchScoreOf, and 3 or any other value, negatives included, calls displayNameOf. p1 must
        // be of that kind's type or the cast throws.
        return i != 0 ? i != 1 ? i != 2 ? ContactSearchRepository$search$1.displayNameOf((ContactSearchRepository.ContactCandidate) p1) : ContactSearchRepository$search$1.matchScoreOf((ContactSearchRepository.ContactCandidate) p1) : CalendarSearchRepository$search$1.extractDisplayName((CalendarEventResult) p1) : CalendarSearchRepository$search$1.extractMatchScore((CalendarEventResult) p1);
    }
}
