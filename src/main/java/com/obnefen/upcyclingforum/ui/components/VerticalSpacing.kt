/*
 * Adds a square blank gap: Modifier.size sets width and height alike, so it spaces items in rows
 * as well as columns.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * An empty gap of the given size between two elements.
 */
@Composable
fun VerticalSpacing(spacing: Dp) {
    Spacer(Modifier.size(spacing))
}
