/*
 * Draws one entry of a list of ControlPanelSection values, acting as the per-item content callback
 * that gets a scope, an index, a Composer and a change mask. It picks the section at the index and
 * reads that section's visibility and span flags from two maps keyed by section id. It then hands
 * the section id and the reorderable state to yd2.e, whose composable body renders
 * SectionItemContent. All other dependencies are fixed at construction and are passed through as
 * given.
 */
package com.welrovan.hype.presentation.phiWidgets

import androidx.compose.runtime.Composer
import com.welrovan.hype.presentation.phiWidgets.todo.TodoViewModel
import com.welrovan.hype.presentation.settings.phiWidgets.ControlPanelSection
import unnamed.a70
import unnamed.ci5
import unnamed.db
import unnamed.m73
import unnamed.ps4
import unnamed.st3
import unnamed.yd2
import unnamed.yu3

class PhiWidgetsScreenItemContent(
    private val items: List<ControlPanelSection>,
    private val reorderableState: ps4,
    private val sectionVisibility: ci5,
    private val sectionSpans: ci5,
    private val phiViewModel: PhiViewModel,
    private val isEditMode: st3,
    private val sectionsOrder: st3,
    private val isMinimal: Boolean,
    private val notesViewModel: TodoViewModel,
    private val navController: yu3,
    private val tasks: ci5,
    private val cardBackgroundColor: Long,
    private val cardBorder: a70,
    private val isPro: Boolean,
    private val primaryColor: Long
) : Function4<m73, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: m73,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // An index outside items throws IndexOutOfBoundsException, so callers must take the index
        // from this same list.
        val section = items[index]
        // Missing entries count as visible / full span.
        val isVisible = sectionVisibilityMap(sectionVisibility)[section.id] != false
        // Example: with a spans map of {a=false}, section a gets false, while an absent section b
        // gets true because null != false; a stored true also gives true.
        val isFullSpan = sectionSpansMap(sectionSpans)[section.id] != false
        yd2.e( scope, reorderableState, section.id, null, false, null, db.A(-1788426359, composer, {
            SectionItemContent(
                phiViewModel = phiViewModel,
                isEditMode = isEditMode,
                sectionsOrder = sectionsOrder,
                isVisible = isVisible,
                section = section,
                isMinimal = isMinimal,
                isFullSpan = isFullSpan,
                notesViewModel = notesViewModel,
                navController = navController,
                tasks = tasks,
                cardBackgroundColor = cardBackgroundColor,
                cardBorder = cardBorder,
                isPro = isPro,
                primaryColor = primaryColor
            )
        }), composer, changed and 0xe or 0x180000)

    }
}
