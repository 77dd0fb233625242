/*
 * Renders the toolbar titled with the browse-materials string resource, with a back button on its
 * left.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.Toolbar

internal class ToolbarContent(
    private val navController: NavController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Toolbar(
            stringResource(R.string.browseMaterialsViewTitle),
            viewOnLeft = { BackButtonContent(navController)() }
        )
    }
}
