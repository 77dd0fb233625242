/*
 * Supplies the material flow's loading slot: a spinner centred in a box that fills all the space
 * it is given. Its receiver makes it usable only as AnimatedVisibility content.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Keeping the lambda in an object creates it once, so every caller receives the same instance
 * instead of a newly built one.
 */
object MaterialFlowSlots {
    // Full-size centered progress indicator shown while the flow is loading
    internal val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Default size and stroke; no progress value is passed, so it spins indeterminately.
            CircularProgressIndicator()
        }
    }
}
