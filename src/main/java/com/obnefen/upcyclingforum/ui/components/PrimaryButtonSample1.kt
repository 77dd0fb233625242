package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Samples
@Composable
private fun RowScope.PrimaryButtonSample1() {
    // Needs a RowScope receiver, so only row content lambdas can call it.
    Text("Sample")
}
