/*
 * Pops the NavController's back stack on each call, discarding popBackStack's boolean result.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.navigation.NavController

internal class PopBackStackAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
