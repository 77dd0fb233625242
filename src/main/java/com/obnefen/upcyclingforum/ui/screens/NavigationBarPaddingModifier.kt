/*
 * Pads a Modifier by navigation-bar insets on the chosen sides, never the top.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

class NavigationBarPaddingModifier(
    private val start: Boolean,
    private val end: Boolean,
    private val bottom: Boolean
) {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        // Example: start=true, end=false, bottom=true pads the start and bottom edges by the
        // navigation bar's insets and leaves end and top at zero.
        val insets = LocalWindowInsets.current
        // Positional order: insets, start, top, end, bottom
        return composed.padding(
            rememberInsetsPaddingValues(
                insets.navigationBars,
                start,
                false,
                end,
                bottom
            )
        )
    }
}
