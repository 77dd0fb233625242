package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBaseScaffoldKt {
    /**
     * Draws nothing, so any slot given this lambda stays empty.
     */
    internal var lambda_1: @Composable () -> Unit = { }
}
