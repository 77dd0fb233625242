/*
 * Shrinks a bitmap to a JPEG file in internal storage and returns that file's Uri. The bitmap is
 * scaled, then written to a new file. The file is decoded again only to log its size. Errors in
 * writing or reading become a Result.Failure with unknownError.
 */
package com.obnefen.upcyclingforum.usecase.compressbitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

import androidx.core.net.toFile
import androidx.core.net.toUri

import com.obnefen.upcyclingforum.android.InternalStorage
import com.obnefen.upcyclingforum.usecase.scalebitmap.ScaleBitmapUseCase
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.unknownError

import java.io.FileInputStream
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of a [CompressBitmapUseCase].
 *
 * See the interface for documentation.
 */
class CompressBitmapUseCaseImpl(
    private val scaleBitmap: ScaleBitmapUseCase,
    private val internalStorage: InternalStorage
) : CompressBitmapUseCase {

    fun Bitmap.log(tag: String = "BITMAP") =
        Log.i(tag, "width: $width, height:$height")

    override suspend operator fun invoke(
        bitmap: Bitmap,
        quality: Int
    ): Result<Uri> {
        return withContext(Dispatchers.IO) {
            Log.d("CompressBitmapUseCase", "Compressing bitmap $quality%")
            bitmap.log()

            // Scaling runs outside runCatching, so its exceptions are thrown to the caller rather
            // than wrapped.
            val scaledBitmap = scaleBitmap(bitmap)
            runCatching {

                val file = internalStorage.newFile()
                FileOutputStream(file).use { out ->
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                }

                val uri = file.toUri()

                val stream = FileInputStream(uri.toFile())
                // The read-back bitmap is used only for this log line and is recycled right after.
                val bmp = stream.use { BitmapFactory.decodeStream(it) }; bmp.log("BITMAP AFTER")
                bmp.recycle()

                uri
            }
                .fold(
                    onSuccess = { Result.Success(it) },
                    onFailure = { Result.Failure(unknownError, it) },
                )
        }
    }
}
