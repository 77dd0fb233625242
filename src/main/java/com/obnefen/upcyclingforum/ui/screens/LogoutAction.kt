/*
 * Callable object that, when invoked, calls HomeViewModel.logout with the NavController it was
 * constructed with.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.navigation.NavController

import com.obnefen.upcyclingforum.viewmodel.HomeViewModel

internal class LogoutAction(
    private val homeViewModel: HomeViewModel,
    private val navController: NavController
): () -> Unit {
    override fun invoke() {
        homeViewModel.logout(navController)
    }

}
