/*
 * Shows a Row-scoped label built from a string resource and the material count, at the theme's
 * subtitle1 font size.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.obnefen.upcyclingforum.R

@Composable
fun RowScope.BrowseMaterialsLabel(materialCount: State<Int>) {
    // Reading value here makes count changes recompose the label.
    Text(
        stringResource(
            R.string.mainViewBrowseMaterialsInputWithCount,
            materialCount.value.toString()
        ),
        fontSize = MaterialTheme.typography.subtitle1.fontSize
    )
}
