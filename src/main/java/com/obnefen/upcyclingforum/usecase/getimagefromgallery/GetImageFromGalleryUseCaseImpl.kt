/*
 * Loads a gallery image through InternalStorage on the IO dispatcher, compresses it with
 * CompressBitmapUseCase, and returns that use case's Result of a Uri.
 */
package com.obnefen.upcyclingforum.usecase.getimagefromgallery

import android.net.Uri
import com.obnefen.upcyclingforum.android.InternalStorage
import com.obnefen.upcyclingforum.usecase.compressbitmap.CompressBitmapUseCase
import com.obnefen.upcyclingforum.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetImageFromGalleryUseCaseImpl(
    private val internalStorage: InternalStorage,
    private val compressBitmap: CompressBitmapUseCase,
) : GetImageFromGalleryUseCase {
    override suspend operator fun invoke(uri: Uri): Result<Uri>
    = withContext(Dispatchers.IO) {
        internalStorage.getPictureFromGallery(uri).let { image ->
            compressBitmap(image).also {
                // The source image is recycled only after compression returns normally, so it must
                // not be used past this point.
                image.recycle()
            }
        }
    }
}
