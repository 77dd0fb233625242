/*
 * Click handler for the sheet's cancel button: it hands its scope, sheet state and selection state
 * to closeSheetAndRun and passes no follow-up action.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import kotlinx.coroutines.CoroutineScope

internal class CloseSheetAction(
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val selectedMaterialState: MutableState<MaterialEntity?>,
) : () -> Unit {
    override fun invoke() {
        closeSheetAndRun(scope, modalBottomSheetState, selectedMaterialState)
    }
}
