package com.obnefen.upcyclingforum.usecase

import android.graphics.Bitmap
import android.net.Uri

/**
 * Loads the picture at the Uri and returns it rotated by degrees.
 */
interface RotatePictureUseCase {
    suspend operator fun invoke(picture: Uri, degrees: Float): Bitmap
}
