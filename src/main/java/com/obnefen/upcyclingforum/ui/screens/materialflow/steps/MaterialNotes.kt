/*
 * Renders the notes step through MaterialFlowBaseComponent. The builder's notes holder is both the
 * state shown and the target of edits, and the builder's validity flag is reread on each check.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.runtime.Composable
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder

@Composable
fun MaterialNotes(
    materialFVM: MaterialFlowViewModel,
    materialBuilder: MaterialBuilder
) {
    val notes = materialBuilder.notes
    // Unlike the dimensions and availability steps, this step passes null for both the bottom
    // description and the placeholder.
    MaterialFlowBaseComponent(
        materialFVM = materialFVM,
        state = notes,
        onStateValueChanged = { new -> notes.value = new },
        isValidState = { materialBuilder.validNotes },
        label = R.string.addDescriptionViewLabel,
        topDescription = R.string.addDescriptionViewDescription,
        bottomDescription = null,
        placeholder = null,
    )
}
