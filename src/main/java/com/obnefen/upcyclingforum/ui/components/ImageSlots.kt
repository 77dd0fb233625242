/*
 * Provides a reusable composable slot that draws an indeterminate circular progress indicator.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

/**
 * Image loader
 */
internal object ImageSlots {
    /**
     * The AnimatedVisibilityScope receiver lets callers pass this lambda directly as
     * AnimatedVisibility content.
     */
    val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = { CircularProgressIndicator() }
}
