/*
 * Shows an app-themed modal alert with a title, a message, a confirm button that runs a suspending
 * action and an optional secondary button. Pressing confirm launches the action in a scope tied to
 * the dialog's composition, and a shared isLoading flag swaps the button for a spinner until the
 * action returns. Dismiss requests are ignored, so the dialog disappears only when the caller
 * stops composing it.
 */
package com.obnefen.upcyclingforum.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.theme.H1
import com.obnefen.upcyclingforum.ui.theme.H4
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * An alert dialog with the default theming for this app.
 * Has a positive button which has a suspending function which will be run,
 * and will show a loading spinner while the action is being executed.
 */
@Composable
fun ErrorDialog(
    message: String,
    positiveText: String = stringResource(R.string.genericAlertDismissInput),
    title: String = stringResource(R.string.errorAlertTitle),
    negativeText: String? = null,
    onNegativeClick: () -> Unit = {},
    onPositiveClick: suspend () -> Unit = {},
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    ),
) {
    // Remembered per composition, so the spinner state survives recompositions but resets if the
    // dialog leaves and re-enters the composition.
    var isLoading by remember { mutableStateOf(false) }
    // This scope is cancelled when the dialog leaves the composition, which also cancels an action
    // still running at that moment.
    val scope = rememberCoroutineScope()
    // onDismissRequest does nothing, so even if the caller's properties allow back press or
    // outside taps, the dialog stays until the caller removes it.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Box(
                modifier = Modifier.defaultMinSize(
                    minWidth = 52.dp,
                    minHeight = ButtonDefaults.MinHeight,
                ),
                contentAlignment = Alignment.Center
            ) {
                // The spinner and the button share one centered Box, and the Box's minimum size
                // keeps the confirm slot from shrinking while one fades out and the other fades
                // in.
                AnimatedVisibility(
                    visible = isLoading,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    CircularProgressIndicator(
                        color = MaterialTheme.colors.primary,
                        modifier = Modifier.padding(8.dp),
                    )
                }
                AnimatedVisibility(
                    visible = !isLoading,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // While isLoading is true this button is hidden and the spinner shows in its
                    // place.
                    TextButton(onClick = {
                        scope.launch {
                            isLoading = true
                            // The spinner stays visible for at least 400 ms plus the action's
                            // running time, so a quick action still shows its loading state.
                            delay(400)
                            onPositiveClick()
                            // This runs only after onPositiveClick returns, so the button comes
                            // back when the action finishes.
                            isLoading = false
                        }
                    }) {
                        Text(positiveText)
                    }
                }
            }
        },
        dismissButton = if (negativeText != null) {
            {
                // The negative action runs synchronously and shows no spinner. When negativeText
                // is null, an empty slot is passed instead, so no second button appears.
                TextButton(
                    onClick = onNegativeClick,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = contentColorFor(MaterialTheme.colors.surface),
                    ),
                ) {
                    Text(negativeText)
                }
            }
        } else {
            {}
        },
        title = {
            H1(title)
        },
        text = {
            H4(message)
        },
        properties = properties
    )
}

@Preview
@Composable
fun ErrorDialogPreview() {
    UpcyclingForumMaterialUploaderTheme() {
    }
}
