/*
 * Zero-argument callback object that hands its stored NavController to
 * homeViewModel.navigateToNewMaterialScreen each time it is invoked.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.navigation.NavController
import com.obnefen.upcyclingforum.viewmodel.HomeViewModel

class NewMaterialNavigation(
    private val homeViewModel: HomeViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        homeViewModel.navigateToNewMaterialScreen(navController)
    }
}
