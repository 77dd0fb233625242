/*
 * Holds BaseScaffold's shared slot content: an empty top bar that draws nothing.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.runtime.Composable

internal object BaseScaffoldSlots {
    /**
     * Draws nothing, so any slot given this lambda stays empty.
     */
    internal val emptyTopBar: @Composable () -> Unit = { }
}
