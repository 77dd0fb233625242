/*
 * Keeps empty side slots and sample toolbars, with and without a back button, as single shared
 * lambdas.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.runtime.Composable

/**
 * Toolbar
 */
internal object ToolbarSlots {
    /**
     * Draws nothing, so any side slot given this lambda stays blank.
     */
    val emptyViewOnLeft: @Composable () -> Unit = {}

    val emptyViewOnRight: @Composable () -> Unit = {}

    val sample: @Composable () -> Unit = { Toolbar("Sample toolbar") }

    val sampleBackButton: @Composable () -> Unit = { BackButton(onClick = {}) }

    /**
     * The same sample toolbar, with the back button passed as its second argument.
     */
    val sampleWithBackButton: @Composable () -> Unit = { Toolbar("Sample toolbar", sampleBackButton) }
}
