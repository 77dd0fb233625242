package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.runtime.Composable
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder

@Composable
fun MaterialDimensions(
    materialFVM: MaterialFlowViewModel,
    materialBuilder: MaterialBuilder
) {
    val dimensions = materialBuilder.dimensions
    // dimensions is both state and the write target of onStateValueChanged, and isValidState is a
    // lambda, so validDimensions is read fresh each time it runs.
    MaterialFlowBaseComponent(
        materialFVM = materialFVM,
        state = dimensions,
        onStateValueChanged = { new -> dimensions.value = new },
        isValidState = { materialBuilder.validDimensions },
        label = R.string.addDimensionsViewLabel,
        topDescription = R.string.addDimensionsViewHeadline,
        bottomDescription = R.string.addDimensionsViewDescription,
        placeholder = R.string.addDimensionsViewDimensionsFieldPlaceholder,
    )
}
