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
    // dimensions is both initialValue and the write target of onValueChange, and validate is a
    // lambda, so validDimensions is read fresh each time it runs.
    MaterialFlowBaseComponent(
        materialFVM = materialFVM,
        initialValue = dimensions,
        onValueChange = { new -> dimensions.value = new },
        validate = { materialBuilder.validDimensions },
        labelId = R.string.addDimensionsViewLabel,
        titleId = R.string.addDimensionsViewHeadline,
        descriptionId = R.string.addDimensionsViewDescription,
        placeholderId = R.string.addDimensionsViewDimensionsFieldPlaceholder,
    )
}
