/*
 * Shrinks a bitmap so its longer side is at most MAX_SIZE, keeping the aspect ratio; smaller
 * bitmaps come back unchanged.
 */
package com.obnefen.upcyclingforum.usecase.scalebitmap

import android.graphics.Bitmap

class ScaleBitmapUseCaseImpl : ScaleBitmapUseCase {
    override suspend fun invoke(bitmap: Bitmap): Bitmap {
        return if (bitmap.height > bitmap.width) {
            if (bitmap.height > MAX_SIZE) {
                // For example, a height of 4096 gives 0.5, which halves both sides.
                val percentage = MAX_SIZE / bitmap.height
                bitmap.resized(percentage)
            } else bitmap
        } else if (bitmap.width > MAX_SIZE) {
            val percentage = MAX_SIZE / bitmap.width
            bitmap.resized(percentage)
        } else bitmap
    }
}
