package com.obnefen.upcyclingforum.usecase.compressbitmap

import android.graphics.Bitmap
import android.net.Uri
import com.obnefen.upcyclingforum.utils.Result

/**
 * Interface for the CompressBitmap UseCase.
 */
interface CompressBitmapUseCase {
    /**
     * Compresses a [Bitmap] with a given [quality] to a [Uri] using JPEG compression.
     *
     * The bitmap is first scaled with [ScaleBitmapUseCase].
     *
     * See [COMPRESSION_QUALITY] for the default value that this function uses.
     */
    suspend operator fun invoke(bitmap: Bitmap, quality: Int = COMPRESSION_QUALITY): Result<Uri>
}

/**
 * A value of 0 means maximum compression which
 * results in most information lost and the smallest file size.
 *
 * 100 means maximum quality.
 */
const val COMPRESSION_QUALITY = 80
