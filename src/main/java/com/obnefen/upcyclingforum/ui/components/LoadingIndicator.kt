/*
 * Offers two circular spinners. One is centred in whatever box its modifier sets up. The other
 * takes a size, stroke and color from the caller.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A progress indicator centred in the space that modifier gives it.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // Without a size in modifier, the Box wraps the spinner, so the centring only shows when the
    // caller gives it room.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * A progress indicator of the given size and stroke, drawn in backgroundColor.
 */
@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primary,
    indicatorSize: Dp,
    stroke: Dp = ProgressIndicatorDefaults.StrokeWidth,
) {
    // backgroundColor becomes the arc color. indicatorSize has no default, so every caller must
    // choose the diameter.
    CircularProgressIndicator(
        modifier = modifier.size(indicatorSize),
        color = backgroundColor,
        strokeWidth = stroke
    )
}
