/*
 * Deferred edit request that forwards the captured material and NavController to the view model's
 * edit method; EditAndCloseAction hands it to closeSheetAndRun.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.navigation.NavController
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel

internal class EditMaterialAction(
        private val pendingMaterialsVM: PendingMaterialsViewModel,
        private val navController: NavController,
        private val mat: MaterialEntity
) : () -> Unit {
    override fun invoke() {
        pendingMaterialsVM.edit(navController, mat)
    }

}
