/*
 * Routes a pending-materials error by type: an invalid access token logs out through the view
 * model and navigation controller, while every other type is handed to dispatchError instead.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.navigation.NavController
import com.obnefen.upcyclingforum.utils.invalidAccessToken
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel

internal class PendingMaterialsErrorAction(
    private val errorType: String,
    private val pendingMaterialsVM: PendingMaterialsViewModel,
    private val navController: NavController,
) {
    suspend operator fun invoke() {
        if (errorType == invalidAccessToken.errorType) {
            pendingMaterialsVM.logout(navController)
        } else {
            pendingMaterialsVM.dispatchError()
        }
    }
}
