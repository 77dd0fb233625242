package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Samples
@Composable
private fun RowScope.PrimaryButtonSample2() {
    // Private to this file; the RowScope receiver limits callers to row content.
    Text("Sample")
}
