/*
 * Defines the six steps of the material flow and how to move between them. getTitle maps each step
 * to a title string resource; only Name depends on alreadyCreated, choosing the edit title over
 * the create title. previousStep and nextStep index values() by position, so position must match
 * declaration order or navigation would skip or repeat steps.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import com.obnefen.upcyclingforum.R

/**
 * The steps of the material flow, in the order they are shown.
 */
enum class MaterialFlowStep {
    Name,
    Pictures,
    Notes,
    Dimensions,
    Availability,
    Location;

    fun getTitle(alreadyCreated: Boolean = false) = when (this) {
        Name -> if (!alreadyCreated) R.string.addNameViewTitleCreate else R.string.addNameViewTitleEdit
        Pictures -> R.string.handlePicturesViewTitle
        Notes -> R.string.addDescriptionViewTitle
        Dimensions -> R.string.addDimensionsViewTitle
        Availability -> R.string.addAvailabilityViewTitle
        Location -> R.string.addLocationViewTitle
    }

    fun position(): Int = when (this) {
        MaterialFlowStep.Name -> 0
        MaterialFlowStep.Pictures -> 1
        MaterialFlowStep.Notes -> 2
        MaterialFlowStep.Dimensions -> 3
        MaterialFlowStep.Availability -> 4
        MaterialFlowStep.Location -> 5
    }

    /**
     * For Name, position() - 1 is -1, so getOrNull returns null.
     */
    fun previousStep(): MaterialFlowStep? = values().getOrNull(position() - 1)

    /**
     * For Location, position() + 1 is 6, past the last index, so the result is null.
     */
    fun nextStep(): MaterialFlowStep? = values().getOrNull(position() + 1)
}
