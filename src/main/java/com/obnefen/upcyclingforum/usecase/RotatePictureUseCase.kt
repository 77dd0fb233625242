package com.obnefen.upcyclingforum.usecase

import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Matrix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the picture at the Uri and returns it rotated by degrees.
 */
interface RotatePictureUseCase {
    suspend operator fun invoke(picture: Uri, degrees: Float): Bitmap
}

suspend fun Bitmap.rotate(rotation: Float): Bitmap = withContext(Dispatchers.Default) {
    val matrix = Matrix().apply {postRotate(rotation)}
    val resized = Bitmap.createScaledBitmap(this@rotate, this@rotate.width, this@rotate.height, true)
    // The result takes the rotated bounds, so rotating 100x50 by 90 degrees yields 50x100.
    val rotated = Bitmap.createBitmap(resized, 0, 0, resized.width, resized.height, matrix, true)
    // Same-size scaling and a zero turn hand back their source: only a copy made here is recycled.
    if (resized !== this@rotate && resized !== rotated) resized.recycle()
    return@withContext rotated
}
