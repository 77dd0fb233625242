/*
 * Writes a bitmap to internal storage on the IO dispatcher and converts the outcome into the app's
 * Result type.
 */
package com.obnefen.upcyclingforum.usecase.savepicture

import android.graphics.Bitmap
import android.net.Uri
import com.obnefen.upcyclingforum.android.InternalStorage
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.unknownError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePictureUseCaseImpl(
    private val internalStorage: InternalStorage,
) : SavePictureUseCase {

    override suspend fun invoke(picture: Bitmap): Result<Uri> {
        return withContext(Dispatchers.IO) {
            val result = runCatching {
                internalStorage.savePicture(picture).also {
                    // The bitmap is recycled only when the save returns normally, so callers must
                    // not use it afterwards; if the save throws, it stays intact.
                    picture.recycle()
                }
            }
            when {
                result.isSuccess -> Result.Success(result.getOrThrow())
                // Any thrown exception becomes unknownError, with the exception attached.
                result.isFailure -> Result.Failure(unknownError, result.exceptionOrNull())
                else -> error("")
            }
        }
    }
}
