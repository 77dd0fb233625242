/*
 * Backs a picture preview where a camera shot or gallery pick is loaded, turned in 90-degree
 * steps, then kept or deleted. Gallery and camera previews launch in viewModelScope through
 * withLoadingState, while keepPicture and deletePicture are suspend calls the caller runs. All
 * four share isProcessing, so a call made while another runs returns early. The camera path needs
 * provideCameraUri first, since it stores cameraPicture.
 */
package com.obnefen.upcyclingforum.viewmodel

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnefen.upcyclingforum.android.InternalStorage
import com.obnefen.upcyclingforum.usecase.RotatePictureUseCase
import com.obnefen.upcyclingforum.usecase.deletepicture.DeletePictureUseCase
import com.obnefen.upcyclingforum.usecase.getimagefromgallery.GetImageFromGalleryUseCase
import com.obnefen.upcyclingforum.usecase.savepicture.SavePictureUseCase
import com.obnefen.upcyclingforum.utils.Error
import com.obnefen.upcyclingforum.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MaterialPicturePreviewViewModel(
    private val getImageFromGallery: GetImageFromGalleryUseCase,
    private val rotatePicture: RotatePictureUseCase,
    private val savePicture: SavePictureUseCase,
    private val deletePicture: DeletePictureUseCase,
    private val internalStorage: InternalStorage
) : ViewModel() {
    /**
     * Set while any load, keep or delete runs; the guards in those calls read it to drop
     * overlapping requests.
     */
    val isProcessing = mutableStateOf(false)
    val selectedPicture: MutableState<SelectedPicture?> = mutableStateOf(null)
    var cameraPicture: Uri? = null
    /**
     * Degrees, held in the open range (-360, 360) by the remainder in setBitmapRotation.
     */
    val bitmapRotation = mutableStateOf(0f)
    val error = mutableStateOf<Error?>(null)

    suspend fun keepPicture(selectedPicture: SelectedPicture): SelectedPicture {
        if (isProcessing.value) return selectedPicture

        isProcessing.value = true

        val rotation = bitmapRotation.value
        //no rotation
        if (rotation == 0f) {
            resetState()
            isProcessing.value = false
            return selectedPicture
        }

        //edits picture and deletes old
        val (uri, index) = selectedPicture
        val bitmap = rotatePicture(uri, rotation)
        val editedUri = savePicture(bitmap).value!!
        bitmap.recycle()
        // The old file is removed only after the rotated copy is saved; the result keeps the
        // original index with the new Uri.
        deletePicture(uri)

        resetState()
        isProcessing.value = false
        return SelectedPicture(editedUri, index)
    }

    fun previewImageFromCamera() =
        withLoadingState {
            // Without a prior provideCameraUri this throws, but withLoadingState's runCatching
            // swallows it.
            val picture = cameraPicture ?: error("Should have a value!")

            // Deletes the file of the preview being replaced before the new one loads.
            cleanupPreviousImage()

            val result = getImageFromGallery(picture)
            if (result is Result.Success) {
                selectedPicture.value = SelectedPicture(result.value)
            }
            if (result is Result.Failure) {
                error.value = result.error
            }

            result
        }

    fun previewImageFromGallery(picture: Uri) =
        withLoadingState {
            cleanupPreviousImage()

            val result = getImageFromGallery(picture)
            if (result is Result.Success) {
                selectedPicture.value = SelectedPicture(result.value)
            }
            if (result is Result.Failure) {
                error.value = result.error
            }

            result
        }

    /**
     * Unlike the other previews, this ignores isProcessing and deletes nothing.
     */
    fun previewImage(file: Uri, position: Int) {
        selectedPicture.value = SelectedPicture(file, position)
    }

    suspend fun deletePicture(selectedPicture: SelectedPicture) {
        if (isProcessing.value) return

        isProcessing.value = true

        val (picture) = selectedPicture
        deletePicture(picture)

        resetState()
        isProcessing.value = false
    }

    fun rotateLeft() = setBitmapRotation(-90f)
    fun rotateRight() = setBitmapRotation(90f)

    private fun setBitmapRotation(value: Float) {
        // Example: three rotateLeft calls give -270; a fourth gives -360 % 360, which is 0.
        bitmapRotation.value = (bitmapRotation.value + value) % 360f
    }

    private suspend fun cleanupPreviousImage() {
        val selectedPicture = selectedPicture.value
        if (selectedPicture != null) {
            val (picture) = selectedPicture
            // Cleared before deleting, so the state no longer points at the file being removed.
            this@MaterialPicturePreviewViewModel.selectedPicture.value = null
            deletePicture(picture)
        }
    }

    private fun <T> withLoadingState(lambda: suspend CoroutineScope.() -> T) {
        // When busy, nothing launches and the lambda's result is discarded either way.
        if (isProcessing.value) return
        viewModelScope.launch {
            isProcessing.value = true
            //note that if crash happens we dont want to do anything
            runCatching {
                lambda()
            }
            isProcessing.value = false
        }
    }

    private fun resetState() {
        selectedPicture.value = null
        bitmapRotation.value = 0f
        // Clearing it means each camera preview needs a fresh provideCameraUri call.
        cameraPicture = null
    }

    suspend fun provideCameraUri(): Uri {
        val uri = internalStorage.newCameraUri()
        cameraPicture = uri
        return uri
    }
}
