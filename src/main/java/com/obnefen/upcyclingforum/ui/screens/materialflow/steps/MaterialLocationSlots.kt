/*
 * Slot content for the material location step: a full-width loading box, a use-my-location label
 * with an icon, a spinner the height of a button, back and save labels, and a preview. Each slot
 * is a composable lambda with a RowScope or AnimatedVisibilityScope receiver, so it can be handed
 * straight to button content or animated visibility content. The preview gets both view models
 * through Koin and passes them to MaterialLocation, together with an empty builder and a new nav
 * controller.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.MaterialLocationViewModel
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder
import org.koin.androidx.compose.getViewModel

/**
 * The box fills the width but wraps its height, so the spinner is centered across the row without
 * stretching the layout vertically.
 */
internal val locationLoadingBox: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // Inside the box the spinner keeps its default size, unlike locationLoadingIndicator.
        CircularProgressIndicator()
    }
}

/**
 * The Spacing.sm spacer separates the label from the icon. The icon is Spacing.md square and
 * tinted with the theme's primary colour, so it follows the current theme.
 */
internal val useMyLocationButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.addLocationViewUseMyLocationInput))
    Spacer(modifier = Modifier.size(Spacing.sm))
    Image(
        painter = painterResource(id = R.drawable.location),
        contentDescription = "Location icon",
        modifier = Modifier
            .size(Spacing.md),
        colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
    )
}

/**
 * This is the same as loadingIndicator in the base slots file: a spinner sized to
 * ButtonDefaults.MinHeight rather than centered in a full-width box.
 */
internal val locationLoadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(ButtonDefaults.MinHeight)
    )
}

internal val locationBackButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.genericBackButton))
}

internal val saveLocationButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.addLocationViewSaveMaterial))
}

@Preview(showBackground = true)
@Composable
internal fun materialLocationPreview() {
    // getViewModel resolves through Koin, so the preview only renders where Koin can supply both
    // MaterialFlowViewModel and MaterialLocationViewModel.
    val viewModel = getViewModel<MaterialFlowViewModel>()
    // The step starts from an empty builder made from two fixed strings, so there is no material
    // data to show yet.
    val materialBuilder = MaterialBuilder.empty("fake@fake.com", "123")
    MaterialLocation(
        materialFVM = viewModel,
        materialBuilder = materialBuilder,
        navController = rememberNavController(),
        model = getViewModel<MaterialLocationViewModel>()
    )
}
