/*
 * Defines the app's Material look: spacing and progress-indicator sizes, corner shapes, a light
 * colour palette, and one extra pair of colours reached through a MaterialTheme extension
 * property. UpcyclingForumMaterialUploaderTheme wraps content in MaterialTheme with these colours,
 * shapes and a typography value. Screens inside that wrapper read all of them through
 * MaterialTheme.
 */
package com.obnefen.upcyclingforum.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Gaps between and around elements.
 */
object Spacing {
    val sm = 8.dp
    val md = 16.dp
    val lg = 24.dp
    val xl = 32.dp
}

/**
 * Sizes of progress indicators.
 */
object Size {
    val md = 24.dp
    val lg = 48.dp
}

/**
 * Public, so code outside the theme can reuse the same corner radii. Small, medium and large grow
 * in 4 dp steps from 8 dp.
 */
val shapes = Shapes(
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
)

private val colors = lightColors(
    primary = Color(0xFF1E5B3C),
    primaryVariant = Color(0xFF123D27),
    onPrimary = Color.White,
    secondary = Color.White,
    secondaryVariant = Color(0xFF7FB89A),
    onSecondary = Color(0xFF1E5B3C),
    background = Color.White,
    onBackground = Color(0xFF1B1B1B),
    surface = Color.White,
    onSurface = Color(0xFF1B1B1B),
    error = Color(0xFFB00020),
)

/**
 * The colours of the upcycled material buttons on Home, beside Material's own colours.
 */
class UpcyclingColors(val upcyclingMaterial: Color, val onUpcyclingMaterial: Color)

private val upcycling = UpcyclingColors(
    upcyclingMaterial = Color(0xFFE8A33D),
    onUpcyclingMaterial = Color(0xFF1B1B1B),
)

/**
 * The getter ignores its receiver and always returns the same fixed instance, so these colours do
 * not follow MaterialTheme's colors.
 */
val MaterialTheme.upcyclingColors: UpcyclingColors
    get() = upcycling

@Composable
fun UpcyclingForumMaterialUploaderTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
