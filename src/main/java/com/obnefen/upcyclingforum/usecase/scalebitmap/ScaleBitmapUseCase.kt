/*
 * Declares the bitmap-scaling contract, the 2048-pixel size cap, and a helper that scales a bitmap
 * uniformly off the main thread.
 */
package com.obnefen.upcyclingforum.usecase.scalebitmap

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface ScaleBitmapUseCase {
    suspend operator fun invoke(bitmap: Bitmap): Bitmap
}

const val MAX_SIZE: Float = 2048f

suspend fun Bitmap.resized(percentage: Float): Bitmap {
    return withContext(Dispatchers.Default) {
        val matrix = Matrix()
        matrix.postScale(percentage, percentage)

        val resizedBitmap = Bitmap.createBitmap(
            this@resized, 0, 0, width, height, matrix, false
        )
        // The source is recycled after copying, so callers must use only the returned bitmap.
        this@resized.recycle()
        resizedBitmap
    }
}
