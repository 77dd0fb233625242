/*
 * Click handler for the sheet's edit button that bundles everything EditMaterialAction needs
 * together with the sheet state, so editing and closing come from a single click.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel
import kotlinx.coroutines.CoroutineScope

internal class EditAndCloseAction(
    private val pendingMaterialsVM: PendingMaterialsViewModel,
    private val navController: NavController,
    private val mat: MaterialEntity,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val selectedMaterialState: MutableState<MaterialEntity?>,
) : () -> Unit {
    override fun invoke() {
        // Unlike upload and delete, the edit is not run here but passed as the trailing action of
        // closeSheetAndRun, which decides when EditMaterialAction is invoked.
        closeSheetAndRun(
            scope, modalBottomSheetState, selectedMaterialState, EditMaterialAction(
                pendingMaterialsVM,
                navController,
                mat
            )
        )
    }

}
