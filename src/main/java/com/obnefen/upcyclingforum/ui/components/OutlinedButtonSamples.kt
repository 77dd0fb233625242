package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Samples
@Composable
private fun RowScope.OutlinedButtonSamples() {
    // Callable only inside a RowScope, such as a Button's content slot, and only from this file.
    Text("Samples")
}
