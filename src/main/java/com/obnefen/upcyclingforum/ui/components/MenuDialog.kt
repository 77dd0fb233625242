/*
 * Shows caller content in a white dialog only while state.value is true. It reads state directly
 * but closes through setState(false), so setState must update that same state or the dialog stays
 * open.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun MenuDialog(
    state: MutableState<Boolean>,
    setState: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    // When false, nothing is composed, which removes the dialog.
    if (state.value)
        Dialog(onDismissRequest = { setState(false) }) {
            // Padding comes after background, so the padded margin is white too. The minimum
            // height matches a standard button.
            Box(
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = 52.dp,
                        minHeight = ButtonDefaults.MinHeight
                    )
                    .background(Color.White)
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        }
}
