package com.obnefen.upcyclingforum.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

/**
 * Image loader
 */
internal object ComposableSingletonsImageKt {
    /**
     * Default-sized indeterminate spinner, used as animated visibility content.
     */
    val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = { CircularProgressIndicator() }
}
