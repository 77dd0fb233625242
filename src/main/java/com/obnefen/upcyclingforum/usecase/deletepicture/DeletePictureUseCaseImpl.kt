/*
 * Deletes a single picture from internal storage on the IO dispatcher.
 */
package com.obnefen.upcyclingforum.usecase.deletepicture

import android.net.Uri

import com.obnefen.upcyclingforum.android.InternalStorage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeletePictureUseCaseImpl(
    private val internalStorage: InternalStorage
) : DeletePictureUseCase {

    override suspend operator fun invoke(pictureUri: Uri) {
        withContext(Dispatchers.IO) {
            // Exceptions from deletePicture are not caught here, so they reach the caller.
            internalStorage.deletePicture(pictureUri)
        }
    }
}
