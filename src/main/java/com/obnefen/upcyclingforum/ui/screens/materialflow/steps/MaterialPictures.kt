/*
 * This screen step lets the user add material pictures from the camera or the gallery, check each
 * one in a modal preview, and keep or delete it. MaterialPictures keeps a local flag that shows
 * MaterialPicturePreviewDialog. Each launcher result loads the image into the preview view model
 * before raising that flag. Keeping or deleting runs in a coroutine: the preview view model
 * handles the picture, the flow view model then updates the builder's image slot by position, and
 * only after that is the dialog closed. Thumbnails come from materialBuilder.imageUris, and the
 * builder decides whether the add buttons and Next are enabled.
 */
package com.obnefen.upcyclingforum.ui.screens.materialflow.steps

import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.insets.navigationBarsHeight
import com.obnefen.upcyclingforum.R
import com.obnefen.upcyclingforum.ui.components.OutlinedButton
import com.obnefen.upcyclingforum.ui.components.PreviewImage
import com.obnefen.upcyclingforum.ui.components.PrimaryButton
import com.obnefen.upcyclingforum.ui.theme.Body1
import com.obnefen.upcyclingforum.ui.theme.Spacing
import com.obnefen.upcyclingforum.ui.theme.UpcyclingForumMaterialUploaderTheme
import com.obnefen.upcyclingforum.viewmodel.MaterialFlowViewModel
import com.obnefen.upcyclingforum.viewmodel.MaterialPicturePreviewViewModel
import com.obnefen.upcyclingforum.viewmodel.SelectedPicture
import com.obnefen.upcyclingforum.viewmodel.builders.MaterialBuilder

import kotlinx.coroutines.launch

@Preview
@Composable
fun PicturePreviewPreview() {
  UpcyclingForumMaterialUploaderTheme {
  }
}

