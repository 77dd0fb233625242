/*
 * Declares suspending picture storage operations and the constants they share. An extension tells
 * internally stored pictures apart by their path.
 */
package com.obnefen.upcyclingforum.android

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

interface InternalStorage {
    suspend fun deletePicture(pictureUri: Uri)
    suspend fun savePicture(bitmap: Bitmap): Uri
    suspend fun getPictureFromGallery(uri: Uri): Bitmap
    suspend fun getBitmap(pictureUri: Uri): Bitmap?
    suspend fun newFile(): File
    suspend fun newCameraUri(): Uri
}

const val PICTURE_DIRECTORY = "upcycling_pictures"
const val DATE_PATTERN = "yyyy-MM-dd-HH-mm-ss-SSS"
const val PHOTO_EXTENSION = "jpg"

/**
 * A Uri with no path counts as not stored internally.
 */
fun Uri.isStoredInInternalStorage(): Boolean = this.path?.contains(PICTURE_DIRECTORY) ?: false
