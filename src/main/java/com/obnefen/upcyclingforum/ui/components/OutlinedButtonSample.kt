package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Samples
@Composable
private fun RowScope.OutlinedButtonSample() {
    // Row-only modifiers such as weight are reachable here through the RowScope receiver.
    Text("Sample")
}
