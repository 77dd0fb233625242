/*
 * Back and next button labels for the material name step, as RowScope composable lambdas, plus a
 * preview. The preview renders MaterialName with a flow view model resolved by Koin and an empty
 * builder.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

internal val materialNameBackButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.genericBackButton))
}

internal val materialNameNextButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.genericNextInput))
}

@Preview(showBackground = true)
@Composable
internal fun materialNamePreview() {
    // Unlike the location preview, this call gives Koin injection parameters: null and "1", in
    // that order, go to the definition Koin holds for MaterialFlowViewModel.
    val viewModel: MaterialFlowViewModel = getViewModel {
        parametersOf(null, "1")
    }
    // The builder is empty, so the name step renders with no name filled in.
    val materialBuilder = MaterialBuilder.empty("fake@fake.com", "213")
    MaterialName(materialFVM = viewModel, materialBuilder = materialBuilder)
}
