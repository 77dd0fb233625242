/*
 * Lays out two centred home-screen buttons, one for adding a material and one for browsing pending
 * materials. Both click handlers are callable objects built from the same HomeViewModel and
 * NavController, so the navigation logic stays outside this composable. The browse button reads
 * materialCount, which controls whether it is enabled and also feeds its label.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.obnefen.upcyclingforum.ui.components.PrimaryButton
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.upcyclingColors
import com.obnefen.upcyclingforum.viewmodel.HomeViewModel

/**
 * As an extension on AnimatedVisibilityScope, it can only be called from inside such a scope.
 */
@Composable
internal fun AnimatedVisibilityScope.HomeAnimatedContent(
    homeViewModel: HomeViewModel,
    navController: NavController,
    materialCount: State<Int>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each button has a Spacing.lg spacer above it, so the gap above the first button matches
        // the gap between the two.
        Spacer(
            modifier = Modifier.height(Spacing.lg)
        )
        // Buttons take 70% of the column width. The disabled colours keep the material hue at 0.8
        // alpha and fade the content to 0.4 alpha.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(0.7f),
            onClick = NewMaterialNavigation(homeViewModel, navController),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.upcyclingColors.upcyclingMaterial,
                contentColor = MaterialTheme.upcyclingColors.onUpcyclingMaterial,
                disabledBackgroundColor = MaterialTheme.upcyclingColors.upcyclingMaterial.copy(
                    alpha = 0.8f
                ),
                disabledContentColor = MaterialTheme.upcyclingColors.onUpcyclingMaterial.copy(
                    alpha = 0.4f
                )
            ),
            content = HomeSlots.addMaterialButtonText
        )
        Spacer(
            modifier = Modifier.height(Spacing.lg)
        )
        // Reading materialCount.value here subscribes this composable to the State. When the count
        // changes from 0 to 1, the composable recomposes and the button becomes enabled.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(0.7f),
            onClick = PendingMaterialsNavigation(homeViewModel, navController),
            // Browsing requires at least one pending material
            enabled = materialCount.value > 0,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.upcyclingColors.upcyclingMaterial,
                contentColor = MaterialTheme.upcyclingColors.onUpcyclingMaterial,
                disabledBackgroundColor = MaterialTheme.upcyclingColors.upcyclingMaterial.copy(
                    alpha = 0.8f
                ),
                disabledContentColor = MaterialTheme.upcyclingColors.onUpcyclingMaterial.copy(
                    alpha = 0.4f
                )
            ),
            content = { BrowseMaterialsLabel(materialCount) }
        )
    }
}
