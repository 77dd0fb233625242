/*
 * Click handler for the sheet's delete button, holding the chosen material along with the view
 * model and sheet state it needs on click.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel
import kotlinx.coroutines.CoroutineScope

internal class DeleteAndCloseAction(
    private val pendingMaterialsVM: PendingMaterialsViewModel,
    private val mat: MaterialEntity,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val selectedMaterialState: MutableState<MaterialEntity?>,
) : () -> Unit {
    override fun invoke() {
        // The material was captured when the sheet was composed, so the delete does not depend on
        // what selectedMaterialState holds once closeSheetAndRun is given it.
        pendingMaterialsVM.delete(mat)
        closeSheetAndRun(scope, modalBottomSheetState, selectedMaterialState)
    }
}
