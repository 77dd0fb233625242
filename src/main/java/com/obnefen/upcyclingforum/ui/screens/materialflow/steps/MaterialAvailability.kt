package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.runtime.Composable
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder

@Composable
fun MaterialAvailability(
    materialFVM: MaterialFlowViewModel,
    materialBuilder: MaterialBuilder
) {
    val materialAvailability = materialBuilder.materialAvailability
    // Edits are written into the same holder passed as initialValue, and validate rereads
    // materialBuilder.validAvailability on every call instead of capturing it once.
    MaterialFlowBaseComponent(
        materialFVM = materialFVM,
        initialValue = materialAvailability,
        onValueChange = { new -> materialAvailability.value = new },
        validate = { materialBuilder.validAvailability },
        labelId = R.string.addAvailabilityViewLabel,
        titleId = R.string.addAvailabilityViewHeadline,
        descriptionId = R.string.addAvailabilityViewDescription,
        placeholderId = R.string.addAvailabilityViewAvailabilityFieldPlaceholder
    )
}
