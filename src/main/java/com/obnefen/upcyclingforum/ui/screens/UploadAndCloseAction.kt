/*
 * Click handler for the sheet's upload button, holding the chosen material along with the view
 * model and sheet state it needs on click.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel
import kotlinx.coroutines.CoroutineScope

internal class UploadAndCloseAction(
    private val pendingMaterialsVM: PendingMaterialsViewModel,
    private val mat: MaterialEntity,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val selectedMaterialState: MutableState<MaterialEntity?>,
) : () -> Unit {
    override fun invoke() {
        // Upload is requested before closeSheetAndRun, using the material captured at composition
        // rather than reading selectedMaterialState again.
        pendingMaterialsVM.upload(mat)
        closeSheetAndRun(scope, modalBottomSheetState, selectedMaterialState)
    }
}
