/*
 * Draws the full-width upload-all button inside an animated visibility scope. It uses a fixed
 * height and a shadow with a small shape. A click hands the materials list to the view model's
 * uploadAll. The enabled flag is read from state each time the button is composed.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.ui.components.PrimaryButton
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.shapes
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel

internal class PendingMaterialsUploadButton(
    private val bottomButtonHeight: Dp,
    private val uploadAllEnabled: State<Boolean>,
    private val pendingMaterialsVM: PendingMaterialsViewModel,
    private val materials: State<List<MaterialEntity>>,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // materials.value is read inside onClick, so a click uploads the list as it stands when
        // the click happens, not as it was at composition.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomButtonHeight)
                .shadow(
                    elevation = Spacing.sm,
                    shape = shapes.small,
                ),
            onClick = {
                pendingMaterialsVM.uploadAll(materials.value)
            },
            enabled = uploadAllEnabled.value,
            content = PendingMaterialsSlots.uploadAllButtonText,
        )
    }
}
