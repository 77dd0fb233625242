/*
 * Renders a back button that pops the navigation back stack, packaged as an object standing in for
 * a composable lambda.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.obnefen.upcyclingforum.ui.components.BackButton

internal class BackButtonContent(
    private val navController: NavController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BackButton(onClick = PopBackStackAction(navController))
    }
}
