package com.obnefen.upcyclingforum.usecase.scalebitmap

import android.graphics.Bitmap

interface ScaleBitmapUseCase {
    /**
     * Returns a bitmap whose longer side is at most MAX_SIZE.
     */
    suspend operator fun invoke(bitmap: Bitmap): Bitmap
}
