/*
 * Draws the pending-materials screen from state passed in by its caller: a toolbar, an error
 * dialog while an error is present, and either a centred empty-list heading or a lazy list of
 * materials, with a translucent bottom bar laid over it. The class only keeps references, and
 * every value it shows is read from the State objects it was given, so the screen recomposes when
 * whoever owns them updates them. The bottom bar switches between an uploading indicator and the
 * upload-all button according to uploadingAll. The list content gets the coroutine scope, the
 * bottom sheet state and the selected-material state alongside the materials.
 */
package com.obnefen.upcyclingforum.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.google.accompanist.insets.navigationBarsHeight
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import com.obnefen.upcyclingforum.ui.asLocalizedString
import com.obnefen.upcyclingforum.ui.components.ErrorDialog
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.H1
import com.obnefen.upcyclingforum.utils.Error
import com.obnefen.upcyclingforum.utils.errorMessage
import com.obnefen.upcyclingforum.utils.errorTitle
import com.obnefen.upcyclingforum.viewmodel.PendingMaterialsViewModel

import kotlinx.coroutines.CoroutineScope

internal class PendingMaterialsScaffold(
    val navController: NavController,
    val error: State<Error?>,
    val pendingMaterialsVM: PendingMaterialsViewModel,
    val materials: State<List<MaterialEntity>>,
    val uploadingAny: State<Boolean>,
    val scope: CoroutineScope,
    val selectedMaterial: MutableState<MaterialEntity?>,
    val modalBottomSheetState: ModalBottomSheetState,
    val uploadingAll: State<Boolean>,
    val uploadAllEnabled: State<Boolean>,
) {

    @Composable
    fun Content() {
        // The list content, the bottom button box and the upload button all take this one value,
        // so changing it here resizes all three together.
        val bottomButtonHeight = 52.dp

        BaseScaffold(
            topBar = {
                ToolbarContent(navController = navController)()
            }
        ) {
            // Reading error.value here means the dialog appears and disappears as the error state
            // changes. The positive click builds a PendingMaterialsErrorAction from the error's
            // type and invokes it straight away.
            error.value?.let { error ->
                ErrorDialog(
                    message = error.errorMessage.asLocalizedString(),
                    title = error.errorTitle.asLocalizedString(),
                    onPositiveClick = { PendingMaterialsErrorAction(error.errorType, pendingMaterialsVM, navController)() }
                )
            }
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The bottom bar is declared outside this if/else, so it is still drawn over the
                // empty-list heading.
                if (materials.value.isEmpty()) {
                    H1(
                        text = stringResource(R.string.browseMaterialsNoMaterials),
                        modifier = Modifier.padding(Spacing.lg, 0.dp),
                        textAlign = TextAlign.Center
                    )
                } else {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // The list content object is built and then invoked with this
                        // LazyListScope as its argument, so its items are added to this
                        // LazyColumn.
                        PendingMaterialsListContent(
                            bottomButtonHeight = bottomButtonHeight,
                            uploadingAny = uploadingAny,
                            scope = scope,
                            modalBottomSheetState = modalBottomSheetState,
                            selectedMaterial = selectedMaterial,
                            materials = materials
                        )(this)
                    }
                }
                // The bar comes after the list in the Box, so it is drawn on top and pinned to the
                // bottom. The clickable has no indication and an empty handler, so taps on the bar
                // are consumed there and do not reach list rows underneath.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(Color.DarkGray.copy(alpha = 0.85f))
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = { /* do nothing */ }
                        )
                        .padding(Spacing.md, Spacing.sm),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A fixed height keeps the bar the same size while the indicator and the
                    // button cross-fade, and both are centred on top of each other in this Box.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(bottomButtonHeight),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The two visibility flags are opposites, so only one child is shown at
                        // rest. During a fade both are briefly composed.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = uploadingAll.value,
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            // The indicator slot is called with this AnimatedVisibilityScope as
                            // its receiver argument.
                            PendingMaterialsSlots.uploadingIndicator(this)
                        }
                        androidx.compose.animation.AnimatedVisibility(
                            visible = !uploadingAll.value,
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            // The button receives the enabled state, the view model and the
                            // materials, and is invoked as soon as it is built.
                            PendingMaterialsUploadButton(
                                bottomButtonHeight = bottomButtonHeight,
                                uploadAllEnabled = uploadAllEnabled,
                                pendingMaterialsVM = pendingMaterialsVM,
                                materials = materials
                            ).run { invoke() }
                        }
                    }
                    // This adds the navigation-bar height plus Spacing.lg below the button so the
                    // bar's content sits above the system navigation bar.
                    Spacer(Modifier.navigationBarsHeight(additional = Spacing.lg))
                }
            }
        }
    }
}
