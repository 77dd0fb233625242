package com.obnefen.upcyclingforum.ui.components

import androidx.compose.runtime.Composable

/**
 * Toolbar
 */
internal object ComposableSingletonsToolbarKt {
    val `lambda-1`: @Composable () -> Unit = {}

    val `lambda-2`: @Composable () -> Unit = {}

    val `lambda-3`: @Composable () -> Unit = { Toolbar("Sample toolbar") }

    val `lambda-4`: @Composable () -> Unit = { BackButton(onClick = {}) }

    /**
     * The same sample toolbar, with the back button passed as its second argument.
     */
    val `lambda-5`: @Composable () -> Unit = { Toolbar("Sample toolbar", `lambda-4`) }
}
