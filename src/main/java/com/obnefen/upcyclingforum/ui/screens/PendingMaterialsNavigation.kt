/*
 * Zero-argument callback object passing its stored NavController to
 * homeViewModel.navigateToPendingMaterials on every invocation, usable as a () -> Unit.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.navigation.NavController
import com.obnefen.upcyclingforum.viewmodel.HomeViewModel

class PendingMaterialsNavigation(
    private val homeViewModel: HomeViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        homeViewModel.navigateToPendingMaterials(navController)
    }
}