@ExperimentalComposeUiApi
@Composable
fun MaterialPicturePreviewDialog(
    materialPreviewVM: MaterialPicturePreviewViewModel,
    onKeepPictureClick: (SelectedPicture) -> Unit = {},
    onDeletePictureClick: (SelectedPicture) -> Unit = {},
    onRotateLeft: () -> Unit = {},
    onRotateRight: () -> Unit = {}
) {
  // The dismiss handler does nothing, and back press and outside clicks are turned off, so only
  // the keep and delete callbacks can close the dialog, by clearing the flag in MaterialPictures;
  // usePlatformDefaultWidth set to false lets the preview grow past the platform's default dialog
  // width.
  Dialog(
      onDismissRequest = {
      },
      properties =
          DialogProperties(
              dismissOnBackPress = false,
              dismissOnClickOutside = false,
              usePlatformDefaultWidth = false))
  {
    // All four callbacks go through unchanged, so any behaviour comes from the caller; the
    // defaults do nothing.
    MaterialPicturePreview(
        materialPreviewVM = materialPreviewVM,
        onKeepPictureClick = onKeepPictureClick,
        onDeletePictureClick = onDeletePictureClick,
        onRotateLeft = onRotateLeft,
        onRotateRight = onRotateRight)
  }
}
@ExperimentalComposeUiApi
@Composable
fun MaterialPictures(
    materialFVM: MaterialFlowViewModel,
    picturePreviewVM: MaterialPicturePreviewViewModel,
    materialBuilder: MaterialBuilder,
) {
  val coroutineScope = rememberCoroutineScope()
  // The flag is keyed on the preview view model instance, so passing a different instance resets
  // it to false and no dialog stays open for an old instance.
  val (showPreviewDialog, setShowPreviewDialog) = remember(picturePreviewVM) { mutableStateOf(false) }

  val imageUris  = materialBuilder.imageUris


  //are we opening the gallery
  val galleryLauncher =
      rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { picturePreviewVM.previewImageFromGallery(it) }
        // Cancelling the picker gives a null Uri, which leaves the dialog closed; the dialog opens
        // only after a picked image has been handed to the preview view model.
        setShowPreviewDialog(uri != null)
      }

  //or are we taking a picture
  val cameraLauncher =
      rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) picturePreviewVM.previewImageFromCamera()
        // TakePicture writes into the Uri passed at launch and reports only a boolean, so
        // previewImageFromCamera takes no argument; a failed or cancelled capture keeps the dialog
        // hidden.
        setShowPreviewDialog(success)
      }


  if (showPreviewDialog) {
    MaterialPicturePreviewDialog(
        picturePreviewVM,
        onKeepPictureClick = { picture: SelectedPicture ->
          coroutineScope.launch {
            // keepPicture returns the Uri and position to store, and the flag is cleared only
            // after the builder is updated, so the dialog stays visible while these suspending
            // calls run.
            val (uri, position) = picturePreviewVM.keepPicture(picture)
            materialFVM.setImageToMaterialBuilder(uri, position)
            setShowPreviewDialog(false)
          }
        },
        onDeletePictureClick = { picture ->
          coroutineScope.launch {
            // Only the position component is needed here; when it is null, the builder is left
            // untouched and only the preview view model deletes the picture.
            val (_, position) = picture
            picturePreviewVM.deletePicture(picture)
            position?.let { materialFVM.removeImageFromMaterialBuilder(it) }
            setShowPreviewDialog(false)
          }
        },
        onRotateLeft = picturePreviewVM::rotateLeft,
        onRotateRight = picturePreviewVM::rotateRight)
  }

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
      // View headline
      Body1(
          text = stringResource(id = R.string.handlePicutresViewHeadline),
          modifier = Modifier.fillMaxWidth(),
          color = MaterialTheme.colors.primary,
          textAlign = TextAlign.Center
      )
      Spacer(modifier = Modifier.size(Spacing.sm))
      // View description
      Body1(
          text = stringResource(id = R.string.handlePicturesViewDescription),
          modifier = Modifier.fillMaxWidth(),
          color = MaterialTheme.colors.primary,
          textAlign = TextAlign.Center
      )
      Spacer(modifier = Modifier.size(Spacing.md))
      // Content
      FlowRow(
          modifier = Modifier.fillMaxWidth(),
          mainAxisAlignment = MainAxisAlignment.SpaceAround,
          crossAxisSpacing = Spacing.sm
      ) {
        // Each slot of the list becomes a 100dp thumbnail; a null slot shows the placeholder
        // drawable and its click does nothing, so only filled slots can be reopened.
        imageUris.value.forEachIndexed { index, uri ->
          PreviewImage(data = uri ?: R.drawable.materialplaceholder,
              modifier = Modifier
                  .size(100.dp)
                  .clip(MaterialTheme.shapes.small)
                  .clipToBounds()
                  .clickable(
                      onClick = {
                        if (uri != null) {
                          // The slot index is passed as the position, and keep or delete later use
                          // it to replace or remove that same builder slot, for example index 2
                          // for the third thumbnail.
                          setShowPreviewDialog(true)
                          picturePreviewVM.previewImage(uri, index)
                        }
                      })
                  .border(2.dp, Color.LightGray))
        }
      }
      Spacer(modifier = Modifier.size(Spacing.md))

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

      // Both add buttons are disabled while canAddMorePictures returns false.
      Spacer(modifier = Modifier.height(Spacing.lg))
      // Camera button
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth(0.7f),
            onClick = { coroutineScope.launch {
                // The camera target Uri is obtained inside the coroutine first, because
                // TakePicture has to be launched with the location it will write to.
                val uri=  picturePreviewVM.provideCameraUri()
            cameraLauncher.launch(uri)
            } },
            enabled = materialBuilder.canAddMorePictures(),
            content = {
              Text(text = stringResource(id = R.string.addPicturePhone))
            })
      Spacer(modifier = Modifier.height(Spacing.lg))
      // Gallery button
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth(0.7f),
        onClick = { galleryLauncher.launch("image/*") },
            enabled = materialBuilder.canAddMorePictures(),
        content = {
          Text(text = stringResource(id = R.string.addPictureGallery)) })
    }
    }

    // Box stacks its children, so this column is pinned to the bottom edge and drawn over the
    // content column above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      Row(
          modifier = Modifier
              .fillMaxWidth()
              .height(52.dp), horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
      ) {
        // Back and Next each take weight 1f, so they split the row width evenly around the spacer.
        OutlinedButton(
            modifier = Modifier.weight(1f),
            onClick = { materialFVM.navigateToPreviousStep() },
            content = {
              Text(text = "Back")
            }
        )
        Spacer(modifier = Modifier.size(Spacing.sm))
        // Next stays disabled until the builder reports validImageUris, so the flow cannot move on
        // from this step before that.
        PrimaryButton(
            modifier = Modifier.weight(1f),
            onClick = { materialFVM.navigateToNextStep() },
            enabled = materialBuilder.validImageUris,
            content = {
              Text(text = "Next")
            }
        )
      }
      // The spacer matches the system navigation bar height, which keeps the buttons above that
      // bar.
      Spacer(modifier = Modifier.navigationBarsHeight())
    }


    }

  }
