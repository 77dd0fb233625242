/*
 * Shows the preview step for a chosen material photo: the image at an animated rotation, two round
 * rotate buttons, and DELETE and KEEP buttons that give way to a spinner while the view model
 * reports processing. It reads the view model's isProcessing, selectedPicture and bitmapRotation
 * holders through their value. User actions go back only through the callbacks, so rotating,
 * deleting and keeping are carried out by the caller. DELETE and KEEP pass the current picture to
 * their callbacks and do nothing when no picture is selected.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsHeight
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.PreviewImage
import com.obnefen.upcyclingforum.ui.components.PrimaryButton
import com.obnefen.upcyclingforum.ui.components.RoundButton
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.viewmodel.MaterialPicturePreviewViewModel
import com.obnefen.upcyclingforum.viewmodel.SelectedPicture

/**
 * Every callback defaults to a no-op, so a caller can leave out any action it does not handle.
 */
@Composable
fun MaterialPicturePreview(
    materialPreviewVM: MaterialPicturePreviewViewModel,
    onKeepPictureClick: (SelectedPicture) -> Unit = {},
    onDeletePictureClick: (SelectedPicture) -> Unit = {},
    onRotateLeft: () -> Unit = {},
    onRotateRight: () -> Unit = {},
) {
    // Keying remember on the view model keeps the same holder across recompositions and fetches it
    // again only when a different view model instance is passed in.
    val isLoadingState = remember(materialPreviewVM) { materialPreviewVM.isProcessing }
    val selectedPictureState = remember(materialPreviewVM) { materialPreviewVM.selectedPicture }
    val targetRotation = materialPreviewVM.bitmapRotation
    // animateFloatAsState moves from the last shown angle toward the new target, so a change from
    // 0 to 90 turns the image through the angles in between instead of snapping.
    val bitmapRotation = animateFloatAsState(targetRotation.value)

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(Spacing.lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The picture may be null. PreviewImage then gets a null reference, and both action
            // buttons ignore clicks.
            val picture = selectedPictureState.value

            // This is the only weighted child of the Column, so it takes all the height left after
            // the rotate row, spacers and button block are measured.
            PreviewImage(
                picture?.pictureRef,
                Modifier
                    .fillMaxWidth()
                    .weight(.8f)
                    .rotate(bitmapRotation.value),
                contentScale = ContentScale.FillWidth
            )

            Spacer(Modifier.size(Spacing.lg))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // The rotate buttons have no enabled flag tied to processing, so they stay
                // clickable while the spinner shows.
                RoundButton(
                    R.drawable.rotate_left,
                    Modifier.size(42.dp),
                    backgroundColor = MaterialTheme.colors.primary,
                    onClick = onRotateLeft,
                )
                RoundButton(
                    R.drawable.rotate_right,
                    Modifier.size(42.dp),
                    backgroundColor = MaterialTheme.colors.primary,
                    onClick = onRotateRight,
                )
            }

            Spacer(Modifier.size(Spacing.lg))

            // The Box stacks the spinner on top of the button column and centres it, so both
            // occupy the same area.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The spinner fades in while isProcessing is true and fades out when it turns
                // false.
                androidx.compose.animation.AnimatedVisibility(
                    isLoadingState.value,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) { CircularProgressIndicator() }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Alpha 0 hides the buttons during processing but keeps their layout space, so
                    // the Box stays the same size while the spinner shows; they are disabled then.
                    PrimaryButton(
                        content = { Text(text = "DELETE") },
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(if (isLoadingState.value) 0f else 1f),
                        enabled = !isLoadingState.value,
                        onClick = { selectedPictureState.value?.let(onDeletePictureClick) }
                    )
                    Spacer(
                        modifier = Modifier
                            .height(Spacing.lg)
                            .alpha(if (isLoadingState.value) 0f else 1f)
                    )
                    PrimaryButton(
                        content = { Text(text = "KEEP") },
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(if (isLoadingState.value) 0f else 1f),
                        enabled = !isLoadingState.value,
                        onClick = { selectedPictureState.value?.let(onKeepPictureClick) }
                    )
                }
            }

            Spacer(Modifier.height(Spacing.lg))
            // Adds bottom space equal to the navigation bar height so the KEEP button is not drawn
            // under the system navigation bar.
            Spacer(modifier = Modifier.navigationBarsHeight())
        }
    }
}
