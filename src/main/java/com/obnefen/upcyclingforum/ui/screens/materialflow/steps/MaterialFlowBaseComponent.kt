/*
 * Renders one text-entry step of the material flow: an optional heading, a height-bounded text
 * area, an optional footnote, and a bottom bar with back and next controls. The caller owns the
 * text: the component only reads state.value and passes each edit to onStateValueChanged. Back
 * calls the view model directly. Next runs the caller's suspending onNext in a composition-scoped
 * coroutine, shows a spinner meanwhile, and then calls navigateToNextStep.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.accompanist.insets.navigationBarsHeight
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.OutlinedButton
import com.obnefen.upcyclingforum.ui.components.PrimaryButton
import com.obnefen.upcyclingforum.ui.components.TextArea
import com.obnefen.upcyclingforum.ui.theme.Body1
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel

import kotlinx.coroutines.launch

/**
 * Steps differ only in their strings, their validation and the work done before advancing. A null
 * description or placeholder id just leaves that text out, and the default no-op onNext lets the
 * step advance at once.
 */
@Composable
fun MaterialFlowBaseComponent(
    materialFVM: MaterialFlowViewModel,
    state: MutableState<String>,
    onStateValueChanged: (String) -> Unit,
    isValidState: () -> Boolean,
    @StringRes label: Int,
    @StringRes topDescription: Int?,
    @StringRes bottomDescription: Int?,
    @StringRes placeholder: Int?,
    onNext: suspend () -> Unit = {},
) {
    // Remembered, so the spinner survives recompositions while onNext is suspended. It starts
    // false, so the next button shows first.
    var isLoading by remember { mutableStateOf(false) }
    // Tied to this composition, so a running onNext is cancelled if the step leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    val labelText = stringResource(id = label)
    // Reading state.value during composition makes each edit recompose this function, which
    // re-runs isValidState for the next button.
    val value = state.value
    // A null placeholder id becomes an empty string, so TextArea always gets a String.
    val placeholderText = if (placeholder != null) stringResource(id = placeholder) else ""

    // Both columns share one full-size box. The form starts at the top, and the button bar is
    // pinned to the bottom over any form space it overlaps.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(Spacing.lg)
    ) {
        Column {
            if (topDescription != null) {
                Body1(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = topDescription),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.size(Spacing.lg))

            // The 200 to 300 dp bound keeps the field from collapsing when empty and from growing
            // past 300 dp with long text.
            TextArea(
                modifier = Modifier.heightIn(min = 200.dp, max = 300.dp),
                label = labelText,
                value = value,
                placeholder = placeholderText,
                onValueChange = onStateValueChanged
            )

            Spacer(modifier = Modifier.size(Spacing.lg))

            if (bottomDescription != null) {
                Body1(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = bottomDescription),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Back skips isValidState and isLoading.
                OutlinedButton(
                    modifier = Modifier.weight(1f),
                    onClick = { materialFVM.navigateToPreviousStep() },
                    content = { Text(text = stringResource(id = R.string.back)) }
                )

                Spacer(modifier = Modifier.size(Spacing.sm))

                // Equal weights split the row's width between back and next, less the small
                // spacer. The fixed 52 dp row lets the 42 dp spinner sit centred without resizing
                // the bar.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // While onNext runs, a progress indicator replaces the next button
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isLoading
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(42.dp),
                            strokeWidth = 6.dp,
                            color = MaterialTheme.colors.primary
                        )
                    }

                    // The button leaves the composition at once while the indicator animates in,
                    // so it cannot be tapped again during onNext.
                    if(!isLoading) {
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                coroutineScope.launch {
                                    // The flag is set before awaiting onNext and cleared after it,
                                    // so navigateToNextStep runs only once onNext has returned.
                                    isLoading = true
                                    onNext()
                                    isLoading = false
                                    materialFVM.navigateToNextStep()
                                }
                            },
                            enabled = isValidState(),
                            content = { Text(text = stringResource(id = R.string.next_button)) }
                        )
                    }
                }
            }

            // Keeps the buttons above the system navigation bar.
            Spacer(Modifier.navigationBarsHeight())
        }
    }
}
