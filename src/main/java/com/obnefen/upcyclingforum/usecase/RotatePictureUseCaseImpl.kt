/*
 * Loads the bitmap behind a Uri from internal storage and returns it turned by the given degrees.
 */
package com.obnefen.upcyclingforum.usecase

import android.graphics.Bitmap
import android.net.Uri
import com.obnefen.upcyclingforum.android.InternalStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RotatePictureUseCaseImpl(
    private val internalStorage: InternalStorage
) : RotatePictureUseCase {
    override suspend fun invoke(picture: Uri, degrees: Float): Bitmap = withContext(Dispatchers.Default) {
        // A null bitmap throws NullPointerException.
        internalStorage.getBitmap(picture)!!.rotate(degrees)
    }
}
