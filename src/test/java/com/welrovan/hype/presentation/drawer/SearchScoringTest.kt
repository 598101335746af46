/*
 * Pins the ranking of calculateMatchScore: exact name above prefix, prefix above contained word,
 * and 0 for no match. A typo such as "Calcuator" scores 0 there and must instead reach 0.6 through
 * similarityScore.
 */
package com.welrovan.hype.presentation.drawer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchScoringTest {
    @Test
    fun exactNameOutranksPrefixWhichOutranksContainedMatch() {
        val exact = calculateMatchScore("Maps", "Maps")
        val prefix = calculateMatchScore("Maps", "Maps Go")
        val contained = calculateMatchScore("Maps", "Google Maps")
        assertTrue(exact > prefix)
        assertTrue(prefix > contained)
        assertTrue(contained > 0)
        assertEquals(0, calculateMatchScore("Maps", "Camera"))
    }

    @Test
    fun typoStillFindsAppBySimilarity() {
        assertEquals(0, calculateMatchScore("Calcuator", "Calculator"))
        assertTrue(similarityScore("Calcuator", "Calculator") >= 0.6)
        assertTrue(similarityScore("Calcuator", "Clock") < 0.6)
    }
}
