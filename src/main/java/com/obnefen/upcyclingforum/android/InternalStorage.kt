package com.obnefen.upcyclingforum.android

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

interface InternalStorage {
    suspend fun deletePicture(pictureUri: Uri)
    suspend fun savePicture(bitmap: Bitmap): Uri
    suspend fun getPictureFromGallery(uri: Uri): Bitmap
    /**
     * Nullable, unlike getPictureFromGallery, so callers must handle a missing bitmap.
     */
    suspend fun getBitmap(pictureUri: Uri): Bitmap?
    suspend fun newFile(): File
    suspend fun newCameraUri(): Uri
}
