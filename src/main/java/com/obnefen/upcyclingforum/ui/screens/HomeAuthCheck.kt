/*
 * Suspending handler that picks the home screen's reaction to an error type.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.navigation.NavController
import com.obnefen.upcyclingforum.utils.invalidAccessToken
import com.obnefen.upcyclingforum.viewmodel.HomeViewModel

class HomeAuthCheck(
    private val errorType: String?,
    private val homeViewModel: HomeViewModel,
    private val navController: NavController
) {
    suspend operator fun invoke() {
        // Only the invalidAccessToken type logs out; any other value, null included, refetches
        // companies.
        if (errorType == invalidAccessToken.errorType) homeViewModel.logout(navController) else homeViewModel.refetchCompanies()
    }
}
