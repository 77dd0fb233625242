/*
 * Wraps screen content in a Material Scaffold with an optional top bar and drawer swiping turned
 * off, placing the content on a Surface.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable

@Composable
fun BaseScaffold(topBar: @Composable (() -> Unit) = {}, content: @Composable () -> Unit ) {
    Scaffold(
        topBar = topBar,
        drawerGesturesEnabled = false
    ) {
        // Children pick up the theme's content color paired with the background color as their
        // default.
        Surface(contentColor = contentColorFor(MaterialTheme.colors.background), content = content)
    }
}
