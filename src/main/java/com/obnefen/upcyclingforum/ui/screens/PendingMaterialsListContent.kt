/*
 * Fills a lazy column with one row per pending material, taken from state. Tapping a row stores
 * that material as the selection before opening the modal bottom sheet. After the last row, a
 * spacer adds room for the bottom button and the navigation bar, so the final row can scroll clear
 * of them.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.google.accompanist.insets.navigationBarsHeight
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.ui.theme.Spacing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PendingMaterialsListContent(
    private val bottomButtonHeight: Dp,
    private val uploadingAny: State<Boolean>,
    private val scope: CoroutineScope,
    private val selectedMaterial: MutableState<MaterialEntity?>,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val materials: State<List<MaterialEntity>>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val list = materials.value
        // Every row is disabled while any upload is in progress.
        lazyColumn.itemsIndexed(
            items = list,
        ) { index: Int, item: MaterialEntity ->
            MaterialItem(
                materialEntity = item,
                enabled = !uploadingAny.value,
                onClick = { mat ->
                    selectedMaterial.value = mat
                    scope.launch {
                        // show() is a suspend call that waits while the sheet animates, so it runs
                        // in the given scope rather than directly in the click handler.
                        modalBottomSheetState.show()
                    }
                },
            )
            // This check uses the current state list, not the captured one. The spacer is the
            // button height plus large and medium spacing, with the navigation bar height added on
            // top.
            if (materials.value.lastIndex == index) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsHeight(
                            bottomButtonHeight + Spacing.lg + Spacing.md,
                        ),
                )
            }
        }
    }
}
