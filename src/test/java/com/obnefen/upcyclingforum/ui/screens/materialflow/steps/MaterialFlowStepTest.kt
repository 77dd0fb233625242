/*
 * Walks the material flow's steps forward with nextStep and back with previousStep.
 * generateSequence ends at the first null, so each list equals the six steps only if Location has
 * no next step and Name has no previous one; a step pointing further, or back into a loop, would
 * make the sequence longer or endless.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialFlowStep.Availability
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialFlowStep.Dimensions
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialFlowStep.Location
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialFlowStep.Name
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialFlowStep.Notes
import com.obnefen.upcyclingforum.ui.screens.materialflow.steps.MaterialFlowStep.Pictures
import org.junit.Assert.assertEquals
import org.junit.Test

class MaterialFlowStepTest {
    @Test
    fun stepsRunNameToLocationAndStopAtBothEnds() {
        val order = listOf(Name, Pictures, Notes, Dimensions, Availability, Location)
        assertEquals(order, generateSequence(Name) { it.nextStep() }.toList())
        assertEquals(order.reversed(), generateSequence(Location) { it.previousStep() }.toList())
    }
}
