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
    // Notes has no separate description or placeholder, so both are null, and the description
    // string serves as the title instead.
    MaterialFlowBaseComponent(
        materialFVM = materialFVM,
        initialValue = notes,
        onValueChange = { new -> notes.value = new },
        validate = { materialBuilder.validNotes },
        labelId = R.string.addDescriptionViewLabel,
        titleId = R.string.addDescriptionViewDescription,
        descriptionId = null,
        placeholderId = null,
    )
}
