/*
 * Builds the body of the modal bottom sheet for the material held in selectedMaterialState,
 * showing its name over four buttons for upload, edit, delete and cancel. Each button gets a new
 * action object built from the same view model, coroutine scope, sheet state and selection state,
 * and every one of those actions calls closeSheetAndRun. The selection is read again on each
 * composition, so the buttons refer to the material selected at that moment. With no selection the
 * sheet holds only a small spacer.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.google.accompanist.insets.navigationBarsHeight
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.ui.theme.H3
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Content displayed in modal bottom sheet with different actions that can be performed on a MaterialEntity
 */
internal class MaterialSheetContent(
        private val selectedMaterialState: MutableState<MaterialEntity?>,
        private val pendingMaterialsVM: PendingMaterialsViewModel,
        private val scope: CoroutineScope,
        private val modalBottomSheetState: ModalBottomSheetState,
        private val navController: NavController
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(sheetScope: ColumnScope) {
        // With nothing selected only this spacer is emitted; the return below then skips the
        // title, the buttons and the navigation-bar spacer.
        if (selectedMaterialState.value == null) {
            Spacer(modifier = Modifier.size(Spacing.sm))
        }
        // Reading the state once into a local gives a non-null MaterialEntity that all the action
        // objects below capture.
        val mat = selectedMaterialState.value ?: return

        // Shared by all four buttons so each spans the sheet width with the same padding.
        val defaultMod = Modifier
            .fillMaxWidth()
            .padding(Spacing.sm)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            H3(mat.name, modifier = Modifier.padding(vertical = Spacing.md))
            Divider()
            // Upload is requested first and the sheet is closed afterwards, both inside
            // UploadAndCloseAction.
            TextButton(
                onClick = UploadAndCloseAction(
                    pendingMaterialsVM,
                    mat,
                    scope,
                    modalBottomSheetState,
                    selectedMaterialState
                ),
                modifier = defaultMod,
                content = PendingMaterialsSlots.uploadButtonText
            )
            Divider()
            // Edit reverses that order: the sheet is closed first and the edit runs as
            // closeSheetAndRun's trailing action.
            TextButton(
                onClick = EditAndCloseAction(
                    pendingMaterialsVM,
                    navController,
                    mat,
                    scope,
                    modalBottomSheetState,
                    selectedMaterialState
                ),
                modifier = defaultMod, content = PendingMaterialsSlots.editButtonText
            )
            Divider()
            // Delete follows the upload pattern, removing the material before the sheet is closed.
            TextButton(
                onClick = DeleteAndCloseAction(
                    pendingMaterialsVM, mat, scope, modalBottomSheetState,
                    selectedMaterialState
                ), modifier = defaultMod, content = PendingMaterialsSlots.deleteButtonText
            )
            Divider()
            // Cancel is the one button that is given no material and takes no view model action.
            TextButton(
                onClick = CloseSheetAction(scope, modalBottomSheetState, selectedMaterialState),
                modifier = defaultMod,
                content = PendingMaterialsSlots.cancelButtonText
            )
        }
        // Keeps the sheet content clear of the navigation bar
        Spacer(modifier = Modifier.navigationBarsHeight())
    }


}
