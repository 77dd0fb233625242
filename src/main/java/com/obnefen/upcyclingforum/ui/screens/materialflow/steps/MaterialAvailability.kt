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
    // Edits are written into the same holder passed as state, and isValidState rereads
    // materialBuilder.validAvailability on every call instead of capturing it once.
    MaterialFlowBaseComponent(
        materialFVM = materialFVM,
        state = materialAvailability,
        onStateValueChanged = { new -> materialAvailability.value = new },
        isValidState = { materialBuilder.validAvailability },
        label = R.string.addAvailabilityViewLabel,
        topDescription = R.string.addAvailabilityViewHeadline,
        bottomDescription = R.string.addAvailabilityViewDescription,
        placeholder = R.string.addAvailabilityViewAvailabilityFieldPlaceholder
    )
}
