/*
 * Shows the naming step of the material flow: a short description, one text field and a bottom row
 * with a back button and a next button. The typed name lives in materialBuilder rather than in
 * this composable. The field reads name.value and every keystroke writes back to it, so the text
 * is kept across recompositions and is visible to the builder's other users. The next button's
 * enabled state comes from materialBuilder.validName, and pressing it calls
 * materialFVM.navigateToNextStep. The back button is handed to the caller through onBackClick,
 * which does nothing by default.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.google.accompanist.insets.navigationBarsHeight
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.OutlinedButton
import com.obnefen.upcyclingforum.ui.components.PrimaryButton
import com.obnefen.upcyclingforum.ui.components.TextField
import com.obnefen.upcyclingforum.ui.theme.Body1
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder

@Composable
fun MaterialName(materialFVM: MaterialFlowViewModel, materialBuilder: MaterialBuilder, onBackClick: () -> Unit = {}) {
    // Keeps the holder itself rather than its current value, so the field below reads and writes
    // the same shared state.
    val name = materialBuilder.name

    // The full-size Box lets the form sit at the top start while the button column is aligned to
    // the bottom of the same area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(Spacing.lg),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(Spacing.lg))
            Body1(
                text = stringResource(R.string.addNameViewDescription),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.size(Spacing.md))
            TextField(
                label = stringResource(R.string.addNameViewTitleLabel),
                value = name.value,
                placeholder = stringResource(R.string.addNameViewNamePlaceholder),
                onValueChange = { name.value = it }
            )

        }
        // Navigation buttons pinned to the bottom of the step
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f), so they split the row width equally after the small
                // spacer between them.
                OutlinedButton(
                    modifier = Modifier.weight(1f),
                    onClick = { onBackClick() },
                    content = { Text(stringResource(R.string.button_return_to_homepage_text)) }
                )
                Spacer(modifier = Modifier.size(Spacing.sm))
                PrimaryButton(
                    content = { Text(text = stringResource(R.string.button_next_step_text)) },
                    onClick = { materialFVM.navigateToNextStep() },
                    enabled = materialBuilder.validName,
                    modifier = Modifier.weight(1f)
                )
            }
            // Reserves space equal to the system navigation bar height so the buttons are not
            // drawn underneath it.
            Spacer(modifier = Modifier.navigationBarsHeight())
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MaterialNamePreview() {
    UpcyclingForumMaterialUploaderTheme {
    }
}
